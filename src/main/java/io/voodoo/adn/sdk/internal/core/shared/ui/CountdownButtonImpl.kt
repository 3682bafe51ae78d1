/*
 * A ConstraintLayout button that counts down using one of three modes (a draining progress bar, a
 * seconds label, or a hidden icon) and only lets its inner click zone be tapped once the count
 * reaches zero. registerLifeCycle must run before setCountdown, which reads the lifecycle to build
 * a LifecycleCountdown; startCountdown then starts it. Each emitted timeLeft is collected on a
 * main-thread scope and passed to onCountDownChange, which updates the mode's widgets and toggles
 * clickability. render applies colors, text size and the click-zone ratio, and
 * updateClickRatioToAfterClickValue switches that ratio to its after-click value.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.model.CountdownButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.CountdownRenderMode
import io.voodoo.adn.sdk.internal.core.shared.model.ViewClickRatio
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleCountdown
import io.voodoo.adn.sdk.internal.core.shared.utils.millisToSecond

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Subtracted from any ratio above PERCENT_40 before the click zone is resized, so 0.5 becomes 0.4.
 */
private const val CLICKABLE_MARGIN_PERCENT = 0.1f
private const val PERCENT_40 = 0.4f

internal class CountdownButtonImpl(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), CountdownButton {

  /**
   * Main dispatcher lets collected countdown values touch views directly; once destroy cancels it,
   * later launchIn calls start nothing.
   */
  private val scope = CoroutineScope(Dispatchers.Main)

  private val progressBar: ProgressBar
  private val iconView: ImageView
  private val textView: TextView

  private val clickableZone: View

  private var countdown: LifecycleCountdown? = null

  /**
   * Last ratio passed to render, kept so updateClickRatioToAfterClickValue can reapply it using
   * valueAfterClick.
   */
  private var clickRatio: ViewClickRatio? = null

  /**
   * Once true, render still stores new ratios but no longer resizes the click zone itself.
   */
  private var useAfterClickRatio = false

  /**
   * Read by setCountdown, so registerLifeCycle has to be called first or access throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var activityLifecycle: Lifecycle

  /**
   * Assigned in setCountdown; onCountDownChange reads it, so cancelCountDown before any
   * setCountdown throws.
   */
  private lateinit var countdownRenderMode: CountdownRenderMode

  init {
    inflate(context, R.layout.adn__view_countdown_button, this)
    progressBar = findViewById(R.id.adn__countdownButtonProgress)
    iconView = findViewById(R.id.adn__countdownButtonIcon)
    textView = findViewById(R.id.adn__countdownButtonText)
    clickableZone = findViewById(R.id.adn__countdownClickZone)
  }

  override val viewId: Int
    get() = id

  override fun registerLifeCycle(lifecycle: Lifecycle) {
    activityLifecycle = lifecycle
  }

  override fun destroy() {
    scope.cancel()
    countdown?.destroy()
    countdown = null
  }

  @Suppress("MagicNumber")
  override fun setCountdown(
    initialTime: Long,
    renderMode: CountdownRenderMode,
  ) {
    // Modes only show views (INVISIBLE_ICON only hides the icon), so visibility left by an earlier
    // mode carries over.
    when (renderMode) {
      CountdownRenderMode.PROGRESS_ICON -> {
        // Max equals initialTime and progress is later set to timeLeft, so the bar drains from
        // full to empty.
        progressBar.max = initialTime.toInt()
        progressBar.visibility = VISIBLE
        iconView.visibility = VISIBLE
      }

      CountdownRenderMode.TEXT_ICON -> {
        textView.visibility = VISIBLE
      }

      CountdownRenderMode.INVISIBLE_ICON -> {
        iconView.visibility = GONE
      }
    }
    // Clicks stay blocked until onCountDownChange sees a timeLeft of exactly zero.
    clickableZone.isClickable = false
    countdownRenderMode = renderMode
    // Any earlier countdown is destroyed before it is replaced.
    countdown?.destroy()
    countdown =
      LifecycleCountdown(
        initialTime,
        renderMode.timeInterval,
        activityLifecycle
      ).also {
        it.timeLeft
          .onEach { timeLeft -> onCountDownChange(timeLeft) }
          .launchIn(scope)
      }
  }

  override fun setOnClick(onClick: () -> Unit) {
    clickableZone.setOnClickListener { onClick() }
  }

  override fun startCountdown() {
    countdown?.start()
  }

  override fun cancelCountDown() {
    countdown?.destroy()
    // Forces the finished state directly: icon shown as per mode and the click zone made
    // clickable.
    onCountDownChange(0)
  }

  override fun render(render: CountdownButtonRender) {
    // Any failure, such as a bad resource id, is swallowed and leaves the remaining properties
    // unapplied.
    runCatching {
      iconView.setImageResource(render.icons.primary)
      iconView.imageTintList = ColorStateList.valueOf(render.tint)
      textView.setTextColor(render.tint)
      textView.textSize = render.textSize.toFloat()
      progressBar.progressTintList = ColorStateList.valueOf(render.progressTint)
      clickRatio = render.clickSizeRatio
      if (!useAfterClickRatio) {
        setClickSizeRatio(render.clickSizeRatio)
      }
    }
  }

  override fun setVisible(visible: Boolean) {
    visibility = if (visible) VISIBLE else GONE
  }

  private fun setClickSizeRatio(ratioResize: ViewClickRatio?) {
    // valueAfterClick once updateClickRatioToAfterClickValue has run, otherwise value.
    val ratio = if (useAfterClickRatio) ratioResize?.valueAfterClick else ratioResize?.value
    // A null ratio falls back to 2, so 2 - 0.1 = 1.9 goes to resizeChild; 0.3 passes unchanged.
    val ratioOfChild = (ratio ?: 2f).let {
      if (it > PERCENT_40) it - CLICKABLE_MARGIN_PERCENT else it
    }
    resizeChild(clickableZone, ratioOfChild)
  }

  override fun updateClickRatioToAfterClickValue() {
    useAfterClickRatio = true
    setClickSizeRatio(clickRatio)
  }

  override fun setDebuggable(debugEnabled: Boolean) {
    if (!debugEnabled) {
      return
    }
    // Red background shows the click zone's bounds for debugging.
    clickableZone.setBackgroundColor(Color.RED)
  }

  override fun setTag(key: String) {
    // A key of "close" gives the click zone the tag "closeclickZone".
    clickableZone.tag = "${key}clickZone"
    super.setTag(key)
  }

  private fun onCountDownChange(timeLeft: Long) {
    when (countdownRenderMode) {
      CountdownRenderMode.PROGRESS_ICON -> {
        progressBar.progress = timeLeft.toInt()
      }

      CountdownRenderMode.TEXT_ICON -> {
        // Shows remaining seconds, then at zero or below swaps the label for the icon.
        if (timeLeft > 0) {
          textView.text = timeLeft.millisToSecond().toString()
        } else {
          textView.visibility = GONE
          iconView.visibility = VISIBLE
        }
      }

      CountdownRenderMode.INVISIBLE_ICON -> {
        if (timeLeft == 0L) {
          iconView.visibility = VISIBLE
        }
      }
    }
    // Only an exact zero enables clicks; any other value disables them again.
    clickableZone.isClickable = timeLeft == 0L
  }
}
