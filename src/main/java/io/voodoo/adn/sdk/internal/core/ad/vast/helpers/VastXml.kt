/*
 * Builds the VAST model in two passes. readElement first loads the whole document into an Element
 * tree, and then the to* mappers walk that tree and build model objects, dropping any part they
 * cannot use. Element keeps its attributes, its children in document order and its own text. The
 * mappers look children up by exact, case-sensitive name, so a differently cased tag counts as
 * absent.
 */
@file:JvmName("VastXmlKt")

package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import io.voodoo.adn.sdk.internal.core.ad.vast.model.CreativeType
import io.voodoo.adn.sdk.internal.core.ad.vast.model.HtmlResource
import io.voodoo.adn.sdk.internal.core.ad.vast.model.IFrameResource
import io.voodoo.adn.sdk.internal.core.ad.vast.model.StaticResource
import io.voodoo.adn.sdk.internal.core.ad.vast.model.Vast
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastAd
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastAdChild
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastAdParameters
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastCompanion
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastCreative
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastCreativeChild
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastIcon
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastInLine
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastLinear
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastMediaFile
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastOffset
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastResource
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastTracking
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastTrackingEvent
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastVideoClicks
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastWrapper
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Reads a VAST document from the parser. Returns null when the root element is not VAST; throws
 * on malformed XML. Ads without InLine or Wrapper, creatives that are neither Linear nor
 * CompanionAds, unknown tracking events and unusable resources are dropped.
 */
internal fun parseVast(parser: XmlPullParser): Vast? {
    // Skips anything before the first start tag; a document with no element gives null.
    while (parser.next() != XmlPullParser.START_TAG) {
        if (parser.eventType == XmlPullParser.END_DOCUMENT) return null
    }
    if (parser.name != "VAST") return null
    // The whole tree is read before any mapping, so malformed XML anywhere throws before a model
    // exists.
    val vast = parser.readElement()
    return Vast(
        ads = vast.all("Ad").mapNotNull { it.toAd() },
        errors = vast.texts("Error"),
    )
}

/**
 * An element with its attributes, its children and its text (CDATA included, trimmed).
 */
private class Element(val name: String, val attributes: Map<String, String>) {
    val children = mutableListOf<Element>()
    /**
     * Holds only this element's own text events, joined together; the children's text stays in the
     * children.
     */
    val content = StringBuilder()

    fun text(): String = content.toString().trim()
    /**
     * Returns the first match only, so a repeated child such as a second Duration is ignored.
     */
    fun child(name: String): Element? = children.firstOrNull { it.name == name }
    fun all(name: String): List<Element> = children.filter { it.name == name }
    /**
     * Texts that are empty after trimming are dropped.
     */
    fun texts(name: String): List<String> = all(name).map { it.text() }.filter { it.isNotEmpty() }
    fun intAttribute(name: String): Int? = attributes[name]?.trim()?.toIntOrNull()
}

/**
 * Reads the element that starts at the current START_TAG, up to its END_TAG.
 */
private fun XmlPullParser.readElement(): Element {
    // Recursive: each nested START_TAG reads its own subtree, so the call depth follows the
    // nesting of the XML. associate keeps the last value if an attribute name repeats.
    val element = Element(name, (0 until attributeCount).associate { getAttributeName(it) to getAttributeValue(it) })
    while (true) {
        when (next()) {
            XmlPullParser.START_TAG -> element.children += readElement()
            XmlPullParser.TEXT -> element.content.append(text)
            XmlPullParser.END_TAG -> return element
            // A tag left open at the end of input is reported as malformed.
            XmlPullParser.END_DOCUMENT -> throw XmlPullParserException("Unexpected end of document")
        }
    }
}

/**
 * InLine wins when both children exist. An ad with neither, or a Wrapper without a non-empty
 * VASTAdTagURI, maps to null and is dropped by parseVast.
 */
private fun Element.toAd(): VastAd? {
    val inLine = child("InLine")
    val wrapper = child("Wrapper")
    val adChild = when {
        inLine != null -> VastAdChild.InLine(
            VastInLine(inLine.texts("Impression"), inLine.texts("Error"), inLine.creatives())
        )
        wrapper != null -> wrapper.child("VASTAdTagURI")?.text()?.takeIf { it.isNotEmpty() }?.let { uri ->
            VastAdChild.Wrapper(VastWrapper(uri, wrapper.texts("Impression"), wrapper.texts("Error"), wrapper.creatives()))
        }
        else -> null
    } ?: return null
    // A missing or non-integer sequence becomes null.
    return VastAd(attributes["id"], intAttribute("sequence"), adChild)
}

private fun Element.creatives(): List<VastCreative> =
    child("Creatives")?.all("Creative").orEmpty().mapNotNull { creative ->
        val linear = creative.child("Linear")
        val companionAds = creative.child("CompanionAds")
        // A creative holding both Linear and CompanionAds is read as Linear only.
        when {
            linear != null -> VastCreativeChild.Linear(linear.toLinear())
            companionAds != null -> VastCreativeChild.Companions(companionAds.all("Companion").map { it.toCompanion() })
            else -> null
        }?.let { VastCreative(it) }
    }

/**
 * An absent or unparseable Duration or skipoffset becomes null rather than failing the ad.
 */
private fun Element.toLinear(): VastLinear = VastLinear(
    skipOffset = attributes["skipoffset"]?.toOffset(),
    adParameters = child("AdParameters")?.let { VastAdParameters(it.text()) },
    durationMillis = child("Duration")?.text()?.toMillis(),
    mediaFiles = child("MediaFiles")?.all("MediaFile").orEmpty().map { it.toMediaFile() },
    trackingList = trackingList(),
    videoClicks = child("VideoClicks")?.let {
        VastVideoClicks(it.child("ClickThrough")?.text()?.takeIf { url -> url.isNotEmpty() }, it.texts("ClickTracking"))
    },
    icons = child("Icons")?.all("Icon").orEmpty().mapNotNull { it.toIcon() },
)

/**
 * The url is the trimmed text and is not checked here; the loader rejects a blank one for the
 * chosen file.
 */
private fun Element.toMediaFile(): VastMediaFile = VastMediaFile(
    url = text(),
    type = attributes["type"],
    delivery = attributes["delivery"],
    apiFramework = attributes["apiFramework"],
    widthPx = intAttribute("width"),
    heightPx = intAttribute("height"),
    bitrate = intAttribute("bitrate"),
    minBitrate = intAttribute("minBitrate"),
    maxBitrate = intAttribute("maxBitrate"),
)

/**
 * Uses the first usable resource in document order; an icon with none is dropped.
 */
private fun Element.toIcon(): VastIcon? {
    val resource = resources().firstOrNull() ?: return null
    val clicks = child("IconClicks")
    return VastIcon(
        resource = resource,
        clickThroughUrl = clicks?.child("IconClickThrough")?.text()?.takeIf { it.isNotEmpty() },
        clickTracking = clicks?.texts("IconClickTracking").orEmpty(),
        viewTracking = texts("IconViewTracking"),
    )
}

/**
 * Unlike an icon, a companion is kept even with no resources; the loader filters those out.
 */
private fun Element.toCompanion(): VastCompanion = VastCompanion(
    widthPx = intAttribute("width"),
    heightPx = intAttribute("height"),
    resources = resources(),
    clickThroughUrl = child("CompanionClickThrough")?.text()?.takeIf { it.isNotEmpty() },
    clickTracking = texts("CompanionClickTracking"),
    trackingList = trackingList(),
)

/**
 * Scans every child, so resources may appear in any order. Example: a StaticResource with
 * creativeType "image/png" becomes Image, while one with "text/plain" or no creativeType is
 * dropped.
 */
private fun Element.resources(): List<VastResource> = children.mapNotNull { element ->
    val content = element.text()
    when {
        content.isEmpty() -> null
        element.name == "StaticResource" -> CreativeType.from(element.attributes["creativeType"])?.let {
            VastResource.Static(StaticResource(content, it))
        }
        element.name == "IFrameResource" -> VastResource.IFrame(IFrameResource(content))
        element.name == "HTMLResource" -> VastResource.Html(HtmlResource(content))
        else -> null
    }
}

/**
 * A Tracking with an unknown event or an empty url is dropped; its offset is optional.
 */
private fun Element.trackingList(): List<VastTracking> =
    child("TrackingEvents")?.all("Tracking").orEmpty().mapNotNull { tracking ->
        val event = VastTrackingEvent.from(tracking.attributes["event"]) ?: return@mapNotNull null
        val url = tracking.text().takeIf { it.isNotEmpty() } ?: return@mapNotNull null
        VastTracking(event, url, tracking.attributes["offset"]?.toOffset())
    }

/**
 * "n%" or "HH:MM:SS(.mmm)".
 */
private fun String.toOffset(): VastOffset? {
    val value = trim()
    // Examples: "25%" gives Percents(25), and "12.5%" gives null because the number must be an
    // integer. "00:00:05" gives Time(5000).
    return if (value.endsWith("%")) {
        value.dropLast(1).trim().toIntOrNull()?.let { VastOffset.Percents(it) }
    } else {
        value.toMillis()?.let { VastOffset.Time(it) }
    }
}

/**
 * "HH:MM:SS(.mmm)" to milliseconds; null when it is not in that form.
 */
private fun String.toMillis(): Long? {
    // Example: "00:01:30.500" splits into 0, 1 and 30.5, giving (0 + 60) * 1000 + 30500 = 90500.
    // "1:30" has only two parts and gives null.
    val parts = trim().split(":")
    if (parts.size != 3) return null
    val hours = parts[0].toLongOrNull() ?: return null
    val minutes = parts[1].toLongOrNull() ?: return null
    val seconds = parts[2].toDoubleOrNull() ?: return null
    return (hours * 3600 + minutes * 60) * 1000 + Math.round(seconds * 1000)
}
