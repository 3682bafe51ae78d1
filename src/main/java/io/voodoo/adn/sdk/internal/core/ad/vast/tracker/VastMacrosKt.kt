@file:JvmName("VastMacrosKt")

package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import java.net.URLEncoder
import java.util.Locale
import kotlin.random.Random

/**
 * Fills the VAST macros of a tracking url. A macro whose value is unknown stays as it is.
 * The play head is given in milliseconds and sent as HH:MM:SS.mmm; the asset uri is url-encoded.
 */
internal fun String.substituteMacroses(
    errorCode: Int?,
    contentPlayHead: Int?,
    assetUri: String?,
    cacheBusting: String,
): String {
    var url = replace("[CACHEBUSTING]", cacheBusting)
    errorCode?.let { url = url.replace("[ERRORCODE]", it.toString()) }
    contentPlayHead?.let { url = url.replace("[CONTENTPLAYHEAD]", it.toPlayHead()) }
    assetUri?.let { url = url.replace("[ASSETURI]", URLEncoder.encode(it, "UTF-8")) }
    return url
}

/**
 * A random 8-digit number.
 */
internal fun createCacheBustingString(): String = Random.nextInt(10_000_000, 100_000_000).toString()

private fun Int.toPlayHead(): String =
    String.format(
        Locale.US, "%02d:%02d:%02d.%03d", this / 3_600_000, this / 60_000 % 60, this / 1000 % 60, this % 1000)
