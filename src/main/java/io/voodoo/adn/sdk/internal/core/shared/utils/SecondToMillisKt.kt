package io.voodoo.adn.sdk.internal.core.shared.utils

/**
 * Plain-function form of Int.secondToMillis(); in DateKt it would clash with it on the JVM.
 */
internal fun secondToMillis(seconds: Int): Long = seconds.secondToMillis()
