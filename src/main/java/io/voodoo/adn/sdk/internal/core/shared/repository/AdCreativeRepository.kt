/*
 * Declares suspending lookups keyed by a creative URL that return a File or String wrapped in
 * Result with CreativeError, plus a nullable saved-file lookup and a cleanup call.
 */
package io.voodoo.adn.sdk.internal.core.shared.repository

import io.voodoo.adn.sdk.internal.core.shared.model.Result
import java.io.File

interface AdCreativeRepository {
    fun tryCleanup()

    suspend fun getOrLoadCreativeFile(url: String): Result<File, CreativeError>

    suspend fun getSavedCreativeFile(url: String): File?

    suspend fun loadCreativeContent(url: String): Result<String, CreativeError>
}
