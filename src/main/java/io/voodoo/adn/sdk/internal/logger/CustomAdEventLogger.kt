/*
 * Single-method interface, usable as a lambda, that receives ad log events.
 */
package io.voodoo.adn.sdk.internal.logger

fun interface CustomAdEventLogger {
    fun log(event: AdLogEvent)
}
