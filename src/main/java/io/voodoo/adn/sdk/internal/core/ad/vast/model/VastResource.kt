/*
 * Puts the three VAST resource kinds behind content(), which returns the string to render for each
 * kind.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal sealed class VastResource {
    abstract fun content(): String

    class Html(private val resource: HtmlResource) : VastResource() {
        override fun content(): String = resource.resource
    }

    class IFrame(private val resource: IFrameResource) : VastResource() {
        override fun content(): String = resource.resource
    }

    class Static(private val resource: StaticResource) : VastResource() {
        fun isImageResource(): Boolean = resource.creativeType == CreativeType.Image

        /**
         * An Image static resource returns its raw value, while a JS one is wrapped in a script
         * tag that loads that value as its src.
         */
        override fun content(): String = when (resource.creativeType) {
            CreativeType.Image -> resource.resource
            CreativeType.JS -> "<script src=\"${resource.resource}\"></script>"
        }
    }
}
