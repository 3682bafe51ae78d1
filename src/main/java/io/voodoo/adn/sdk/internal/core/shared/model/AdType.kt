/*
 * The ad formats the SDK tells apart, one value per format.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

enum class AdType { VAST, COMPOSITE, WEB_STREAM }
