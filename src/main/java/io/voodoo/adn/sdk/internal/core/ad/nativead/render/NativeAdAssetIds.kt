/*
 * Gives each native ad asset role a distinct integer id from 1 to 9, with the numbers not ordered
 * by the groups below.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.render

internal object NativeAdAssetIds {
    /** Text */
    const val TITLE = 1
    const val BODY = 3
    const val CTA = 6

    /** Image */
    const val ICON = 2
    const val MAIN_IMAGE = 4

    /** Video */
    const val MAIN_VIDEO = 5

    /** Other */
    const val ADVERTISER = 7
    const val STAR_RATING = 8
    const val PRIVACY = 9
}
