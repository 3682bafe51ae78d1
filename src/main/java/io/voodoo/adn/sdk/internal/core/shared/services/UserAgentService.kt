/*
 * Declares a callable that yields the agent string used by the shared HttpClient.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

internal interface UserAgentService {
    operator fun invoke(): String
}
