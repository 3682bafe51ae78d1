/*
 * Stages a creative's rendering reports, from NONE through PROGRESS to SUCCESS or FAIL.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

enum class RenderState { NONE, PROGRESS, SUCCESS, FAIL }
