package io.voodoo.adn.sdk.internal.data.utils

/**
 * Outcome of a data-layer call: the value, or the exception that stopped it.
 */
internal sealed class CallResult<out T> {
    class Success<out T>(val value: T) : CallResult<T>()

    class Error(val exception: Exception) : CallResult<Nothing>()

    companion object {
        fun <T> success(value: T): CallResult<T> = Success(value)

        fun error(exception: Exception): CallResult<Nothing> = Error(exception)
    }
}
