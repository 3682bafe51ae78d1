package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.open.AdnMediationType

/**
 * The mediation that calls the SDK; UNKNOWN until the app tells.
 */
internal class MediationInfoImpl {
    var mediationType: AdnMediationType = AdnMediationType.UNKNOWN
}
