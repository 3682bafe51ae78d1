/*
 * Runs an ad SDK end to end from one activity. onCreate builds the native ad's views and binder,
 * starts SDK initialization and requests an interstitial bid token. When the token arrives,
 * loadInterstitial loads a VAST markup and shows the ad as soon as it loads. Closing the
 * interstitial calls loadNative, which loads a native JSON markup and binds it into the views. The
 * fields server, nativeViews and binder are set in onCreate and read later by these callbacks, so
 * onCreate must finish first.
 */
package io.voodoo.adn.example

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.voodoo.adn.sdk.open.AdnAdError
import io.voodoo.adn.sdk.open.AdnAdPlacement
import io.voodoo.adn.sdk.open.AdnAdRequest
import io.voodoo.adn.sdk.open.AdnBidTokenCallback
import io.voodoo.adn.sdk.open.AdnFullscreenAd
import io.voodoo.adn.sdk.open.AdnFullscreenAdListener
import io.voodoo.adn.sdk.open.AdnInitializationCallback
import io.voodoo.adn.sdk.open.AdnInitializationStatus
import io.voodoo.adn.sdk.open.AdnMediationType
import io.voodoo.adn.sdk.open.AdnNativeAd
import io.voodoo.adn.sdk.open.AdnNativeAdListener
import io.voodoo.adn.sdk.open.AdnNativeAdViewBinder
import io.voodoo.adn.sdk.open.AdnSdk
import org.json.JSONObject

/**
 * The app's part: initializes the SDK, asks a bid token, loads and shows an interstitial and loads and
 * binds a native ad, printing each SDK callback. The mediation's part (the markup it got back for the
 * bid token) is played by [markup], whose creatives the server named in the intent serves.
 */
class ExampleActivity : Activity() {
    /**
     * Base URL of the creative server. It is read from the EXTRA_SERVER intent extra, and every
     * creative URL is built as "$server/<path>", so it must not end with a slash.
     */
    private lateinit var server: String
    private lateinit var nativeViews: LinearLayout
    private lateinit var binder: AdnNativeAdViewBinder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws if the extra is missing, so the activity has to be started with
        // EXTRA_SERVER set.
        server = intent.getStringExtra(EXTRA_SERVER)!!
        nativeViews = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val title = TextView(this)
        val icon = ImageView(this)
        val body = TextView(this)
        val media = FrameLayout(this)
        val cta = Button(this)
        // Each asset view is added at a fixed 400×120 px, in the order icon, title, body, media,
        // call to action.
        listOf(icon, title, body, media, cta).forEach { nativeViews.addView(it, 400, 120) }
        setContentView(nativeViews)
        // The binder is kept in a field because loadNative's callback binds through it and later
        // reads its title and button text back.
        binder = AdnNativeAdViewBinder.Builder(nativeViews).setTitleTextView(title).setIconImageView(icon)
            .setBodyTextView(body).setMediaContentViewGroup(media).setCallToActionButton(cta).build()

        AdnSdk.initialize(this, AdnMediationType.CUSTOM, object : AdnInitializationCallback {
            override fun onCompletion(status: AdnInitializationStatus) = print("initialize: onCompletion($status)")
        })
        // The token is requested right after initialize, without waiting for onCompletion, and is
        // only logged, cut to its first 32 characters.
        AdnSdk.getBidToken(AdnAdPlacement.INTERSTITIAL, object : AdnBidTokenCallback {
            override fun onComplete(response: String) {
                print("getBidToken: onComplete(${response.take(32)}…)")
                // runOnUiThread runs loadInterstitial on the main thread: at once if already
                // there, otherwise by posting it.
                runOnUiThread { loadInterstitial() }
            }
        })
    }

    /**
     * run makes the interstitial instance the receiver, so setListener and load act on it; the
     * listener is set before load so the load's callbacks reach it.
     */
    private fun loadInterstitial() = AdnSdk.getInterstitialAdInstance(this).run {
        setListener(object : AdnFullscreenAdListener {
            override fun onAdLoaded(ad: AdnFullscreenAd) {
                print("interstitial: onAdLoaded(canShow=${ad.canShow()})")
                // The ad is shown as soon as it loads; the canShow result is only logged and does
                // not gate show().
                ad.show()
            }
            override fun onAdLoadFailed(error: AdnAdError) = print("interstitial: onAdLoadFailed($error)")
            override fun onAdShowFailed(error: AdnAdError) = print("interstitial: onAdShowFailed($error)")
            override fun onAdShown() = print("interstitial: onAdShown()")
            override fun onAdImpression() = print("interstitial: onAdImpression()")
            override fun onAdClicked() = print("interstitial: onAdClicked()")
            override fun onAdClosed() {
                print("interstitial: onAdClosed()")
                // Starting the native load only on close makes the two ads run one after the
                // other, never at the same time.
                loadNative()
            }
        })
        load(AdnAdRequest(markup(vast())))
    }

    private fun loadNative() = AdnSdk.getNativeAdInstance(this).run {
        setListener(object : AdnNativeAdListener {
            override fun onAdLoaded(ad: AdnNativeAd) {
                val info = ad.adInfo()
                print("native: onAdLoaded(title=${info?.title}, icon=${info?.icon}, aspectRatio=${info?.contentAspectRatio})")
                ad.bind(binder)
                // Half a second after bind, this reads the title and call-to-action text back from
                // the views, to log what the bind left there.
                nativeViews.postDelayed({
                    print("native: bound (title: ${binder.titleTextView?.text}, call to action: ${binder.callToActionButton?.text})")
                }, 500)
            }
            override fun onAdLoadFailed(error: AdnAdError) = print("native: onAdLoadFailed($error)")
            override fun onAdShowFailed(error: AdnAdError) = print("native: onAdShowFailed($error)")
            override fun onAdImpression() = print("native: onAdImpression()")
            override fun onAdClicked() = print("native: onAdClicked()")
        })
        load(AdnAdRequest(markup(nativeJson())))
    }

    /**
     * Wraps a creative in the JSON that AdnAdRequest takes, e.g.
     * {"adm":"<VAST…>","layoutConfig":{"skipDelaySeconds":1,"closeDelaySeconds":1}}, serialized to
     * a string.
     */
    private fun markup(adm: String) = JSONObject().put("adm", adm)
        .put("layoutConfig", JSONObject().put("skipDelaySeconds", 1).put("closeDelaySeconds", 1)).toString()

    /**
     * A VAST 3.0 inline ad holding one 2-second progressive MP4. Its impression and complete
     * trackers and its video all point at server.
     */
    private fun vast() = """<VAST version="3.0"><Ad><InLine><Impression>$server/impression</Impression>
        <Creatives><Creative><Linear><Duration>00:00:02</Duration>
        <TrackingEvents><Tracking event="complete">$server/complete</Tracking></TrackingEvents>
        <MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="320" height="480">$server/video.mp4</MediaFile></MediaFiles>
        </Linear></Creative></Creatives></InLine></Ad></VAST>"""

    /**
     * Native JSON with a title, two images (main.png with aspect ratio 1.91) and two data values;
     * every URL except the click link points at server.
     */
    private fun nativeJson() = """{"native":{"assets":[{"id":1,"title":{"text":"Example app"}},
        {"id":2,"img":{"url":"$server/icon.png"}},{"id":3,"data":{"value":"An app worth a try"}},
        {"id":4,"img":{"url":"$server/main.png","ext":{"aspectratio":1.91}}},{"id":6,"data":{"value":"Install"}}],
        "link":{"url":"https://landing.example/app"},"imptrackers":["$server/native-impression"]}}"""

    /**
     * The "[example]" prefix sets these lines apart from the "[server]" lines that ExampleRun
     * prints.
     */
    private fun print(line: String) = println("[example] $line")

    companion object {
        // Intent extra key under which the caller passes the server's base URL.
        const val EXTRA_SERVER = "server"
    }
}
