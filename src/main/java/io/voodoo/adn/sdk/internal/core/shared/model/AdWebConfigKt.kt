/*
 * Derives an AdWebConfig from an ad's feature config, with the preload flag passed in by the
 * caller; the AdInfo overload just delegates to its ad's featureConfig.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.sdk.internal.core.shared.utils.secondToMillis
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

internal fun AdInfo.toAdWebConfig(preload: Boolean): AdWebConfig {
    return ad.featureConfig.toAdWebConfig(preload)
}

/**
 * A missing minTimeBetweenRedirections or value leaves timeBetweenRedirections null; otherwise the
 * value goes through secondToMillis.
 */
internal fun AdFeatureConfig.toAdWebConfig(preload: Boolean): AdWebConfig {
    return AdWebConfig(
        preload,
        redirectionStrategy,
        timeBetweenRedirections = minTimeBetweenRedirections?.value?.secondToMillis()
    )
}
