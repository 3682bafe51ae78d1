package io.voodoo.adn.sdk.internal.core.ad.nativead.model

import kotlinx.serialization.Serializable

/**
 * Native ad markup: the `adm` JSON, its ad under "native".
 */
@Serializable
internal data class NativeAdResponse(val native: NativeAdNative)

@Serializable
internal data class NativeAdNative(
    val assets: List<NativeAdAsset> = emptyList(),
    val link: NativeAdLink,
    val imptrackers: List<String>? = null,
)

/**
 * One asset carries one of title, img, video or data.
 */
@Serializable
internal data class NativeAdAsset(
    val id: Int,
    val title: NativeAdTitle? = null,
    val img: NativeAdImage? = null,
    val video: NativeAdVideo? = null,
    val data: NativeAdData? = null,
)

@Serializable
internal data class NativeAdTitle(val text: String)

@Serializable
internal data class NativeAdImage(val url: String, val ext: NativeAdMediaExt? = null)

@Serializable
internal data class NativeAdVideo(val url: String, val ext: NativeAdMediaExt? = null)

@Serializable
internal data class NativeAdMediaExt(val aspectratio: String? = null)

@Serializable
internal data class NativeAdData(val value: String? = null, val ext: NativeAdDataExt? = null)

/**
 * Hex colours: bc background, tc text.
 */
@Serializable
internal data class NativeAdDataExt(val bc: String? = null, val tc: String? = null)

@Serializable
internal data class NativeAdLink(val url: String, val clicktrackers: List<String>? = null)
