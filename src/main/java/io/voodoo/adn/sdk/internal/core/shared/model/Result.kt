package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * Outcome of a load, parse or render: a value or an error. Exactly two subtypes, so a `when` over
 * it needs no else branch.
 */
sealed class Result<out T, out E> {

    class Success<out T>(val value: T) : Result<T, Nothing>()

    class Failure<out E>(val value: E) : Result<Nothing, E>() {
        fun stringValue(): String = value.toString()
    }
}
