/*
 * Holds web-creative settings: a preload flag, plus an optional redirection strategy and time
 * between redirections, both null when absent.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.sdk.internal.domain.model.WebRedirectionStrategy

internal class AdWebConfig(
    val preLoad: Boolean,
    val redirectionStrategy: WebRedirectionStrategy? = null,
    val timeBetweenRedirections: Long? = null
)
