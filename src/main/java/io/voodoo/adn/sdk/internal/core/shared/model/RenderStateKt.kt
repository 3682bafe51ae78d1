/*
 * Converts any Result to a RenderState: Failure gives FAIL, Success gives SUCCESS, and the payload
 * is ignored.
 */
@file:JvmName("RenderStateKt")

package io.voodoo.adn.sdk.internal.core.shared.model

internal fun Result<*, *>.toRenderState(): RenderState {
    return when (this) {
        is Result.Failure -> RenderState.FAIL
        is Result.Success -> RenderState.SUCCESS
    }
}
