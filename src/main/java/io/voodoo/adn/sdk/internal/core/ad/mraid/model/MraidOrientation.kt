/*
 * Models the orientation values an MRAID ad can request and parses them from lowercase strings.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.model

internal enum class MraidOrientation {
    Portrait,
    Landscape,
    None;

    companion object {
        fun from(string: String?): MraidOrientation? {
            // Matching is exact and case-sensitive, so null or any other string, such as
            // "Portrait", yields null.
            return when (string) {
                "portrait" -> Portrait
                "landscape" -> Landscape
                "none" -> None
                else -> null
            }
        }
    }
}
