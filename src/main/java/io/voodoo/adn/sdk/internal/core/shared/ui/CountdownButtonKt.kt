package io.voodoo.adn.sdk.internal.core.shared.ui

/**
 * File-private, so no clash with the same-named constants in CountdownButtonImpl.
 */
private const val CLICKABLE_MARGIN_PERCENT = 0.1f

private const val PERCENT_40 = 0.4f
