/*
 * Holds the controllers of one VAST ad. build creates them from the ad model, the render and
 * feature configs and the link handler; the getters hand them out, and destroy releases them. main
 * stays null until build runs. After build, the secondary stays null when the ad has no companion,
 * and the end screen stays null when the ad info has none.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render

import io.voodoo.adn.sdk.internal.core.ad.endscreen.render.EndScreenController
import io.voodoo.adn.sdk.internal.core.ad.endscreen.render.EndScreenControllerImpl
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionController
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionControllerImpl
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearController
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearControllerImpl
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

/**
 * The controllers of one VAST ad: the linear (main), the optional companion (secondary) and the
 * optional end screen, which the ad info gives.
 */
internal class VastAdCreativeControllers {
    private var main: LinearController? = null
    private var secondary: CompanionController? = null
    private var endScreen: EndScreenController? = null

    /**
     * Replaces any controllers built before.
     */
    fun build(
        parameters: AdInfo,
        ad: VastAdModel,
        adRenderConfig: AdRenderConfig,
        featureConfig: AdFeatureConfig,
        externalLinkHandler: ExternalLinkHandler,
    ) {
        // Destroys the previous controllers, so a rebuild releases the ones it replaces.
        destroy()
        main = LinearControllerImpl(ad.linear, adRenderConfig, featureConfig, externalLinkHandler)
        secondary = ad.companion?.let { CompanionControllerImpl(it, adRenderConfig, featureConfig, externalLinkHandler) }
        // Built only when the ad info yields end screen data.
        endScreen = parameters.endScreen()?.let { EndScreenControllerImpl(it, adRenderConfig, featureConfig, externalLinkHandler) }
    }

    fun main(): LinearController? = main

    fun secondary(): CompanionController? = secondary

    fun endScreen(): EndScreenController? = endScreen

    /**
     * Safe to call more than once.
     */
    fun destroy() {
        // Each controller that is present is destroyed; absent ones are skipped.
        main?.destroy()
        secondary?.destroy()
        endScreen?.destroy()
    }
}
