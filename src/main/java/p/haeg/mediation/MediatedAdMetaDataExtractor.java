package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Metadata extractor of a mediated ad: creative id, ad type and display kind, read from the ad's
 * metadata JSON.
 */
public abstract class MediatedAdMetaDataExtractor<T> extends AdExtractorBase<T> {

    protected MediatedAdMetaDataExtractor(AdNetworkConfig config) {
        super(config);
    }

    /**
     * The "creativeId" of the ad's metadata, or "" when unknown.
     */
    public String getCreativeId() {
        Object data = getData();
        return data instanceof JSONObject ? ((JSONObject) data).optString("creativeId") : "";
    }

    /**
     * VIDEO when the ad's metadata has a "video" entry.
     */
    public AdCreativeType getAdType() {
        Object data = getData();
        return data instanceof JSONObject && ((JSONObject) data).has("video") ? AdCreativeType.VIDEO : AdCreativeType.UNKNOWN;
    }

    /**
     * How the ad shows, where the network tells it; null otherwise.
     */
    public AdDisplayInfo getAdDisplayInfo() {
        return null;
    }

    public String getClassName() {
        Object ad = getAd();
        return ad != null ? ad.getClass().getName() : "";
    }
}
