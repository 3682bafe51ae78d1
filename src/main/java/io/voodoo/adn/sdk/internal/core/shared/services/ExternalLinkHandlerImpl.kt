/*
 * Opens links with the context's tryStartCustomTabs helper, converting string URLs to a Uri first.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import android.content.Context
import android.net.Uri
import io.voodoo.adn.sdk.internal.core.shared.utils.tryStartCustomTabs

internal class ExternalLinkHandlerImpl(
    private val context: Context,
) : ExternalLinkHandler {

    /**
     * A string that cannot be converted gives false without an attempt to open it.
     */
    override fun open(url: String): Boolean = url.toUri()?.let { uri -> open(uri = uri) } ?: false

    override fun open(uri: Uri): Boolean = context.tryStartCustomTabs(uri = uri)
}
