package p.haeg.mediation

/**
 * Metadata extractor of a Yandex interstitial.
 */
class InterstitialConfigWrapper(config: InterstitialConfig2?) : AdMobMetaDataExtractor<Any>(config)
