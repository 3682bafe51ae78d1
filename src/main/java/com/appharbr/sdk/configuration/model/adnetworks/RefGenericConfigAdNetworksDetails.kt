package com.appharbr.sdk.configuration.model.adnetworks

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * Reflection depths of a network config: `md`, `vast_md`, and per-mediator overrides
 * `{"<mediator>": {"<format>": md}}`.
 */
class RefGenericConfigAdNetworksDetails(private val json: JSONObject) {
    fun getMd(): Int = json.optInt("md", 0)

    fun getVastMD(): Int = json.optInt("vast_md", 0)

    /** The depth for an ad mediated by [mediatorSdk] in [adFormat], else [getMd]. */
    fun getActualMd(mediatorSdk: AdSdk, adFormat: AdFormat): Int? =
        json.optJSONObject(mediatorSdk.lowerCaseName)?.takeIf { it.has(adFormat.lowerCaseName) }
            ?.getInt(adFormat.lowerCaseName) ?: getMd()
}
