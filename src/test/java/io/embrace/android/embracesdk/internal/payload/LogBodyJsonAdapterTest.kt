/*
 * Checks the Moshi adapter of LogBody. A message round-trips. Unknown names are skipped, and a
 * missing or null message reads back as the default or as null. The generated adapter, built on
 * its own, throws when asked to write null.
 */
package io.embrace.android.embracesdk.internal.payload

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LogBodyJsonAdapterTest {
    private val moshi = Moshi.Builder().build()
    private val adapter = moshi.adapter(LogBody::class.java)

    @Test
    fun writesAndReadsBackTheMessage() {
        // Moshi finds the generated adapter and wraps it to pass nulls through.
        assertEquals("GeneratedJsonAdapter(LogBody).nullSafe()", adapter.toString())
        val json = adapter.toJson(LogBody(message = "hello"))
        assertEquals("{\"message\":\"hello\"}", json)
        assertEquals(LogBody("hello"), adapter.fromJson(json))
    }

    @Test
    fun absentMessageKeepsTheDefaultAndUnknownNamesAreSkipped() {
        // Both the nested object and the number under unknown names are skipped whole.
        val body = adapter.fromJson("{\"other\":{\"a\":[1,2]},\"level\":3}")
        assertEquals(LogBody(), body)
        assertNull(adapter.fromJson("{\"message\":null}")!!.message)
    }

    @Test(expected = NullPointerException::class)
    fun refusesToWriteNull() {
        // Built directly rather than through Moshi, so no nullSafe wrapper handles the null value.
        LogBodyJsonAdapter(moshi).toJson(null)
    }
}
