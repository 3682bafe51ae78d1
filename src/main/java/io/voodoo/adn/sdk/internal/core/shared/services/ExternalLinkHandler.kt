/*
 * Opens external links given as a Uri or a string, returning whether it succeeded.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import android.net.Uri

internal interface ExternalLinkHandler {

    fun open(uri: Uri): Boolean

    fun open(url: String): Boolean
}
