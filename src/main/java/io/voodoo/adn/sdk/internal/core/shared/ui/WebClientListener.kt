/*
 * Callback contract for URL loading decisions and page load outcomes.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.net.Uri

interface WebClientListener {
    fun shouldOverrideUrlLoading(uri: Uri): Boolean

    fun onLoadError(error: String?)

    fun onLoadSuccess()
}
