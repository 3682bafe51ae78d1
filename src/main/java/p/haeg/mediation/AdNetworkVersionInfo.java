package p.haeg.mediation;

import com.appharbr.sdk.engine.AdSdk;

/**
 * Presence and version of one ad network's SDK in the app.
 */
public abstract class AdNetworkVersionInfo {
    public abstract boolean isSdkAvailable();

    public abstract String getSdkVersion();

    public abstract AdSdk getAdSdk();
}
