/*
 * Builds a VastAdLoaderImpl on every call, with nothing cached here, passing in the parser,
 * creative repository, VAST tracker and connection status from their own factories; the Context is
 * used only to create the ScreenService.
 */
@file:JvmName("VastAdLoaderKt")

package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import android.content.Context
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.VastTracker
import io.voodoo.adn.sdk.internal.core.shared.repository.adCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionStatusService
import io.voodoo.adn.sdk.internal.core.shared.services.ScreenService

fun VastAdLoader(context: Context): VastAdLoader = VastAdLoaderImpl(
  parser = VastParser(),
  repository = adCreativeRepository(),
  vastTracker = VastTracker(),
  connectionStatus = ConnectionStatusService(),
  screenService = ScreenService(context)
)
