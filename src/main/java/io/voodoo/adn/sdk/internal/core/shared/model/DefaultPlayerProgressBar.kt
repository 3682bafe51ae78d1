/*
 * Presets a ProgressbarRender whose only setting, its tint, has a shared default colour.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_PLAYER_PROGRESS_COLOR

class DefaultPlayerProgressBar(tint: Int = DEFAULT_PLAYER_PROGRESS_COLOR): ProgressbarRender(tint)
