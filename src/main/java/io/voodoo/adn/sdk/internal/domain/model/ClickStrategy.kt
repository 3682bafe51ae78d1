package io.voodoo.adn.sdk.internal.domain.model

/**
 * Which part of an ad view takes click-throughs: the whole view, or only the CTA button.
 */
internal enum class ClickStrategy {
    ALL,
    CTA_ONLY,
}
