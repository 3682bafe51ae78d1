package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * Only the tint is configurable. The default is an opaque ARGB value.
 */
class DefaultPlayerProgressBar(tint: Int = 0xFF1877F2.toInt()): ProgressbarRender(tint)
