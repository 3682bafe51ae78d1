/*
 * Contract for sending a list of end-screen tracking urls, which may be null.
 */
package io.voodoo.adn.sdk.internal.core.ad.endscreen.tracker

internal interface EndScreenTracker {
    fun track(urls: List<String>?): Boolean
}
