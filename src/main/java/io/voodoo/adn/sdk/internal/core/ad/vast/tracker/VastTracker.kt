/*
 * Sends tracking urls, with an optional error, play head and asset uri that implementations may
 * fill into them.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError

interface VastTracker {
    fun track(
        urls: List<String>,
        error: VastError? = null,
        contentPlayHead: Int? = null,
        assetUri: String? = null,
    )
}
