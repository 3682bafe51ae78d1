/*
 * Declares a suspending loader, invoked like a function through its operator, that turns adm into
 * a VastAdModel or a VastError.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.Result

interface VastAdLoader {
  suspend operator fun invoke(
    adm: String
  ): Result<VastAdModel, VastError>
}
