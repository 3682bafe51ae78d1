package p.haeg.mediation

/**
 * Metadata extractor of a Yandex interstitial.
 */
class InterstitialConfigWrapper(config: YandexInterstitialConfig?) : AdMobMetaDataExtractor<Any>(config)
