package p.haeg.mediation;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Reads an ad's metadata: the JSON object that the ad object holds, found by reflection through its
 * fields, as deep as the network's config allows.
 *
 * @param <T> the network's ad object type
 */
public abstract class AdExtractorBase<T> implements AdDataExtractor {
    public static final int DEFAULT_SEARCH_DEPTH = 7;

    private final int searchDepth;
    private WeakReference<Object> adReference;
    private Object data;

    protected AdExtractorBase(AdNetworkConfig config) {
        Integer md = config != null && config.getGenericConfigDetails() != null ? config.getGenericConfigDetails().getMd() : null;
        this.searchDepth = md != null ? md : DEFAULT_SEARCH_DEPTH;
    }

    @Override
    public void attach(WeakReference<Object> adReference) {
        this.adReference = adReference;
        this.data = null;
    }

    /**
     * The ad's metadata, read once from the attached ad object; null while none is found.
     */
    @Override
    public Object getData() {
        Object ad = getAd();
        if (data == null && ad != null) {
            data = AdBinder.findObject(JSONObject.class, ad, searchDepth);
        }
        return data;
    }

    public Object getAd() {
        return adReference != null ? adReference.get() : null;
    }

    /**
     * Drops the data read so far, so the next read starts again.
     */
    public void release() {
        data = null;
    }

    /**
     * Forgets the ad object and its data.
     */
    public void reset() {
        adReference = null;
        data = null;
    }
}
