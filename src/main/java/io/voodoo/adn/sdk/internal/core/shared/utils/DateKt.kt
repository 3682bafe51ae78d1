/*
 * Formats dates with a zoneless timestamp pattern, in the default zone or in UTC, and converts
 * between seconds and milliseconds.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
/**
 * Cloning keeps the pattern and locale but lets this copy use UTC.
 */
private val utcDateFormat = (dateFormat.clone() as SimpleDateFormat).apply {
    this.timeZone = TimeZone.getTimeZone("UTC")
}

internal fun createSimpleDateFormat(pattern: String): SimpleDateFormat =
    SimpleDateFormat(pattern, Locale.ROOT).apply {
        this.timeZone = TimeZone.getTimeZone("UTC")
    }

internal fun utcNow() = utcDate(Date())

internal fun now() = localDate(Date())

internal fun utcDate(date: Date) = utcDateFormat.format(date)

internal fun localDate(date: Date) = dateFormat.format(date)

/**
 * Integer division truncates, so 1999 ms gives 1.
 */
internal fun Long.millisToSecond(): Long = this / 1000

internal fun Int.secondToMillis(): Long = this * 1000L
