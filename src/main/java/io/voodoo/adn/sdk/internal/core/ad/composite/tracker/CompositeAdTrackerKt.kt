/*
 * Every call returns one shared tracker, created lazily on first use.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.tracker

fun CompositeAdTracker(): CompositeAdTracker = Instance

private val Instance by lazy { CompositeAdTrackerImpl() }
