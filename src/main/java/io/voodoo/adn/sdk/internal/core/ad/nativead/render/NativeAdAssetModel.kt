/*
 * Typed assets of a loaded native ad, each keyed by the id that NativeAdModel looks it up by.
 * Image and Video add a local file, which may be null, and an aspect ratio.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.render

import java.io.File

/**
 * getAssetById returns the first asset with a matching id, so a duplicate id hides any later asset
 * that has it.
 */
internal sealed class NativeAdAssetModel {
    abstract val id: Int

    data class Title(override val id: Int, val text: String) : NativeAdAssetModel()

    data class Data(
        override val id: Int,
        val value: String?,
        val ext: NativeAdAssetExtModel?,
    ) : NativeAdAssetModel()

    data class Image(
        override val id: Int,
        val url: String,
        val file: File?,
        val aspectRatio: Float,
    ) : NativeAdAssetModel()

    data class Video(
        override val id: Int,
        val url: String,
        val file: File?,
        val aspectRatio: Float,
    ) : NativeAdAssetModel()
}

/**
 * Parsed colours of a data asset.
 */
internal data class NativeAdAssetExtModel(val backgroundColor: Int?, val textColor: Int?)

internal data class NativeAdLinkModel(val url: String, val clickTrackers: List<String>?)
