/*
 * Turns a native ad markup string into a render model. The markup is parsed first. Each asset then
 * becomes a title, image, video or data model, and image and video files are obtained through the
 * creative repository. All work runs on the IO dispatcher. Parse errors, file errors and empty
 * asset lists come back as a Result.Failure with a message string instead of escaping to the
 * caller.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.helpers

import android.graphics.Color
import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdAsset
import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdData
import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdError
import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdImage
import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdLink
import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdResponse
import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdTitle
import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdVideo
import io.voodoo.adn.sdk.internal.core.ad.nativead.render.NativeAdAssetExtModel
import io.voodoo.adn.sdk.internal.core.ad.nativead.render.NativeAdAssetModel
import io.voodoo.adn.sdk.internal.core.ad.nativead.render.NativeAdLinkModel
import io.voodoo.adn.sdk.internal.core.ad.nativead.render.NativeAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.repository.AdCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.repository.CreativeError
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NativeAdLoaderImpl(
    private val parser: NativeAdParser,
    private val adRepository: AdCreativeRepository,
) : NativeAdLoader {

    /**
     * The parser's own failure value is discarded, so callers only ever see the generic parsing
     * error for bad markup.
     */
    override suspend operator fun invoke(adm: String): Result<NativeAdModel, String> =
        withContext(Dispatchers.IO) {
            when (val result = parser(adm)) {
                is Result.Success -> tryLoadAd(result.value)
                is Result.Failure -> Result.Failure(NativeAdError.ParsingError)
            }
        }

    /**
     * The try catches the exception getOrThrow raises for a failed image or video file, so one
     * failed file fails the whole ad even when other assets loaded.
     */
    private suspend fun tryLoadAd(response: NativeAdResponse): Result<NativeAdModel, String> =
        try {
            with(response.native) {
                val assets = loadAdAssets(assets)
                // Assets with none of the four kinds set are dropped by loadAdAssets, so a
                // response whose assets are all of an unknown kind ends here as NoCreativeError.
                if (assets.isEmpty()) {
                    Result.Failure(NativeAdError.NoCreativeError)
                } else {
                    Result.Success(
                        NativeAdModel(assets, toModel(link), imptrackers)
                    )
                }
            }
        } catch (e: Exception) {
            // An exception without a message falls back to the generic load error text.
            Result.Failure(e.message ?: NativeAdError.LoadAdError)
        }

    private suspend fun loadAdAssets(assets: List<NativeAdAsset>): List<NativeAdAssetModel> =
        assets.mapNotNull { asset ->
            with(asset) {
                // When an asset sets several kinds, the first match in this order wins: a title
                // plus an image yields only a Title model.
                when {
                    title != null -> toModel(title, id)
                    img != null -> toModel(img, id)
                    video != null -> toModel(video, id)
                    data != null -> toModel(data, id)
                    else -> null
                }
            }
        }

    private fun toModel(
        title: NativeAdTitle,
        id: Int
    ): NativeAdAssetModel.Title =
        NativeAdAssetModel.Title(
            id = id,
            text = title.text,
        )

    /**
     * The two colors resolve independently: a valid bc with an unparseable tc gives a background
     * color and a null text color.
     */
    private fun toModel(
        data: NativeAdData,
        id: Int
    ): NativeAdAssetModel.Data =
        NativeAdAssetModel.Data(
            id = id,
            value = data.value,
            ext = NativeAdAssetExtModel(
                backgroundColor = resolveColor(data.ext?.bc),
                textColor = resolveColor(data.ext?.tc)
            )
        )

    private fun toModel(
        link: NativeAdLink
    ): NativeAdLinkModel =
        NativeAdLinkModel(
            url = link.url,
            clickTrackers = link.clicktrackers
        )

    private suspend fun toModel(
        image: NativeAdImage,
        id: Int
    ): NativeAdAssetModel.Image {
        // Image files are awaited one asset at a time, in list order.
        val file = getOrThrow(adRepository.getOrLoadCreativeFile(image.url))
        return NativeAdAssetModel.Image(
            id = id,
            url = image.url,
            file = file,
            aspectRatio = resolveAspectRatio(image.ext?.aspectratio)
        )
    }

    private suspend fun toModel(
        video: NativeAdVideo,
        id: Int,
    ): NativeAdAssetModel.Video {
        // Video files go through the same repository path as images, and a failure here throws in
        // the same way.
        val file = getOrThrow(adRepository.getOrLoadCreativeFile(video.url))
        return NativeAdAssetModel.Video(
            id = id,
            url = video.url,
            file = file,
            aspectRatio = resolveAspectRatio(video.ext?.aspectratio)
        )
    }

    /**
     * A repository failure becomes an exception whose message is the error's toString, and
     * tryLoadAd returns that message as the failure text.
     */
    private fun getOrThrow(result: Result<File, CreativeError>): File = when (result) {
        is Result.Failure -> throw Exception(result.value.toString())
        is Result.Success -> result.value
    }


    // Falls back to 0 when the ratio is missing or not a number.
    private fun resolveAspectRatio(value: String?) =
        runCatching { value?.toFloat() }
            .getOrNull() ?: 0.0f

    // Null when the color is missing or cannot be parsed.
    private fun resolveColor(hexColor: String?) =
        runCatching { hexColor?.let { Color.parseColor(it) } }
            .getOrNull()
}
