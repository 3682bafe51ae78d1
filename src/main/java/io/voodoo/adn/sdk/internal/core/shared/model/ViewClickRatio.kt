package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * The share of a button's size that its click zone takes, before and after the first click.
 */
class ViewClickRatio(val value: Float, val valueAfterClick: Float = value)
