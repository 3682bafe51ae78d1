/*
 * EndScreenTracker() always returns one shared EndScreenTrackerImpl, built lazily on first call.
 */
package io.voodoo.adn.sdk.internal.core.ad.endscreen.tracker

internal fun EndScreenTracker(): EndScreenTracker = Instance

private val Instance: EndScreenTrackerImpl by lazy { EndScreenTrackerImpl() }
