package io.embrace.android.embracesdk.internal.payload

import com.squareup.moshi.JsonClass

/**
 * The body of a log: its message.
 */
@JsonClass(generateAdapter = true)
data class LogBody(
    val message: String? = null
)
