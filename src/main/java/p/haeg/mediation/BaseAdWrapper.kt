package p.haeg.mediation

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Holds one ad object, weakly, and the activity that shows it.
 *
 * @param classNames the ad network's activity classes; null or empty takes any activity
 */
open class BaseAdWrapper(val classNames: List<String>?, val eventBus: EventBus?) {
    var adObjectReference: WeakReference<Any>? = null
    private var activityReference: WeakReference<Activity>? = null

    val activity: Activity?
        get() = activityReference?.get()

    /**
     * Keeps [activity] when it is one of the network's activity classes.
     */
    fun attachActivity(activity: Activity?) {
        if (activity != null && (classNames.isNullOrEmpty() || activity.javaClass.name in classNames)) {
            activityReference = WeakReference(activity)
        }
    }

    open fun release() {
        adObjectReference?.clear()
        adObjectReference = null
        activityReference = null
    }
}
