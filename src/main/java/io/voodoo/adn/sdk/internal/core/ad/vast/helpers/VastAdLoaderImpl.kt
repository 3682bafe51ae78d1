/*
 * Turns ad markup into a ready VastAdModel in two stages. invoke walks the wrapper chain, parsing
 * each document and fetching the next one from its tag uri. It then hands the InLine ad and the
 * collected wrappers to load, which picks the media, downloads it and merges the trackers. Every
 * failure path goes through fail, which reports to the error urls gathered so far before returning
 * the error. The wrappers list lives only for one call, so calls share no state.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastAdChild
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastCreative
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastCreativeChild
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastInLine
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastLinear
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastMediaFile
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastTrackingEvent
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastWrapper
import io.voodoo.adn.sdk.internal.core.ad.vast.model.toVastLoadFileError
import io.voodoo.adn.sdk.internal.core.ad.vast.model.toVastLoadWrapperError
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastAdModel
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastCompanionModel
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastIconModel
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastLinearModel
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastLinearTrackingModel
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastProgressTrackingModel
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.VastTracker
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.repository.AdCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionStatusService
import io.voodoo.adn.sdk.internal.core.shared.services.ScreenService

/**
 * Parses the VAST markup, follows its wrappers up to the InLine ad, picks and downloads the media
 * file, and picks the companion and icon. On a failure the error urls known so far are sent with
 * the error code.
 */
internal class VastAdLoaderImpl(
    private val parser: VastParser,
    private val repository: AdCreativeRepository,
    private val vastTracker: VastTracker,
    private val connectionStatus: ConnectionStatusService,
    private val screenService: ScreenService,
) : VastAdLoader {

    /**
     * Only the first ad of each document is used. Example: with MAX_WRAPPERS at 5, the sixth
     * wrapper makes the list size 6, and the load stops with VastWrapperLimitError, so at most
     * five wrappers are followed.
     */
    override suspend fun invoke(adm: String): Result<VastAdModel, VastError> {
        val wrappers = mutableListOf<VastWrapper>()
        var xml = adm
        while (true) {
            // On a parse failure only the wrappers' error urls are known, since the failing
            // document gave none.
            val vast = when (val parsed = parser(xml)) {
                is Result.Success -> parsed.value
                is Result.Failure -> return fail(wrappers.errors(), parsed.value)
            }
            // The root Error urls of the current document are reported only here, when it has no
            // ad.
            val ad = vast.ads.firstOrNull() ?: return fail(wrappers.errors() + vast.errors, VastError.VastNoAdError)
            when (val child = ad.child) {
                is VastAdChild.InLine -> return load(child.inline, wrappers)
                is VastAdChild.Wrapper -> {
                    wrappers += child.wrapper
                    // The limit is checked after adding, so the error urls of the wrapper over the
                    // limit are reported too.
                    if (wrappers.size > MAX_WRAPPERS) return fail(wrappers.errors(), VastError.VastWrapperLimitError)
                    xml = when (val content = repository.loadCreativeContent(child.wrapper.vastAdTagUri)) {
                        is Result.Success -> content.value
                        is Result.Failure -> return fail(wrappers.errors(), content.value.toVastLoadWrapperError())
                    }
                }
            }
        }
    }

    private suspend fun load(inLine: VastInLine, wrappers: List<VastWrapper>): Result<VastAdModel, VastError> {
        val errors = wrappers.errors() + inLine.errors
        val screen = screenService()
        val linear = inLine.creatives.linears().firstOrNull()
            ?: return fail(errors, VastError.VastNoSupportedMediaError)
        // minWithOrNull with a best-first comparator yields the best file. If no file is left
        // after filtering, the load fails with no supported media. The target size feeds the
        // comparator: 5 MB on a metered or unknown connection, 20 MB on an unmetered one.
        val mediaFile = linear.mediaFiles.filter { it.isPlayable() }.minWithOrNull(
            getMediaFileComparatorBestFirst(targetFileSizeInMegabytes(), linear.durationMillis, screen.widthPx, screen.heightPx)
        ) ?: return fail(errors, VastError.VastNoSupportedMediaError)
        // Only the chosen file's url is checked; a blank one fails the load without trying any
        // other file.
        if (mediaFile.url.isBlank()) return fail(errors, VastError.VastFileEmptyUrlError)
        // For a download failure, the media url goes to the tracker as the asset uri.
        val file = when (val loaded = repository.getOrLoadCreativeFile(mediaFile.url)) {
            is Result.Success -> loaded.value
            is Result.Failure -> return fail(errors, loaded.value.toVastLoadFileError(), mediaFile.url)
        }

        // The wrappers' linear trackers are sent along with those of the InLine linear.
        val linears = wrappers.flatMap { it.creatives.linears() } + linear
        // Progress trackers are kept apart from the rest. The others are grouped into url lists
        // per event, and a progress tracker without an offset is dropped.
        val trackingList = linears.flatMap { it.trackingList }
        val (progress, events) = trackingList.partition { it.event == VastTrackingEvent.Progress }
        val tracking = VastLinearTrackingModel(
            events = events.groupBy({ it.event }, { it.url }),
            click = linears.flatMap { it.videoClicks?.clickTracking.orEmpty() },
            progress = progress.mapNotNull { track -> track.offset?.let { VastProgressTrackingModel(track.url, it) } },
        )
        // Icons come only from the InLine linear; when there is none, the model's icon is null.
        val icon = linear.icons.minWithOrNull(getIconComparatorBestFirst())
        // Companions without resources are dropped, which keeps minWith below from throwing on an
        // empty list.
        val companion = inLine.creatives
            .flatMap { (it.child as? VastCreativeChild.Companions)?.companions.orEmpty() }
            .filter { it.resources.isNotEmpty() }
            .minWithOrNull(getCompanionComparatorBestFirst(screen.widthPx, screen.heightPx))

        // Impression urls keep wrapper order, outermost first, with the InLine ones last.
        return Result.Success(
            VastAdModel(
                linear = VastLinearModel(
                    localMediaResource = file,
                    networkMediaResource = mediaFile.url,
                    clickThroughUrl = linear.videoClicks?.clickThrough,
                    icon = icon?.let { VastIconModel(it.clickThroughUrl, it.clickTracking, it.viewTracking) },
                    tracking = tracking,
                ),
                companion = companion?.let {
                    VastCompanionModel(
                        resource = it.resources.minWith(getVastResourceComparatorBestFirst()),
                        clickThroughUrl = it.clickThroughUrl,
                        clickTracking = it.clickTracking,
                        creativeViewTracking = it.trackingList.filter { track -> track.event == VastTrackingEvent.CreativeView }.map { track -> track.url },
                    )
                },
                impressionTracking = wrappers.flatMap { it.impressions } + inLine.impressions,
                errorTracking = errors,
            )
        )
    }

    private fun fail(errorUrls: List<String>, error: VastError, assetUri: String? = null): Result<VastAdModel, VastError> {
        vastTracker.track(errorUrls, error, assetUri = assetUri)
        return Result.Failure(error)
    }

    /**
     * A bigger file is allowed on an unmetered connection.
     */
    private fun targetFileSizeInMegabytes(): Double =
        if (connectionStatus.currentConnectionInfo()?.isMetered == false) UNMETERED_TARGET_MB else METERED_TARGET_MB

    /**
     * Error urls of all wrappers, in the order they were followed.
     */
    private fun List<VastWrapper>.errors(): List<String> = flatMap { it.errors }

    /**
     * Creatives that are not Linear are skipped.
     */
    private fun List<VastCreative>.linears(): List<VastLinear> = mapNotNull { (it.child as? VastCreativeChild.Linear)?.linear }

    /**
     * Progressive files of a type the platform player plays, without an API framework (VPAID).
     */
    private fun VastMediaFile.isPlayable(): Boolean =
        type?.trim()?.lowercase() in PLAYABLE_TYPES && !delivery.equals("streaming", ignoreCase = true) && apiFramework == null

    private companion object {
        const val MAX_WRAPPERS = 5
        const val METERED_TARGET_MB = 5.0
        const val UNMETERED_TARGET_MB = 20.0
        /**
         * The entries are lowercase and are matched against the trimmed, lowercased type, so
         * "Video/MP4" also matches.
         */
        val PLAYABLE_TYPES = setOf("video/mp4", "video/3gpp", "video/webm")
    }
}
