package io.voodoo.adn.sdk.internal.core.shared.utils

import android.content.Context

/**
 * The application context, set once when the SDK initializes.
 */
internal object ApplicationContext {
    lateinit var value: Context
}
