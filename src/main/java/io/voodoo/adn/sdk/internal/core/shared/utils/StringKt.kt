package io.voodoo.adn.sdk.internal.core.shared.utils

import java.security.MessageDigest

/**
 * Hex MD5 of the UTF-8 bytes, used as a cache file name.
 */
internal fun String.toMD5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8)).toHex()
