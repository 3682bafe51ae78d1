package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Size of an ad in dp. By format: a banner is 320 x 50; the other formats fill their screen or
 * container (0 x 0).
 */
data class AdSize(val width: Int, val height: Int) {
    constructor(adFormat: AdFormat) : this(
        if (adFormat == AdFormat.BANNER) 320 else 0,
        if (adFormat == AdFormat.BANNER) 50 else 0,
    )
}
