package io.voodoo.adn.sdk.open

import android.net.Uri
import android.view.View

/**
 * Assets of a loaded [AdnNativeAd], for apps that render the ad themselves.
 */
interface AdnNativeAdInfo {
  val title: String?
  val body: String?
  val advertiser: String?
  val callToAction: String?

  /** Downloaded icon and main image, as file URIs. */
  val icon: Uri?
  val mainImage: Uri?

  val mediaView: View?
  val privacyView: View?

  /** Width / height of the main media, 0 when unknown. */
  val contentAspectRatio: Float

  fun getTextAsset(id: Int): String?

  fun getImageAsset(id: Int): Uri?
}
