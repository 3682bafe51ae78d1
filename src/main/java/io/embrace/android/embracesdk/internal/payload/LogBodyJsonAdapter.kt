/*
 * Converts LogBody to and from a JSON object with one "message" field, using Moshi. While reading,
 * a bitmask records whether "message" appeared. If it did, the adapter calls the ordinary
 * constructor. If not, it calls Kotlin's defaults constructor through reflection with that mask,
 * and caches that constructor.
 */
package io.embrace.android.embracesdk.internal.payload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LogBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogBody>() {
    /**
     * selectName returns index 0 for "message" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "message")

    /**
     * The lookup is cached across calls; concurrent first calls may each look it up, which is
     * harmless.
     */
    @Volatile
    private var constructorRef: Constructor<LogBody>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("LogBody").append(')')
    }

    override fun fromJson(reader: JsonReader): LogBody {
        var message: String? = null
        reader.beginObject()
        // All bits start set; clearing bit 0 records that "message" was present, even when its
        // value is JSON null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are dropped together with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 cleared means every field was given. Otherwise the mask, still -1, makes the
        // defaults constructor use LogBody's default for message.
        if (mask0 == 0xfffffffe.toInt()) {
            return LogBody(
                message = message
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: LogBody::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LogBody?) {
        // Callers that must write null have to wrap this adapter with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
