/*
 * Records every event that adapters publish on its bus, and builds adapter parameters and stored
 * SDK configs for the network adapter tests. The constructor subscribes one handler per AdEvent
 * value, so each publish appends the event's name to events and its payload to payloads at the
 * same index. params wires that same bus into every AdNetworkParams it builds, which is how an
 * adapter's publications reach the two lists.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Records what adapters publish; builds their parameters and the stored config. */
final class HaegTestSupport {
    final List<String> events = new ArrayList<>();
    final List<Object> payloads = new ArrayList<>();
    final EventBus bus = new EventBus(Dispatchers.getUnconfined());

    HaegTestSupport() {
        List<RewardEvent<?>> handlers = new ArrayList<>();
        for (AdEvent event : AdEvent.values()) {
            // There is a handler for every AdEvent value, not just the ones a test expects, so an
            // unexpected event still shows up in the recorded order and fails equality checks on
            // the whole list.
            handlers.add(new RewardEvent<Object>(event, payload -> {
                events.add(event.name());
                payloads.add(payload);
                return Unit.INSTANCE;
            }));
        }
        bus.register(handlers);
    }

    AdNetworkParams params(AdSdk mediator, AdFormat format, Object ad, InAppBidding bidding, String adapterClassName) {
        // The ad unit id is fixed to "unit-1", which tests read back through the adapter's config,
        // and each call gets its own MainScope.
        return new AdNetworkParams(new AdNetworkCallbacks(), new MediatorExtraData(mediator, ad, format, "unit-1"), ad, bus,
                bidding, CoroutineScopeKt.MainScope(), adapterClassName);
    }

    AdNetworkParams params(AdSdk mediator, AdFormat format, Object ad) {
        return params(mediator, format, ad, null, "");
    }

    static void config(String adSdks) {
        // Unlike MediationTests.config, the JSON goes to loadConfig as it is, without the
        // URL-encoded "json" wrapper.
        AdConfigManager.getInstance().getSdkConfigStorage().loadConfig("{\"adSdks\":" + adSdks + "}");
    }

    static <T extends Activity> T activity(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /** A banner view holding its ad's metadata in a field. */
    static final class MetadataView extends FrameLayout {
        final JSONObject metadata;

        MetadataView(String metadata) throws JSONException {
            super(RuntimeEnvironment.getApplication());
            this.metadata = new JSONObject(metadata);
        }
    }
}
