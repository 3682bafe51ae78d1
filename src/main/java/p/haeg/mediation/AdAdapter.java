/*
 * Lets the engine query any network's ad wrapper in the same way. Implementers must supply the
 * network, mediator, ids, type, container, size and extractor, while the other lookups default to
 * an empty string or null and the hooks do nothing. A wrapper overrides only what its network
 * exposes.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.appharbr.sdk.engine.AdSdk;

/**
 * What an ad wrapper answers about its ad: network, mediator, ids, kind, view, size and content.
 */
public interface AdAdapter {
    AdSdk getAdSdk();

    AdSdk getMediatorSdk();

    AdCreativeType getAdType();

    String getAdUnitId();

    String getPlacementId();

    AdDisplayInfo resolveNativeFormatClass();

    ViewGroup getAdContainer();

    AdSize getAdSize();

    AdExtractorBase<Object> getExtractor();

    /**
     * Takes the network's loaded ad object and has no default, so every wrapper must handle it.
     */
    void onAdLoaded(Object ad);

    default String getCreativeId(Object view) {
        return "";
    }

    default String getMetaDataClassName(Object objectToSearch) {
        return "";
    }

    default String getMediatorVersion() {
        return null;
    }

    default String getDataString() {
        return null;
    }

    default String getDataStringValue() {
        return null;
    }

    default Object getAdExtras() {
        return null;
    }

    default Object getAdResponse() {
        return null;
    }

    default Object getAdBundle() {
        return null;
    }

    default void startExtraction() {
    }

    default void onActivityCreated(Activity activity) {
    }

    default void onAdShown() {
    }
}
