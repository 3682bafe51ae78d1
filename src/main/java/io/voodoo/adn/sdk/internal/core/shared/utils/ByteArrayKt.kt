/*
 * Converts bytes to uppercase hex, two characters per byte. Masking with 0xFF keeps negative bytes
 * in range, so 0xAF gives "AF".
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

private val HEX_ARRAY = "0123456789ABCDEF".toCharArray()

internal fun ByteArray.toHex(): String {
    val hexChars = CharArray(2 * this.size)
    for (j in this.indices) {
        val v = this[j].toInt() and 0xFF
        hexChars[j * 2] = HEX_ARRAY[v ushr 4]
        hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
    }
    return String(hexChars)
}
