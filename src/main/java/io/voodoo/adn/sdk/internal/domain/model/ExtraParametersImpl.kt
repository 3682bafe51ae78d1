package io.voodoo.adn.sdk.internal.domain.model

/**
 * Extra bid token parameters set by the app, as a JSON string and as a map.
 */
internal class ExtraParametersImpl {
    var tokenJsonParams: String? = null
    var tokenParams: MutableMap<String, Any>? = null
}
