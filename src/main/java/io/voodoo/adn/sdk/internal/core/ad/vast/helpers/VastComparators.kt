package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastCompanion
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastIcon
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastMediaFile
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastResource
import kotlin.math.abs

/*
 * Various resource selection criteria and their comparators.
 */

private val VastResourceComparatorBestFirst: Comparator<VastResource> = compareByDescending { vastResource ->
    vastResource.cmpValue
}

/**
 * Icons are ranked only by their resource type, using the same best-first order as resources.
 */
private val IconComparatorBestFirst: Comparator<VastIcon> = compareBy(VastResourceComparatorBestFirst) { icon ->
    icon.resource
}

internal fun getVastResourceComparatorBestFirst(): Comparator<VastResource> {
    return VastResourceComparatorBestFirst
}

/**
 * Return a comparator which attempt to return the best first VastCompanion.
 *
 * The best guess is based on comparisons of:
 * - the closest surface size to the target bounds
 * - the closest aspect ratio to the target bounds
 * - the best resource type
 */
internal fun getCompanionComparatorBestFirst(
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Comparator<VastCompanion> {
    return CompanionComparatorBestFirst(targetWidthPx, targetHeightPx)
}

/**
 * Return a comparator which attempt to return the best first VastIcon.
 *
 * The best guess is based on comparisons of:
 * - best resource type
 */
internal fun getIconComparatorBestFirst(): Comparator<VastIcon> {
    return IconComparatorBestFirst
}

/**
 * Return a comparator which attempt to return the best first mediafile.
 *
 * The best guess is based on comparisons of:
 * - file size: the closest deviation to the target file size, estimated from the bitrate (or the average of the bitrate range) and the ad duration.
 * - area: the closest deviation to the target bounds.
 * - aspect ratios: the closest deviation to the target bounds' aspect ratio.
 */
internal fun getMediaFileComparatorBestFirst(
    targetFileSizeInMegabytes: Double,
    adDurationMillis: Long?,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Comparator<VastMediaFile> {
    return MediaFileComparatorBestFirst(
        targetFileSizeInMegabytes,
        adDurationMillis,
        targetWidthPx,
        targetHeightPx
    )
}

internal fun compareCompanions(
    c1: VastCompanion,
    c2: VastCompanion,
    targetWidthPx: Int? = null,
    targetHeightPx: Int? = null
): Pair<Int, Int> {
    // Scores are (first, second), each from 0 to 3. Compare the two totals to pick a winner; equal
    // totals mean no preference.
    val scores: MutableList<Int> = mutableListOf(0, 0)
    fun recordCriterion(criterionResult: Pair<Boolean, Boolean>) {
        val (c1Win, c2Win) = criterionResult
        if (c1Win) {
            scores[0] += 1
        }
        if (c2Win) {
            scores[1] += 1
        }
    }

    // Each won criterion gives a point to the winner; on a tie both get one.
    recordCriterion(compareByArea(c1, c2, targetWidthPx, targetHeightPx))
    recordCriterion(compareByAspectRatio(c1, c2, targetWidthPx, targetHeightPx))
    // Only the presence of a Static resource counts here. Html and IFrame companions score the
    // same on this criterion.
    recordCriterion(compareByAvailableVastResources(c1, c2))
    return scores.component1() to scores.component2()
}

internal fun compareMediaFiles(
    mf1: VastMediaFile,
    mf2: VastMediaFile,
    targetFileSizeInMegabytes: Double,
    adDurationMillis: Long? = null,
    targetWidthPx: Int? = null,
    targetHeightPx: Int? = null
): Pair<Int, Int> {
    val scores: MutableList<Int> = mutableListOf(0, 0)
    fun recordCriterion(criterionResult: Pair<Boolean, Boolean>) {
        val (mf1Win, mf2Win) = criterionResult
        if (mf1Win) {
            scores[0] += 1
        }
        if (mf2Win) {
            scores[1] += 1
        }
    }

    // Each won criterion gives a point to the winner; on a tie both get one.
    recordCriterion(compareByArea(mf1, mf2, targetWidthPx, targetHeightPx))
    recordCriterion(compareByAspectRatio(mf1, mf2, targetWidthPx, targetHeightPx))
    recordCriterion(compareByFileSize(mf1, mf2, targetFileSizeInMegabytes, adDurationMillis))
    return scores.component1() to scores.component2()
}

/*
 * Comparison criteria.
 */
private fun compareByAvailableVastResources(c1: VastCompanion, c2: VastCompanion): Pair<Boolean, Boolean> {
    // Equivalent to any { it is VastResource.Static }. An empty resource list counts as having
    // none.
    val c1HasStaticResource = c1.resources.firstOrNull { it is VastResource.Static } != null
    val c2HasStaticResource = c2.resources.firstOrNull { it is VastResource.Static } != null

    return c1HasStaticResource to c2HasStaticResource
}

private fun compareByArea(
    c1: VastCompanion,
    c2: VastCompanion,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Pair<Boolean, Boolean> {
    return commonCoefficientComparator(
        calculateAreaDeviation(c1.widthPx, c1.heightPx, targetWidthPx, targetHeightPx),
        calculateAreaDeviation(c2.widthPx, c2.heightPx, targetWidthPx, targetHeightPx)
    )
}

private fun compareByArea(
    mf1: VastMediaFile,
    mf2: VastMediaFile,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Pair<Boolean, Boolean> {
    return commonCoefficientComparator(
        calculateAreaDeviation(mf1.widthPx, mf1.heightPx, targetWidthPx, targetHeightPx),
        calculateAreaDeviation(mf2.widthPx, mf2.heightPx, targetWidthPx, targetHeightPx)
    )
}

private fun compareByAspectRatio(
    c1: VastCompanion,
    c2: VastCompanion,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Pair<Boolean, Boolean> {
    return commonCoefficientComparator(
        calculateAspectRatioDeviation(c1.widthPx, c1.heightPx, targetWidthPx, targetHeightPx),
        calculateAspectRatioDeviation(c2.widthPx, c2.heightPx, targetWidthPx, targetHeightPx)
    )
}

private fun compareByAspectRatio(
    mf1: VastMediaFile,
    mf2: VastMediaFile,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Pair<Boolean, Boolean> {
    return commonCoefficientComparator(
        calculateAspectRatioDeviation(mf1.widthPx, mf1.heightPx, targetWidthPx, targetHeightPx),
        calculateAspectRatioDeviation(mf2.widthPx, mf2.heightPx, targetWidthPx, targetHeightPx)
    )
}

private fun compareByFileSize(
    mf1: VastMediaFile,
    mf2: VastMediaFile,
    targetFileSizeInMegabytes: Double,
    adDurationMillis: Long?
): Pair<Boolean, Boolean> {
    return commonCoefficientComparator(
        calculateFileSizeDeviation(mf1, targetFileSizeInMegabytes, adDurationMillis),
        calculateFileSizeDeviation(mf2, targetFileSizeInMegabytes, adDurationMillis)
    )
}

/**
 * Central comparison method for a criteria.
 *
 * @param mf1Coef deviation coefficient
 * @param mf2Coef deviation coefficient
 * @return tuple of (mf1Win, mf2Win): booleans indicating who wins the criterion comparison, in case of
 * an equality, both win. Both are false only when both coefficients are null
 */
private fun commonCoefficientComparator(mf1Coef: Double?, mf2Coef: Double?): Pair<Boolean, Boolean> {
    // A null coefficient means the criterion could not be evaluated for that candidate, so a
    // candidate with known dimensions or size always beats one without. When both are null,
    // neither scores.
    if (mf1Coef == null || mf2Coef == null) { // if only one coefficient is null, the other one wins. If both null, both are false.
        return (mf1Coef != null) to (mf2Coef != null)
    }
    return when {
        mf1Coef == mf2Coef -> true to true // equal deviation
        // Same distance on opposite sides of the target: the smaller candidate (negative
        // deviation) wins, e.g. -100 beats +100.
        abs(mf1Coef) == abs(mf2Coef) -> (mf1Coef < 0.0) to (mf2Coef < 0.0) // equal absolute deviation, inverse signs: negative wins
        abs(mf1Coef) < abs(mf2Coef) -> true to false // abs(mf1Coef) closer from 0 than abs(mf2Coef)
        else -> false to true // abs(mf2Coef) closer from 0 than abs(mf1Coef)
    }
}

/**
 * Calculate deviation between creative area and target bounds.
 */
private fun calculateAreaDeviation(
    widthPx: Int?,
    heightPx: Int?,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Double? {
    return when {
        // A zero or missing dimension makes the deviation unknown rather than zero. This also
        // keeps the aspect-ratio division from dividing by zero.
        widthPx != null && widthPx != 0 &&
            heightPx != null && heightPx != 0 &&
            targetWidthPx != null && targetWidthPx != 0 &&
            targetHeightPx != null && targetHeightPx != 0 -> {
            // Int times Double is computed in Double, so large dimensions cannot overflow Int.
            // Example: 640x360 against 1280x720 gives 230400 - 921600 = -691200.
            widthPx * heightPx.toDouble() - targetWidthPx * targetHeightPx.toDouble()
        }
        else -> null
    }
}

/**
 * Calculate deviation between creative aspect ratio and target bounds.
 */
private fun calculateAspectRatioDeviation(
    widthPx: Int?,
    heightPx: Int?,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Double? {
    return when {
        widthPx != null && widthPx != 0 &&
            heightPx != null && heightPx != 0 &&
            targetWidthPx != null && targetWidthPx != 0 &&
            targetHeightPx != null && targetHeightPx != 0 -> {
            // Converting to Double avoids integer division, which would turn 16/9 into 1. Example:
            // 1280x720 against a 720x1280 target gives 1.777 - 0.5625 ≈ 1.215.
            widthPx / heightPx.toDouble() - targetWidthPx / targetHeightPx.toDouble()
        }
        else -> null
    }
}

/**
 * Calculate deviation between creative file size and target.
 */
private fun calculateFileSizeDeviation(
    mediaFile: VastMediaFile,
    targetFileSizeInMegabytes: Double,
    adDurationMillis: Long?
): Double? {
    // A null estimated size propagates as a null deviation.
    return calculateFileSizeInMegabytes(mediaFile, adDurationMillis)
        ?.minus(targetFileSizeInMegabytes)
}

/**
 * Calculate creative's file size.
 *
 * If the creative provides a nominal bitrate, it is used. If it provides a range, the average of
 * the range is used. If it provides nothing, null is returned, so the deviation is null too.
 */
private fun calculateFileSizeInMegabytes(mediaFile: VastMediaFile, adDurationMillis: Long?): Double? {
    // Without a duration, every media file yields null, so the file-size criterion gives no points
    // to either side.
    if (adDurationMillis == null) {
        return null // files sizes are compared at constant ad duration
    }

    // to MB per sec:
    // - kB per sec = X kbps / 8
    // - MB per sec = X kbps / 8 / 1024
    // - MB per sec = X kbps / 8192
    val mediaFileAverageBitrate: Double? = when {
        mediaFile.bitrate != null -> mediaFile.bitrate.toDouble()
        // A nominal bitrate takes precedence. Otherwise both range ends are needed, e.g. min 1000
        // and max 3000 give 2000.
        mediaFile.maxBitrate != null && mediaFile.minBitrate != null -> (mediaFile.maxBitrate
            .plus(mediaFile.minBitrate)) / 2.0
        else -> null
    }
    return mediaFileAverageBitrate?.let { bitrate ->
        val totalAdDurationInSeconds = adDurationMillis / 1000.0
        // Example: 2048 kbps for 30000 ms gives 2048 / 8192 * 30 = 7.5 MB.
        bitrate / 8192 * totalAdDurationInSeconds
    }
}

/**
 * Higher values sort first because the resource comparator is descending, so Static comes before
 * Html, which comes before IFrame. The when has no else, so a new VastResource subtype will not
 * compile until it is given a rank here.
 */
private val VastResource.cmpValue: Int
    get() = when (this) {
        is VastResource.Static -> 3
        is VastResource.Html -> 2
        is VastResource.IFrame -> 1
    }

/**
 * Orders companions best first by their score from [compareCompanions]. Scores are not
 * transitive, so pick with minWith rather than sorting.
 */
internal class CompanionComparatorBestFirst(
    private val targetWidthPx: Int?,
    private val targetHeightPx: Int?
) : Comparator<VastCompanion> {
    override fun compare(c1: VastCompanion, c2: VastCompanion): Int {
        val (score1, score2) = compareCompanions(c1, c2, targetWidthPx, targetHeightPx)
        return score2 - score1
    }
}

/**
 * Orders media files best first by their score from [compareMediaFiles]. Scores are not
 * transitive, so pick with minWith rather than sorting.
 */
internal class MediaFileComparatorBestFirst(
    private val targetFileSizeInMegabytes: Double,
    private val adDurationMillis: Long?,
    private val targetWidthPx: Int?,
    private val targetHeightPx: Int?
) : Comparator<VastMediaFile> {
    override fun compare(mf1: VastMediaFile, mf2: VastMediaFile): Int {
        val (score1, score2) = compareMediaFiles(
            mf1, mf2, targetFileSizeInMegabytes, adDurationMillis, targetWidthPx, targetHeightPx
        )
        return score2 - score1
    }
}
