package io.voodoo.adn.sdk.internal.logger

import android.util.Log

/**
 * SDK log. Debug lines are written only when verbose; errors always. Verbose also turns on the
 * HTTP event log of [AdEventLogger].
 */
internal object AdnLogger {
    var isVerbose: Boolean = false
        set(value) {
            field = value
            AdEventLogger.setVerbose(value)
        }

    fun d(tag: String, message: String) {
        if (isVerbose) Log.d(tag, message)
    }

    fun e(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }
}
