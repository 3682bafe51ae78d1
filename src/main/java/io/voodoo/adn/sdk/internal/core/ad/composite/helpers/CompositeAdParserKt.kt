/*
 * Every CompositeAdParser() call returns the same lazily created CompositeAdParserImpl.
 */
@file:JvmName("CompositeAdParserKt")

package io.voodoo.adn.sdk.internal.core.ad.composite.helpers

internal fun CompositeAdParser(): CompositeAdParser = Instance

private val Instance: CompositeAdParserImpl by lazy { CompositeAdParserImpl() }
