package io.voodoo.adn.sdk.internal.core.shared.services

import android.content.Context

/**
 * Reads the current display metrics of the context.
 */
internal class AndroidScreenService(private val context: Context) : ScreenService {

    override suspend operator fun invoke(): ScreenData {
        val metrics = context.resources.displayMetrics
        return ScreenData(metrics.widthPixels, metrics.heightPixels)
    }
}
