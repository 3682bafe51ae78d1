package io.voodoo.adn.sdk.internal.domain.model

/**
 * The user's privacy state as the app reports it.
 */
internal class PrivacyInfoImpl {
    var hasUserConsent: Boolean = false
    var adsEnforcement: Boolean = false
    var hasCoppa: Boolean = false

    /**
     * Device data and ids leave the device only with the user's consent, for a user who is not a
     * child, and when ads enforcement does not restrict them.
     */
    fun canSendDeviceInfo(): Boolean = hasUserConsent && !hasCoppa && !adsEnforcement
}
