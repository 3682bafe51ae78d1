/*
 * Classifies links by scheme and host, and builds the link handler from a Context. The String
 * variants parse through toUri and return false for null or unparsable input. The Uri variants
 * compare exact, case-sensitive strings against the constants.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import android.content.Context
import android.net.Uri

private const val PLAY_GOOGLE_COM = "play.google.com"
private const val MARKET_ANDROID_COM = "market.android.com"
private const val MARKET = "market"
private const val HTTP = "http"
private const val HTTPS = "https"

internal fun ExternalLinkHandler(context: Context): ExternalLinkHandler {
    return ExternalLinkHandlerImpl(context)
}

fun String?.isHttpUrl(): Boolean = this?.toUri()?.isHttpUrl() ?: false

fun Uri.isHttpUrl(): Boolean = scheme == HTTP || scheme == HTTPS

fun String?.isAppStoreUrl(): Boolean = this?.toUri()?.isAppStoreUrl() ?: false

// Returns null for a null string or when parsing fails.
fun String?.toUri(): Uri? = runCatching { this?.let { Uri.parse(it) } }.getOrNull()

fun Uri.isAppStoreUrl(): Boolean {
    return host == PLAY_GOOGLE_COM || host == MARKET_ANDROID_COM || scheme == MARKET
}

fun Uri.isExternalUrl(): Boolean = isHttpUrl() || isAppStoreUrl()

fun String.isExternalUrl(): Boolean = isHttpUrl() || isAppStoreUrl()

fun Uri.isAdn(): Boolean = scheme == "adn"
fun Uri.isMraid(): Boolean = scheme == "mraid"
