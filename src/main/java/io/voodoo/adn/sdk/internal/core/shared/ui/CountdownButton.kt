package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.CountdownButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.CountdownRenderMode
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware

/**
 * Skip or close button that becomes clickable once its countdown reaches zero. The lifecycle must
 * be registered before setCountdown.
 */
internal interface CountdownButton : Destroyable, LifecycleAware {

    val viewId: Int

    fun setCountdown(totalCountdownMillis: Long, renderMode: CountdownRenderMode)

    fun setOnClick(onClick: () -> Unit)

    fun startCountdown()

    /**
     * Stops the countdown and makes the button clickable at once.
     */
    fun cancelCountDown()

    fun render(render: CountdownButtonRender)

    fun setVisible(visible: Boolean)

    fun updateClickRatioToAfterClickValue()

    fun setDebuggable(debugEnabled: Boolean)

    fun setTag(key: String)
}
