/*
 * Supplies an icon button render preset whose defaults give an info icon at the top-start corner,
 * with the shared default size, colour and margins; any argument can be overridden.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_COLOR
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_MARGINS
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_SIZE

internal class DefaultPrivacyButton(
    size: ViewSize = DEFAULT_BUTTON_SIZE,
    tint: Int = DEFAULT_BUTTON_COLOR,
    alignment: ViewAlignment = ViewAlignment.TOP_START,
    margins: ViewMargins = DEFAULT_BUTTON_MARGINS,
    icon: Int = R.drawable.adn__ic_info,
) : IconButtonRender(size, tint, alignment, margins, icons = ViewIcons(icon))
