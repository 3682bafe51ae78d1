/*
 * Keeps a weak reference to the most recently created or resumed activity, so callers such as
 * AdPoller can get the foreground activity without keeping it alive.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Tracks the app's current activity through the activity lifecycle callbacks it is registered for. */
object ActivityProvider : Application.ActivityLifecycleCallbacks {
    /**
     * Null before the first callback and after the tracked activity is destroyed.
     */
    private var current: WeakReference<Activity>? = null

    @JvmStatic
    fun getActivity(): Activity? = current?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: destroying an older activity after a newer one resumed keeps the newer
        // one.
        if (current?.get() === activity) current = null
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
