package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * The corner of its parent that a button is pinned to.
 */
enum class ViewAlignment { TOP_START, TOP_END, BOTTOM_START, BOTTOM_END }
