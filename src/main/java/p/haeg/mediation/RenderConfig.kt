package p.haeg.mediation

/**
 * The reflection paths of a rendered ad: the ad object, its WebView and its video player.
 */
data class RenderConfig(
    val adObjectType: AdObjectType,
    val webAdObjectType: AdObjectType,
    val videoAdObjectType: AdObjectType,
)
