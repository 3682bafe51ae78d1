// Stand-in for androidx.core.net.ConnectivityManagerCompat, delegating to the framework ConnectivityManager.
package androidx.core.net

import android.net.ConnectivityManager

object ConnectivityManagerCompat {
    @JvmStatic
    fun isActiveNetworkMetered(cm: ConnectivityManager): Boolean = cm.isActiveNetworkMetered
}
