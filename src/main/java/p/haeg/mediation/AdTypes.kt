package p.haeg.mediation

/** Events that adapters publish on their [EventBus]. */
enum class AdEvent {
    BEFORE_AD_FORCE_CLOSED, ON_AD_BLOCKED, ON_AD_DISPLAYED, ON_AD_ACTIVITY_DISPLAYED, ON_AD_PLAYER_DATA_READY,
    ON_AD_DIALOG_DISPLAYED, ON_AD_NOT_VERIFIED,
}

/** Identifies what a reflection search inside an ad object looks for. */
enum class AdObjectType {
    ADCOLONY_BANNER_WEBVIEW,
    APPLOVIN_REWARDED_JSON_AUDIO_TRACK,
    GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK,
    GAM_REWARDED_INTERSTITIAL_JSON,
    GAM_REWARDED_INTERSTITIAL_WEBVIEW,
    MOLOCO_REWARDED_EXOPLAYER,
    MYTARGET_REWARDED_JSON_EXO_PLAYER,
    MYTARGET_REWARDED_JSON_MEDIA_PLAYER,
    PREBID_GAM_INTERSTITIAL_MRAID_WEBVIEW,
}

/** The kind of data an ad carries. */
enum class AdDataType { UNKNOWN, VAST, JSON }

/** How an ad is displayed. */
enum class AdDisplayInfo { NATIVE_AD, NATIVE_VAST, REWARDED_AD_VAST, REWARDED_INTERSTITIAL_AD_HTML }

/** The creative type of an ad. */
enum class AdCreativeType { UNKNOWN, VIDEO }

/** Kinds of enriched data that an [AdEnrichmentParam] takes. */
enum class DataEnricherKey { HTML, TAG, CONTENT }
