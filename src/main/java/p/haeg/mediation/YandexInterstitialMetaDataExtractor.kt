package p.haeg.mediation

/**
 * Metadata extractor of a Yandex interstitial.
 */
class YandexInterstitialMetaDataExtractor(config: YandexInterstitialConfig?) : MediatedAdMetaDataExtractor<Any>(config)
