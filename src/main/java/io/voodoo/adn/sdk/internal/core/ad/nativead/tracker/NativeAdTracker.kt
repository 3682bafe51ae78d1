package io.voodoo.adn.sdk.internal.core.ad.nativead.tracker

/**
 * Tracks events which occur during a native ad's lifecycle.
 */
interface NativeAdTracker {

  /**
   * Track native ad events.
   *
   * @param urls the tracking url to notify
   * @return `true` when sending the tracking urls was started, `false` when there was nothing to send
   */
  fun track(urls: List<String>?): Boolean
}
