/*
 * Declares a tracking call taking a nullable URL list and returning a flag.
 */
package io.voodoo.adn.sdk.internal.core.ad.webstream.tracker

internal interface WebStreamAdTracker {
    fun track(urls: List<String>?): Boolean
}
