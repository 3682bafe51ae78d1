package p.haeg.mediation;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

@Metadata(d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b!\b\u0080\b\u0018\u00002\u00020\u0001Bg\u0012\u0006\u0010\u0003\u001a\u00020\u0002\u0012\u0006\u0010\u0005\u001a\u00020\u0004\u0012\b\b\u0002\u0010\u0007\u001a\u00020\u0006\u0012\u0006\u0010\t\u001a\u00020\b\u0012\u0006\u0010\u000b\u001a\u00020\n\u0012\b\b\u0002\u0010\r\u001a\u00020\f\u0012\b\b\u0002\u0010\u000e\u001a\u00020\f\u0012\n\b\u0002\u0010\u0010\u001a\u0004\u0018\u00010\u000f\u0012\b\b\u0002\u0010\u0012\u001a\u00020\u0011\u0012\n\b\u0002\u0010\u0014\u001a\u0004\u0018\u00010\u0013\u00a2\u0006\u0004\b9\u0010:Jq\u0010\u0015\u001a\u00020\u00002\b\b\u0002\u0010\u0003\u001a\u00020\u00022\b\b\u0002\u0010\u0005\u001a\u00020\u00042\b\b\u0002\u0010\u0007\u001a\u00020\u00062\b\b\u0002\u0010\t\u001a\u00020\b2\b\b\u0002\u0010\u000b\u001a\u00020\n2\b\b\u0002\u0010\r\u001a\u00020\f2\b\b\u0002\u0010\u000e\u001a\u00020\f2\n\b\u0002\u0010\u0010\u001a\u0004\u0018\u00010\u000f2\b\b\u0002\u0010\u0012\u001a\u00020\u00112\n\b\u0002\u0010\u0014\u001a\u0004\u0018\u00010\u0013H\u00c6\u0001J\t\u0010\u0016\u001a\u00020\u000fH\u00d6\u0001J\t\u0010\u0018\u001a\u00020\u0017H\u00d6\u0001J\u0013\u0010\u001b\u001a\u00020\u001a2\b\u0010\u0019\u001a\u0004\u0018\u00010\u0001H\u00d6\u0003R\u0017\u0010\u0003\u001a\u00020\u00028\u0006\u00a2\u0006\f\n\u0004\b\u0015\u0010\u001c\u001a\u0004\b\u001d\u0010\u001eR\u0017\u0010\u0005\u001a\u00020\u00048\u0006\u00a2\u0006\f\n\u0004\b\u001f\u0010 \u001a\u0004\b\u001f\u0010!R\u0017\u0010\u0007\u001a\u00020\u00068\u0006\u00a2\u0006\f\n\u0004\b\u001d\u0010\"\u001a\u0004\b\u0015\u0010#R\u0017\u0010\t\u001a\u00020\b8\u0006\u00a2\u0006\f\n\u0004\b$\u0010%\u001a\u0004\b&\u0010'R\"\u0010\u000b\u001a\u00020\n8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b&\u0010(\u001a\u0004\b)\u0010*\"\u0004\b+\u0010,R\u0017\u0010\r\u001a\u00020\f8\u0006\u00a2\u0006\f\n\u0004\b-\u0010.\u001a\u0004\b/\u00100R\u0017\u0010\u000e\u001a\u00020\f8\u0006\u00a2\u0006\f\n\u0004\b1\u0010.\u001a\u0004\b$\u00100R\u0019\u0010\u0010\u001a\u0004\u0018\u00010\u000f8\u0006\u00a2\u0006\f\n\u0004\b/\u00102\u001a\u0004\b3\u00104R\u0017\u0010\u0012\u001a\u00020\u00118\u0006\u00a2\u0006\f\n\u0004\b)\u00105\u001a\u0004\b1\u00106R\u0019\u0010\u0014\u001a\u0004\u0018\u00010\u00138\u0006\u00a2\u0006\f\n\u0004\b3\u00107\u001a\u0004\b-\u00108\u00a8\u0006;", d2 = {"Lp/haeg/w/wk;",
        "", "Lcom/appharbr/sdk/engine/AdSdk;", "adSdk", "Lcom/appharbr/sdk/engine/adformat/AdFormat;", "adFormat",
        "Lp/haeg/w/o0;", "adDataType", "Lkotlinx2/coroutines/CoroutineScope;", "coroutineScope", "Lp/haeg/w/en;",
        "reflectionId", "Lkotlinx2/coroutines/CoroutineDispatcher;", "playerExtractorDispatcher", "callbackDispatcher",
        "", "sharedPrefKeyForStats", "Lcom/appharbr/sdk/configuration/model/adnetworks/player/PlayerConfigOwner;",
        "playerConfigOwner", "Lp/haeg/w/k8;", "dynamicPollerParams", "a", "toString", "", "hashCode", "other", "",
        "equals", "Lcom/appharbr/sdk/engine/AdSdk;", "c", "()Lcom/appharbr/sdk/engine/AdSdk;", "b",
        "Lcom/appharbr/sdk/engine/adformat/AdFormat;", "()Lcom/appharbr/sdk/engine/adformat/AdFormat;", "Lp/haeg/w/o0;",
        "()Lp/haeg/w/o0;", "d", "Lkotlinx2/coroutines/CoroutineScope;", "e", "()Lkotlinx2/coroutines/CoroutineScope;",
        "Lp/haeg/w/en;", "i", "()Lp/haeg/w/en;", "setReflectionId", "(Lp/haeg/w/en;)V", "f",
        "Lkotlinx2/coroutines/CoroutineDispatcher;", "h", "()Lkotlinx2/coroutines/CoroutineDispatcher;", "g",
        "Ljava/lang/String;", "j", "()Ljava/lang/String;",
        "Lcom/appharbr/sdk/configuration/model/adnetworks/player/PlayerConfigOwner;",
        "()Lcom/appharbr/sdk/configuration/model/adnetworks/player/PlayerConfigOwner;", "Lp/haeg/w/k8;",
        "()Lp/haeg/w/k8;", "<init>",
        "(Lcom/appharbr/sdk/engine/AdSdk;Lcom/appharbr/sdk/engine/adformat/AdFormat;Lp/haeg/w/o0;Lkotlinx2/coroutines/CoroutineScope;Lp/haeg/w/en;Lkotlinx2/coroutines/CoroutineDispatcher;Lkotlinx2/coroutines/CoroutineDispatcher;Ljava/lang/String;Lcom/appharbr/sdk/configuration/model/adnetworks/player/PlayerConfigOwner;Lp/haeg/w/k8;)V",
        "appharbr_release"}, k = 1, mv = {1, 8, 0})
public final class PlayerParams {

    public final AdSdk adSdk;

    public final AdFormat adFormat;

    public final AdDataType adDataType;

    public final CoroutineScope coroutineScope;

    public AdObjectType reflectionId;

    public final CoroutineDispatcher playerExtractorDispatcher;

    public final CoroutineDispatcher callbackDispatcher;

    public final String sharedPrefKeyForStats;

    public final PlayerConfigOwner playerConfigOwner;

    public final PollerConfig dynamicPollerParams;

    public PlayerParams(AdSdk adSdk, AdFormat adFormat, AdDataType adDataType, CoroutineScope coroutineScope, AdObjectType reflectionId, CoroutineDispatcher playerExtractorDispatcher, CoroutineDispatcher callbackDispatcher, String sharedPrefKeyForStats, PlayerConfigOwner playerConfigOwner, PollerConfig pollerConfig) {
        Intrinsics.checkNotNullParameter(adSdk, "adSdk");
        Intrinsics.checkNotNullParameter(adFormat, "adFormat");
        Intrinsics.checkNotNullParameter(adDataType, "adDataType");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(reflectionId, "reflectionId");
        Intrinsics.checkNotNullParameter(playerExtractorDispatcher, "playerExtractorDispatcher");
        Intrinsics.checkNotNullParameter(callbackDispatcher, "callbackDispatcher");
        Intrinsics.checkNotNullParameter(playerConfigOwner, "playerConfigOwner");
        this.adSdk = adSdk;
        this.adFormat = adFormat;
        this.adDataType = adDataType;
        this.coroutineScope = coroutineScope;
        this.reflectionId = reflectionId;
        this.playerExtractorDispatcher = playerExtractorDispatcher;
        this.callbackDispatcher = callbackDispatcher;
        this.sharedPrefKeyForStats = sharedPrefKeyForStats;
        this.playerConfigOwner = playerConfigOwner;
        this.dynamicPollerParams = pollerConfig;
    }

    public final PlayerParams copy(AdSdk adSdk, AdFormat adFormat, AdDataType adDataType, CoroutineScope coroutineScope, AdObjectType reflectionId, CoroutineDispatcher playerExtractorDispatcher, CoroutineDispatcher callbackDispatcher, String sharedPrefKeyForStats, PlayerConfigOwner playerConfigOwner, PollerConfig dynamicPollerParams) {
        Intrinsics.checkNotNullParameter(adSdk, "adSdk");
        Intrinsics.checkNotNullParameter(adFormat, "adFormat");
        Intrinsics.checkNotNullParameter(adDataType, "adDataType");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(reflectionId, "reflectionId");
        Intrinsics.checkNotNullParameter(playerExtractorDispatcher, "playerExtractorDispatcher");
        Intrinsics.checkNotNullParameter(callbackDispatcher, "callbackDispatcher");
        Intrinsics.checkNotNullParameter(playerConfigOwner, "playerConfigOwner");
        return new PlayerParams(adSdk, adFormat, adDataType, coroutineScope, reflectionId, playerExtractorDispatcher, callbackDispatcher, sharedPrefKeyForStats, playerConfigOwner, dynamicPollerParams);
    }

    public static PlayerParams copy$default(PlayerParams playerParams, AdSdk adSdk, AdFormat adFormat, AdDataType adDataType, CoroutineScope coroutineScope, AdObjectType adObjectType, CoroutineDispatcher playerExtractorDispatcher, CoroutineDispatcher callbackDispatcher, String sharedPrefKeyForStats, PlayerConfigOwner playerConfigOwner, PollerConfig pollerConfig, int mask, Object obj) {
        return playerParams.copy((mask & 1) != 0 ? playerParams.adSdk : adSdk, (mask & 2) != 0 ? playerParams.adFormat : adFormat, (mask & 4) != 0 ? playerParams.adDataType : adDataType, (mask & 8) != 0 ? playerParams.coroutineScope : coroutineScope, (mask & 16) != 0 ? playerParams.reflectionId : adObjectType, (mask & 32) != 0 ? playerParams.playerExtractorDispatcher : playerExtractorDispatcher, (mask & 64) != 0 ? playerParams.callbackDispatcher : callbackDispatcher, (mask & 128) != 0 ? playerParams.sharedPrefKeyForStats : sharedPrefKeyForStats, (mask & 256) != 0 ? playerParams.playerConfigOwner : playerConfigOwner, (mask & 512) != 0 ? playerParams.dynamicPollerParams : pollerConfig);
    }

    public final AdSdk getAdSdk() {
        return this.adSdk;
    }

    public final AdFormat getAdFormat() {
        return this.adFormat;
    }

    public final CoroutineScope getCoroutineScope() {
        return this.coroutineScope;
    }

    public final AdObjectType getReflectionId() {
        return this.reflectionId;
    }

    public final CoroutineDispatcher getPlayerExtractorDispatcher() {
        return this.playerExtractorDispatcher;
    }

    public final CoroutineDispatcher getCallbackDispatcher() {
        return this.callbackDispatcher;
    }

    public final String getSharedPrefKeyForStats() {
        return this.sharedPrefKeyForStats;
    }

    public final PlayerConfigOwner getPlayerConfigOwner() {
        return this.playerConfigOwner;
    }

    public final PollerConfig getDynamicPollerParams() {
        return this.dynamicPollerParams;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerParams)) {
            return false;
        }
        PlayerParams playerParams = (PlayerParams) other;
        if (this.adSdk != playerParams.adSdk) {
            return false;
        }
        if (this.adFormat != playerParams.adFormat) {
            return false;
        }
        if (this.adDataType != playerParams.adDataType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coroutineScope, playerParams.coroutineScope)) {
            return false;
        }
        if (this.reflectionId != playerParams.reflectionId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playerExtractorDispatcher, playerParams.playerExtractorDispatcher)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callbackDispatcher, playerParams.callbackDispatcher)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sharedPrefKeyForStats, playerParams.sharedPrefKeyForStats)) {
            return false;
        }
        if (this.playerConfigOwner != playerParams.playerConfigOwner) {
            return false;
        }
        return Intrinsics.areEqual(this.dynamicPollerParams, playerParams.dynamicPollerParams);
    }

    public final AdDataType getAdDataType() {
        return this.adDataType;
    }

    public PlayerParams(AdSdk adSdk, AdFormat adFormat, AdDataType adDataType, CoroutineScope coroutineScope, AdObjectType adObjectType, CoroutineDispatcher playerExtractorDispatcher, CoroutineDispatcher callbackDispatcher, String sharedPrefKeyForStats, PlayerConfigOwner playerConfigOwner, PollerConfig pollerConfig, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(adSdk, adFormat, (mask & 4) != 0 ? AdDataType.UNKNOWN : adDataType, coroutineScope, adObjectType, (mask & 32) != 0 ? Dispatchers.getDefault() : playerExtractorDispatcher, (mask & 64) != 0 ? Dispatchers.getMain() : callbackDispatcher, (mask & 128) != 0 ? null : sharedPrefKeyForStats, (mask & 256) != 0 ? PlayerConfigOwner.AD : playerConfigOwner, (mask & 512) != 0 ? null : pollerConfig);
    }

    public int hashCode() {
        int iHashCode = ((((((((((((((((this.adSdk.hashCode() * 31) + this.adFormat.hashCode()) * 31) + this.adDataType.hashCode()) * 31) + this.coroutineScope.hashCode()) * 31) + this.reflectionId.hashCode()) * 31) + this.playerExtractorDispatcher.hashCode()) * 31) + this.callbackDispatcher.hashCode()) * 31) + (this.sharedPrefKeyForStats == null ? 0 : this.sharedPrefKeyForStats.hashCode())) * 31) + this.playerConfigOwner.hashCode()) * 31;
        PollerConfig pollerConfig = this.dynamicPollerParams;
        return iHashCode + (pollerConfig != null ? pollerConfig.hashCode() : 0);
    }

    public String toString() {
        return "PlayerParams(adSdk=" + this.adSdk + ", adFormat=" + this.adFormat + ", adDataType=" + this.adDataType + ", coroutineScope=" + this.coroutineScope + ", reflectionId=" + this.reflectionId + ", playerExtractorDispatcher=" + this.playerExtractorDispatcher + ", callbackDispatcher=" + this.callbackDispatcher + ", sharedPrefKeyForStats=" + this.sharedPrefKeyForStats + ", playerConfigOwner=" + this.playerConfigOwner + ", dynamicPollerParams=" + this.dynamicPollerParams + ")";
    }
}
