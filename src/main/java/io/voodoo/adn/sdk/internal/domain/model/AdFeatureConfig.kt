package io.voodoo.adn.sdk.internal.domain.model

import kotlinx.serialization.Serializable

/**
 * How an ad reacts to clicks and web redirections. A null field leaves the default behaviour.
 */
@Serializable
internal class AdFeatureConfig(
    val redirectionStrategy: WebRedirectionStrategy? = null,
    val minTimeBetweenRedirections: Seconds? = null,
    val endScreenClickStrategy: ClickStrategy? = null,
    val ctaClickStrategy: ClickStrategy? = null,
)

/**
 * A whole number of seconds, written in JSON as a plain number.
 */
@Serializable
@JvmInline
internal value class Seconds(val value: Int)
