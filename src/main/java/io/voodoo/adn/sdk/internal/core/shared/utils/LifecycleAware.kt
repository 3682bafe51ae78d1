/*
 * Contract for components that take a Lifecycle to register with.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import androidx.lifecycle.Lifecycle

internal interface LifecycleAware {

    fun registerLifeCycle(lifecycle: Lifecycle)
}
