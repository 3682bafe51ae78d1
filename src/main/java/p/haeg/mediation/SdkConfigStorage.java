package p.haeg.mediation;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.storage.AHStorage;

import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata(d1 = {"\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b\0\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\u001c\u0010\u001dJ\b\u0010\u0004\u001a\u00020\u0003H\u0016J\u0012\u0010\b\u001a\u00020\u00072\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005H\u0016J\u0010\u0010\f\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\n\u001a\u00020\tJ\u0010\u0010\r\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\n\u001a\u00020\tJ\u0010\u0010\u000f\u001a\u00020\u00052\u0006\u0010\u000e\u001a\u00020\u0005H\u0014J\b\u0010\u0010\u001a\u00020\u0003H\u0014J\b\u0010\u0011\u001a\u00020\u000bH\u0016J\b\u0010\u0012\u001a\u00020\u0007H\u0014J\b\u0010\u0013\u001a\u00020\u0007H\u0014J\u0010\u0010\u0010\u001a\u00020\u00032\u0006\u0010\u0014\u001a\u00020\u0005H\u0014J\b\u0010\u0015\u001a\u00020\u0003H\u0014J\b\u0010\f\u001a\u00020\u0003H\u0016J\b\u0010\u000f\u001a\u00020\u0016H\u0016J\b\u0010\b\u001a\u00020\u0007H\u0016R\u0016\u0010\u0018\u001a\u00020\u000b8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\b\u0010\u0017R\u0014\u0010\u001b\u001a\u00020\u00198\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0011\u0010\u001a\u00a8\u0006\u001e"}, d2 = {"Lp/haeg/w/vn;", "Lp/haeg/w/e7;", "Lp/haeg/w/n4;", "", "o", "", "decodedStreamInMemoryData", "", "d", "Lcom/appharbr/sdk/engine/AdSdk;", "adSdk", "Lorg/json/JSONObject;", "a", "b", "rawData", "c", "f", "e", "h", "i", "decodedData", "m", "", "Lorg/json/JSONObject;", "sdkConfig", "Ljava/util/concurrent/atomic/AtomicBoolean;", "Ljava/util/concurrent/atomic/AtomicBoolean;", "reschedule", "<init>", "()V", "appharbr_release"}, k = 1, mv = {1, 8, 0})
public final class SdkConfigStorage extends ConfigStorageBase implements ConfigStorageListener {

    public JSONObject sdkConfig = new JSONObject();

    public final AtomicBoolean reschedule = new AtomicBoolean(true);

    public SdkConfigStorage() {
        super(new ConfigStorageParams("sdk_c.json", new SdkConfigLoader(new LoaderOptions(false), Object.class, null), "sdk_c_last_update", "ge_sdk_c_exist"));
    }

    public final JSONObject getAdSdkConfig(AdSdk adSdk) {
        Intrinsics.checkNotNullParameter(adSdk, "adSdk");
        JSONObject jsonObject = null;
        try {
            if (this.sdkConfig.has("adSdks")) {
                JSONObject adSdks = this.sdkConfig.getJSONObject("adSdks");
                jsonObject = adSdks.optJSONObject(adSdk.getLowerCaseName());
            }
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return jsonObject;
    }

    public final JSONObject getMediationConfig(AdSdk adSdk) {
        Intrinsics.checkNotNullParameter(adSdk, "adSdk");
        JSONObject jsonObject = null;
        try {
            if (this.sdkConfig.has("mediations")) {
                JSONObject mediations = this.sdkConfig.getJSONObject("mediations");
                jsonObject = mediations.optJSONObject(adSdk.getLowerCaseName());
            }
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return jsonObject;
    }

    @Override
    public JSONObject getConfig() {
        return this.sdkConfig;
    }

    @Override
    public boolean hasConfig() {
        return this.sdkConfig.length() > 12;
    }

    @Override
    public boolean isConfigFresh() {
        long lastUpdate = AHStorage.getInstance().getLong("sdk_c_last_update", 0L);
        long delay = RemoteSettings.INSTANCE.getValues().getLongValue("delay_time", 259200000L);
        if (System.currentTimeMillis() - lastUpdate < delay) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isRescheduleNeeded() {
        SdkConfigLoader sdkConfigLoader;
        ConfigLoader<Object> loader = getStorageParams().getLoader();
        if (loader instanceof SdkConfigLoader) {
            sdkConfigLoader = (SdkConfigLoader) loader;
        } else {
            sdkConfigLoader = null;
        }
        if (sdkConfigLoader != null) {
            return sdkConfigLoader.needsReschedule();
        }
        return false;
    }

    @Override
    public void loadConfig(String decodedData) {
        // Without in-memory data, fall back to the stored config file if one was saved.
        if (decodedData == null || decodedData.length() == 0) {
            if (!AHStorage.getInstance().getBoolean("ge_sdk_c_exist", false)) {
                return;
            }
            decodedData = AHStorage.getInstance().readFile("sdk_c.json", "ge_sdk_c_exist");
            Intrinsics.checkNotNullExpressionValue(decodedData, "{\n            if (!AHSto\u2026K_CONFIG_EXIST)\n        }");
        }
        if (decodedData.length() == 0) {
            return;
        }
        try {
            this.sdkConfig = new JSONObject(decodedData);
        } catch (JSONException e) {
            AHStorage.getInstance().remove("ge_sdk_c_exist");
            AHStorage.getInstance().remove("sdk_c_last_update");
            this.sdkConfig = new JSONObject();
            ExceptionLogger.log(e);
        }
    }

    @Override
    public String decodeConfig(String rawData) {
        try {
            String decode;
            Intrinsics.checkNotNullParameter(rawData, "rawData");
            String optString = new JSONObject(rawData).optString("json", "");
            if (optString.length() > 0) {
                decode = URLDecoder.decode(optString, "utf-8");
                AHStorage.getInstance().putString("sdk_last_version", "2.21.1");
                return decode;
            }
            throw new Exception("Can not decode SDKConfig, something is wrong with config [" + rawData + "] or with key [json]");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public long getDelay() {
        return 0L;
    }

    @Override
    public boolean isValidJson(String decodedData) {
        Intrinsics.checkNotNullParameter(decodedData, "decodedData");
        try {
            new JSONObject(decodedData);
            return true;
        } catch (JSONException unused) {
            return false;
        }
    }

    @Override
    public void onRescheduled() {
    }

    @Override
    public boolean shouldReschedule() {
        return this.reschedule.get();
    }

    @Override
    public void disableReschedule() {
        this.reschedule.set(false);
    }

    @Override
    public void saveExperimentSample() {
        AHStorage.getInstance().putDouble("exp_sample", Double.valueOf(this.sdkConfig.optDouble("e_s", 0.0d)));
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
