/*
 * Tracks the device's current connection as a state flow. On construction it reads the active
 * network once and registers a default-network callback: capability changes re-read the
 * connection, and loss of the network clears it to null. Each read classifies the active
 * NetworkInfo as Wi-Fi, Ethernet, a mobile generation or Unknown, together with its metered flag,
 * and any exception falls back to an unmetered Unknown. Callers can read the latest value, suspend
 * until a non-null value appears, or ask directly whether the active network has internet
 * capability.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.core.net.ConnectivityManagerCompat
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Ethernet
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Mobile2g
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Mobile3g
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Mobile4g
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Mobile5g
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.MobileUnknown
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Unknown
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.WIFI
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

internal class ConnectionStatusServiceImpl(context: Context) : ConnectionStatusService {

    // ==============================================
    //  1- Private members
    // ==============================================

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Guards startListenNetworkState so the callback is registered at most once per instance; it
     * is set to true before registering and stays true even if registration throws.
     */
    private val isListen = AtomicBoolean(false)

    private var networkCallback = NetworkStateCallback()

    /**
     * Null means no connected network. As a StateFlow it keeps only the latest value and does not
     * emit again when an equal value is set.
     */
    private val currentConnectionInfoEvent = MutableStateFlow<ConnectionInfo?>(null)

    // ==============================================
    //  2- Init
    // ==============================================

    init {
        // Listening starts as soon as the service is built, so currentConnectionInfo has a value
        // without any further call.
        startListenNetworkState()
    }

    private fun startListenNetworkState() {
        // Make sure we do not already listening
        if (isListen.get()) {
            return
        }
        // Notify that we are listening
        isListen.set(true)
        // Reads the state once before registering, so the flow is filled before the first callback
        // arrives.
        refreshCurrentConnectionInfo()
        try {
            // If registration throws, the flow is updated only by refreshes from awaitConnection.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } catch (ex: Throwable) {
            // Ignore
        }
    }

    // ==============================================
    //  3- Getters
    // ==============================================

    override fun currentConnectionInfo(): ConnectionInfo? = currentConnectionInfoEvent.value

    override suspend fun awaitConnection(): ConnectionInfo {
        // Refreshing first returns a connection that already exists without waiting for a
        // callback. Otherwise the call suspends until a callback writes a non-null value.
        refreshCurrentConnectionInfo()
        // The cast only narrows the nullable type, because first has already skipped null values.
        return currentConnectionInfoEvent.first { it != null } as ConnectionInfo
    }

    // ==============================================
    //  4- Public
    // ==============================================

    override fun isNetworkAvailable(): Boolean {
        // A missing active network or missing capabilities both count as unavailable, and only
        // NET_CAPABILITY_INTERNET is checked.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    // ==============================================
    //  5- Private
    // ==============================================

    private fun refreshCurrentConnectionInfo() {
        currentConnectionInfoEvent.value = getConnectionInfo()
    }

    private fun resetCurrentConnectionInfo() {
        currentConnectionInfoEvent.value = null
    }

    private fun getConnectionInfo(): ConnectionInfo? {
        return try {
            legacyConnectionInfo()
        } catch (ex: Throwable) {
            // Any exception from the read gives a non-null Unknown, so a waiting awaitConnection
            // still resumes.
            ConnectionInfo(
                isMetered = false,
                type = Unknown,
            )
        }
    }

    private fun legacyConnectionInfo(): ConnectionInfo? {
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // A network that is present but not connected is treated as no network.
        if (networkInfo == null || !networkInfo.isConnected) return null
        return ConnectionInfo(
            isMetered = ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager),
            type = when (networkInfo.type) {
                // For mobile networks the subtype picks the generation: for example,
                // NETWORK_TYPE_LTE gives Mobile4g and NETWORK_TYPE_HSPAP gives Mobile3g.
                ConnectivityManager.TYPE_MOBILE -> mobileConnectionType(networkInfo.subtype)
                ConnectivityManager.TYPE_WIFI -> WIFI
                ConnectivityManager.TYPE_ETHERNET -> Ethernet
                else -> Unknown
            }
        )
    }

    /**
     * Subtypes not listed here, including NETWORK_TYPE_UNKNOWN, map to MobileUnknown.
     */
    private fun mobileConnectionType(subtype: Int): ConnectionType = when (subtype) {
        TelephonyManager.NETWORK_TYPE_NR -> Mobile5g
        TelephonyManager.NETWORK_TYPE_LTE -> Mobile4g
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_IDEN,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        -> Mobile2g
        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        -> Mobile3g
        else -> MobileUnknown
    }

    private inner class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Any capability change re-reads the full state through connectivityManager and
            // ignores the capabilities passed in.
            refreshCurrentConnectionInfo()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Clears the state to null, so later awaitConnection calls suspend until a capability
            // change or refresh finds a connection.
            resetCurrentConnectionInfo()
        }
    }
}
