package p.haeg.mediation;

import kotlin.Metadata;

@Metadata(d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0005\b \u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\b\u0010\u0003\u001a\u00020\u0002H\u0016J\u0012\u0010\u0007\u001a\u00020\u00062\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0016J\b\u0010\b\u001a\u00020\u0006H\u0016\u00a8\u0006\u000b", d2 = {"Lp/haeg/w/wi;",
        "Lp/haeg/w/vi;", "Lp/haeg/w/s1;", "getAdType", "Lp/haeg/w/ik;", "params", "", "a", "g", "<init>", "()V",
        "appharbr_release"}, k = 1, mv = {1, 8, 0})
public abstract class DefaultAdTypeProvider implements AdTypeProvider {
    @Override
    public AdCreativeType getAdType() {
        return AdCreativeType.UNKNOWN;
    }

    @Override
    public boolean matches(AdEnrichmentParam params) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
