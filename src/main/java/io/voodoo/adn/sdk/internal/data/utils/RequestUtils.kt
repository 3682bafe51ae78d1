/*
 * Helpers for building requests: a Ktor per-request timeout, random UUID strings and single-line
 * Base64 of a JSON object.
 */
package io.voodoo.adn.sdk.internal.data.utils

import android.util.Base64
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import java.util.UUID
import org.json.JSONObject

internal fun HttpRequestBuilder.requestTimeoutMillis(timeoutMillis: Long) {
    this.timeout { requestTimeoutMillis = timeoutMillis }
}

internal fun randomUUID(): String = UUID.randomUUID().toString()

/**
 * NO_WRAP keeps the Base64 output on one line, with no newline characters.
 */
internal fun JSONObject.toBase64(): String =
    this.toString().toByteArray().let { Base64.encodeToString(it, Base64.NO_WRAP) }
