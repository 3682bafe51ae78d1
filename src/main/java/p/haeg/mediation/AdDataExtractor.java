package p.haeg.mediation;

import java.lang.ref.WeakReference;

/**
 * Reads the data of the ad object it is attached to.
 */
public interface AdDataExtractor {
    void attach(WeakReference<Object> adReference);

    Object getData();
}
