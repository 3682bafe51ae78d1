package p.haeg.mediation;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0010\n\u0002\u0018\u0002\n\u0002\b\u0006\b \u0018\0 \u00022\u00020\u0001:\u0001\u000bB\u0007¢\u0006\u0004\b\u001f\u0010 J\n\u0010\u0002\u001a\u0004\u0018\u00010\u0001H$J\u0006\u0010\u0003\u001a\u00020\u0001J\n\u0010\u0005\u001a\u0004\u0018\u00010\u0004H$J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H$J\u0006\u0010\t\u001a\u00020\bR&\u0010\u000f\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0001\u0018\u00010\n8B@\u0002X\u0082\u000e¢\u0006\f\n\u0004\b\u000b\u0010\f\u001a\u0004\b\r\u0010\u000eR.\u0010\u0015\u001a\u0004\u0018\u00010\u00042\b\u0010\u0010\u001a\u0004\u0018\u00010\u00048V@TX\u0096\u000e¢\u0006\u0012\n\u0004\b\u0005\u0010\u0011\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u000b\u0010\u0014R.\u0010\u001a\u001a\u0004\u0018\u00010\u00062\b\u0010\u0010\u001a\u0004\u0018\u00010\u00068V@TX\u0096\u000e¢\u0006\u0012\n\u0004\b\u0007\u0010\u0016\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u000b\u0010\u0019R\u0014\u0010\u001e\u001a\u00020\u001b8&X¦\u0004¢\u0006\u0006\u001a\u0004\b\u001c\u0010\u001d¨\u0006!"}, d2 = {"Lp/haeg/w/q1;", "", "d", "g", "Lp/haeg/w/i1;", "b", "Lp/haeg/w/ti;", "c", "", "j", "Ljava/lang/ref/WeakReference;", "a", "Ljava/lang/ref/WeakReference;", "i", "()Ljava/lang/ref/WeakReference;", "weakRefOfAdObject", "<set-?>", "Lp/haeg/w/i1;", "e", "()Lp/haeg/w/i1;", "(Lp/haeg/w/i1;)V", "adNetworkHandler", "Lp/haeg/w/ti;", "h", "()Lp/haeg/w/ti;", "(Lp/haeg/w/ti;)V", "nativeAdNetworkDetails", "Lp/haeg/w/l1;", "f", "()Lp/haeg/w/l1;", "adNetworkParams", "<init>", "()V", "appharbr_release"}, k = 1, mv = {1, 8, 0})
public abstract class AdNetworkHandlerHolder {
    public static final Companion companion = new Companion(null);
    public static Map<String, ? extends Object> adNetworkAdapterResources;
    public AdNetworkAdapter adNetworkHandler;
    public NativeAdNetworkDetails nativeAdNetworkDetails;
    public WeakReference<Object> weakRefOfAdObject;

    public static final Map getAdapterResources() {
        return adNetworkAdapterResources;
    }

    public static final void setAdapterResources(Map map) {
        adNetworkAdapterResources = map;
    }

    public abstract AdNetworkAdapter createAdNetworkHandler();

    public abstract NativeAdNetworkDetails createNativeAdNetworkDetails();

    public abstract Object createAdObject();

    public abstract AdNetworkParams getAdNetworkParams();

    public AdNetworkAdapter getAdNetworkHandler() {
        if (this.adNetworkHandler == null) {
            getAdObject();
            this.adNetworkHandler = createAdNetworkHandler();
        }
        return this.adNetworkHandler;
    }

    // Falls back to a fresh object when the referenced ad object is gone.
    public final Object getAdObject() {
        WeakReference<Object> reference = getWeakRefOfAdObject();
        Object adObject;
        if (reference != null) {
            adObject = reference.get();
            if (adObject != null) {
                return adObject;
            }
        }
        return new Object();
    }

    public NativeAdNetworkDetails getNativeAdNetworkDetails() {
        if (this.nativeAdNetworkDetails == null) {
            getAdObject();
            this.nativeAdNetworkDetails = createNativeAdNetworkDetails();
        }
        return this.nativeAdNetworkDetails;
    }

    public final WeakReference<Object> getWeakRefOfAdObject() {
        if (this.weakRefOfAdObject == null) {
            Object adObject = createAdObject();
            if (adObject != null) {
                getAdNetworkParams().setAdObject(adObject);
            }
            this.weakRefOfAdObject = new WeakReference<>(getAdNetworkParams().getAdObject());
        }
        return this.weakRefOfAdObject;
    }

    public final void release() {
        WeakReference<Object> reference = this.weakRefOfAdObject;
        if (reference != null) {
            reference.clear();
        }
        this.weakRefOfAdObject = null;
        AdNetworkAdapter handler = this.adNetworkHandler;
        if (handler != null) {
            handler.destroy();
        }
        setAdNetworkHandler(null);
        setNativeAdNetworkDetails(null);
    }

    public void setAdNetworkHandler(AdNetworkAdapter adNetworkAdapter) {
        this.adNetworkHandler = adNetworkAdapter;
    }

    public void setNativeAdNetworkDetails(NativeAdNetworkDetails nativeAdNetworkDetails) {
        this.nativeAdNetworkDetails = nativeAdNetworkDetails;
    }

    @Metadata(d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0002\b\b\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\t\u0010\nR0\u0010\u0004\u001a\u0010\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u0001\u0018\u00010\u00028\u0006@\u0006X\u0086\u000e¢\u0006\u0012\n\u0004\b\u0004\u0010\u0005\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\u0006\u0010\b¨\u0006\u000b"}, d2 = {"Lp/haeg/w/q1$a;", "", "", "", "adNetworkAdapterResource", "Ljava/util/Map;", "a", "()Ljava/util/Map;", "(Ljava/util/Map;)V", "<init>", "()V", "appharbr_release"}, k = 1, mv = {1, 8, 0})
    public static final class Companion {
        public final Map<String, Object> getAdNetworkAdapterResource() {
            return AdNetworkHandlerHolder.getAdapterResources();
        }

        public final void setAdNetworkAdapterResource(Map<String, ? extends Object> map) {
            AdNetworkHandlerHolder.setAdapterResources(map);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
