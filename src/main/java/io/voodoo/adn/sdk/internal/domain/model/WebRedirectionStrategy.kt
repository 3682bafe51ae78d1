package io.voodoo.adn.sdk.internal.domain.model

/**
 * When a web creative may open an external link: always, only after a user tap, or never.
 */
internal enum class WebRedirectionStrategy {
    ALWAYS,
    AFTER_CLICK,
    NEVER,
}
