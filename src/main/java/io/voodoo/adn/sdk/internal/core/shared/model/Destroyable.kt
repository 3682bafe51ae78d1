/*
 * Declares a single destroy() hook that implementers use for teardown.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

internal interface Destroyable {

    fun destroy()
}
