/*
 * Hands out one lazily created tracker that every caller shares.
 */
package io.voodoo.adn.sdk.internal.core.ad.webstream.tracker

internal fun WebStreamAdTracker(): WebStreamAdTracker = Instance

private val Instance: WebStreamAdTrackerImpl by lazy { WebStreamAdTrackerImpl() }
