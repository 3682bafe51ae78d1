/*
 * Declares a suspending parser, called like a function, that turns an adm string into a
 * CompositeAdModel or an Exception.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.helpers

import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.Result

internal interface CompositeAdParser {
    suspend operator fun invoke(adm: String): Result<CompositeAdModel, Exception>
}
