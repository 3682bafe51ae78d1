/*
 * Downloads ad creatives over HTTP into an app-private directory, names each file by the MD5 hash
 * of its URL, and reuses any non-empty file already saved under that name. getOrLoadCreativeFile
 * runs the download on the IO dispatcher under a 60-second limit. loadCreativeContent fetches a
 * body as text without caching it. tryCleanup starts background pruning on cleanupScope, which
 * removes leftover temp files and files older than seven days, and removes every file when free
 * space is low.
 */
package io.voodoo.adn.sdk.internal.core.shared.repository

import android.content.Context
import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.copyAndClose
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.services.requestTimeoutMillis
import io.voodoo.adn.sdk.internal.core.shared.utils.toMD5
import io.voodoo.adn.sdk.internal.logger.AdnLogger
import java.io.File
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class AdCreativeRepositoryImpl(
    private val appContext: Context,
    private val httpClient: HttpClient,
) : AdCreativeRepository {

    private val cleanupScope = CoroutineScope(Dispatchers.IO)
    /**
     * Holds the last launched cleanup, so that tryCleanup skips launching while one is still
     * active.
     */
    private var cleanupJob: Job? = null

    override suspend fun getOrLoadCreativeFile(
        url: String,
    ): Result<File, CreativeError> {
        return withContext(Dispatchers.IO + Job()) {
            // getOrLoadFile never returns null, so a null here means only that the 60-second limit
            // expired.
            withTimeoutOrNull(CREATIVE_TIMEOUT) {
                getOrLoadFile(url)
            } ?: Result.Failure(CreativeError.LoadTimeout)
        }
    }

    override suspend fun loadCreativeContent(url: String): Result<String, CreativeError> {
        return try {
            // This request has its own 5,000 ms limit, and hitting it maps to LoadTimeout rather
            // than LoadError.
            val response = httpClient.get(url) { requestTimeoutMillis(WRAPPER_TIMEOUT_MILLIS) }
            if (response.status.isSuccess()) {
                Result.Success(response.bodyAsText())
            } else {
                Result.Failure(CreativeError.LoadHttpError)
            }
        } catch (_: HttpRequestTimeoutException) {
            Result.Failure(CreativeError.LoadTimeout)
        } catch (_: Exception) {
            Result.Failure(CreativeError.LoadError)
        }
    }

    override suspend fun getSavedCreativeFile(url: String): File? {
        return getCacheDir()?.let { cacheDir ->
            val dstFile = fileFromUrl(cacheDir, url)
            // A zero-length file counts as not saved, so an empty file is never returned as a
            // cached creative.
            if (dstFile.exists() && dstFile.length() > 0) {
                dstFile
            } else {
                null
            }
        }
    }

    private fun fileFromUrl(fileDir: File, url: String): File {
        // The same URL always maps to the same name, which is how repeat calls find an earlier
        // download.
        val fileName = url.toMD5()
        return File(fileDir, fileName)
    }

    private suspend fun getOrLoadFile(
        creativeUrl: String,
    ): Result<File, CreativeError> {
        val cacheDir = getCacheDir() ?: return Result.Failure(CreativeError.CacheError)
        val dstFile = fileFromUrl(cacheDir, creativeUrl)

        if (dstFile.exists() && dstFile.length() > 0) {
            return Result.Success(dstFile)
        }

        // The body is written under a TEMP-prefixed random name first, so a partial download never
        // sits under the final hashed name.
        val tmpFile = File(cacheDir, randomTempFileName())

        return try {
            val response = httpClient.get(creativeUrl)
            if (response.status.isSuccess()) {
                response.bodyAsChannel().copyAndClose(tmpFile.writeChannel())
                tmpFile.renameTo(dstFile)
                Result.Success(dstFile)
            } else {
                Result.Failure(CreativeError.LoadHttpError)
            }
        } catch (error: Throwable) {
            Log.e(TAG, error.toString())
            Result.Failure(CreativeError.LoadError)
        } finally {
            // After a successful rename the temp path no longer exists; after a failure this
            // removes the partial download.
            tmpFile.delete()
        }
    }

    override fun tryCleanup() {
        try {
            if (cleanupJob?.isActive == true) return
            cleanupJob = cleanupScope.launch { this@AdCreativeRepositoryImpl.cleanupAdFiles() }
        } catch (error: Throwable) {
            AdnLogger.e(TAG, error)
        }
    }

    private fun cleanupAdFiles() {
        try {
            val cacheDir = getCacheDir() ?: return

            // Removes leftover TEMP files and files past their TTL.
            cacheDir.deleteFiles { it.isTempAsset() || it.isExpiredAsset() }

            // When storage is running low, drop every cached asset.
            val freeSpace = cacheDir.freeSpace
            // A value of 0 means the size is unknown, so it does not trigger a purge. For example,
            // 5 MiB free is under 10,485,760 bytes, so every file is deleted.
            if (freeSpace >= 1 && freeSpace < MIN_CACHE_SIZE_BYTES) {
                cacheDir.deleteFiles { it.isFile }
            }
        } catch (error: Throwable) {
            AdnLogger.e(TAG, error)
        }
    }

    private fun File.deleteFiles(predicate: (File) -> Boolean): Unit? {
        // listFiles gives null if the directory cannot be listed, and then nothing is deleted.
        return this.listFiles(predicate)?.forEach { it.delete() }
    }

    private fun File.isTempAsset(): Boolean {
        return this.name.startsWith(TEMP)
    }

    private fun File.isExpiredAsset(): Boolean {
        val lastModified = this.lastModified()
        // lastModified is 0 when unknown, and such files never expire. A file modified 8 days ago
        // gives 691,200,000 ms, which exceeds 604,800,000, so it is expired.
        return lastModified > 0 && System.currentTimeMillis() - lastModified > ASSET_DEFAULT_TTL
    }

    private fun getCacheDir(): File? {
        return try {
            // Mode 0 creates or opens a directory private to the app.
            appContext.getDir(CACHE_DIR, 0)
        } catch (error: Throwable) {
            AdnLogger.e(TAG, error)
            null
        }
    }

    companion object {
        private const val TAG = "VastMediaRepository"
        private const val CACHE_DIR = "adn_assets"
        private const val TEMP = "TEMP"
        private val CREATIVE_TIMEOUT = 60.seconds
        private const val WRAPPER_TIMEOUT_MILLIS = 5_000L
        private const val ASSET_DEFAULT_TTL = 7 * 24 * 60 * 60 * 1000
        private const val MIN_CACHE_SIZE_BYTES = 10 * 1024 * 1024

        private fun randomTempFileName(): String {
            // The TEMP prefix lets cleanup recognise abandoned downloads by name.
            return TEMP + UUID.randomUUID()
        }
    }
}
