package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal enum class CreativeType {
    Image, JS;

    companion object {
        /** From a StaticResource creativeType attribute; null for a type that cannot be shown. */
        fun from(mimeType: String?): CreativeType? = when {
            mimeType == null -> null
            mimeType.startsWith("image/", ignoreCase = true) -> Image
            mimeType.endsWith("javascript", ignoreCase = true) -> JS
            else -> null
        }
    }
}
