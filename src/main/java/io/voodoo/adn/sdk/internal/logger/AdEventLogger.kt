/*
 * Process-wide gate for ad log events: log forwards an event to the custom logger only when
 * verbose mode is on and a logger has been set.
 */
package io.voodoo.adn.sdk.internal.logger

internal object AdEventLogger {
    private var enabled: Boolean = false
    private var customLogger: CustomAdEventLogger? = null

    fun setVerbose(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isVerbose(): Boolean = enabled

    fun setCustomLogger(logger: CustomAdEventLogger) {
        customLogger = logger
    }

    fun log(event: AdLogEvent) {
        if (!enabled) return
        customLogger?.log(event)
    }
}
