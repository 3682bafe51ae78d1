/*
 * Shortcut returning the Context held in ApplicationContext.value.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import android.content.Context

internal fun applicationContext(): Context = ApplicationContext.value
