package io.voodoo.adn.sdk.internal.core.ad.nativead.render

/**
 * A loaded native ad: its assets with their files downloaded, the link and the impression
 * trackers. The typed getters pick assets by their [NativeAdAssetIds].
 */
internal class NativeAdModel(
    val assets: List<NativeAdAssetModel>,
    val link: NativeAdLinkModel?,
    val impressionTrackers: List<String>?,
) {
    val title get() = getAssetById(NativeAdAssetIds.TITLE) as? NativeAdAssetModel.Title
    val icon get() = getAssetById(NativeAdAssetIds.ICON) as? NativeAdAssetModel.Image
    val body get() = getAssetById(NativeAdAssetIds.BODY) as? NativeAdAssetModel.Data
    val mainImage get() = getAssetById(NativeAdAssetIds.MAIN_IMAGE) as? NativeAdAssetModel.Image
    val mainVideo get() = getAssetById(NativeAdAssetIds.MAIN_VIDEO) as? NativeAdAssetModel.Video
    val cta get() = getAssetById(NativeAdAssetIds.CTA) as? NativeAdAssetModel.Data
    val advertiser get() = getAssetById(NativeAdAssetIds.ADVERTISER) as? NativeAdAssetModel.Data
    val privacy get() = getAssetById(NativeAdAssetIds.PRIVACY) as? NativeAdAssetModel.Data

    fun getAssetById(id: Int): NativeAdAssetModel? = assets.firstOrNull { it.id == id }
}
