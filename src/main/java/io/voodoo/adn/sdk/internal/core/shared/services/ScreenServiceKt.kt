/*
 * Creates the screen service, always backed by AndroidScreenService for the given Context.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import android.content.Context

internal fun ScreenService(context: Context): ScreenService {
    return AndroidScreenService(context)
}
