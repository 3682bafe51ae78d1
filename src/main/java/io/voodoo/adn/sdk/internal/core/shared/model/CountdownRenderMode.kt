package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * How a countdown button shows the time left; timeInterval is its tick in milliseconds.
 */
enum class CountdownRenderMode(val timeInterval: Long) {
    PROGRESS_ICON(50),
    TEXT_ICON(1000),
    INVISIBLE_ICON(1000),
}
