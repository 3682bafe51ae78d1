/*
 * Declares a suspending, invocable source of ScreenData for callers.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

internal interface ScreenService {
    suspend operator fun invoke(): ScreenData
}
