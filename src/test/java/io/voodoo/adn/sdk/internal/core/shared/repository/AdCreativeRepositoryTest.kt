/*
 * Tests the creative file cache in AdCreativeRepositoryImpl. It covers downloading a URL into the
 * app's "adn_assets" directory, answering repeat calls from the cached file without a new request,
 * keeping concurrent downloads apart, turning HTTP and connection failures into CreativeError
 * values, and cleanup. setUp starts the loopback server, sets ApplicationContext.value and builds
 * a new repository per test, so no repository state is carried between tests.
 */
package io.voodoo.adn.sdk.internal.core.shared.repository

import android.content.Context
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance
import io.voodoo.adn.sdk.internal.core.shared.utils.ApplicationContext
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The creative file cache, fed by a local server. */
@RunWith(RobolectricTestRunner::class)
class AdCreativeRepositoryTest {
    private val server = MockWebServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var repository: AdCreativeRepository

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        ApplicationContext.value = context
        repository = AdCreativeRepositoryImpl(context, httpClientInstance())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun downloadsIntoTheCacheOnceThenAnswersTheCachedCopy() = runBlocking {
        // The bytes vary along the body, so a truncated or misordered write fails the array
        // comparison.
        val body = ByteArray(300_000) { (it % 251).toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(body)))
        val url = server.url("/video.mp4").toString()
        // Before the first load, nothing is saved for the URL.
        assertNull(repository.getSavedCreativeFile(url))

        val file = (repository.getOrLoadCreativeFile(url) as Result.Success).value
        assertArrayEquals(body, file.readBytes())
        // getDir with mode 0 is the app-private directory, and the file must sit directly in it.
        assertEquals(context.getDir("adn_assets", 0), file.parentFile)

        // The server has only one enqueued response, so the second call must be served from the
        // cache. The request count confirms it.
        val again = repository.getOrLoadCreativeFile(url) as Result.Success
        assertEquals(file, again.value)
        assertEquals(file, repository.getSavedCreativeFile(url))
        assertEquals(1, server.requestCount)
    }

    /** The repository's clock stands still here, as for downloads that start in the same millisecond. */
    @Test
    @Config(instrumentedPackages = ["io.voodoo.adn.sdk.internal.core.shared.repository"])
    fun concurrentDownloadsEachCacheTheirOwnFile() = runBlocking {
        // Each body uses a different multiplier, so a file holding another download's bytes fails
        // its comparison.
        val bodies = List(4) { n -> ByteArray(100_000) { (it * (n + 1) % 251).toByte() } }
        server.dispatcher = object : Dispatcher() {
            // The path "/0" to "/3" selects the body by index. Throttling to 16,384 bytes every 20
            // ms stretches the downloads so they overlap.
            override fun dispatch(request: RecordedRequest) = MockResponse()
                .setBody(Buffer().write(bodies[request.path!!.drop(1).toInt()])).throttleBody(16_384, 20, TimeUnit.MILLISECONDS)
        }
        // Four downloads run on IO threads at once, and each result must hold the bytes of its own
        // URL.
        val results = bodies.indices.map { async(Dispatchers.IO) { repository.getOrLoadCreativeFile(server.url("/$it").toString()) } }
        results.awaitAll().forEachIndexed { n, result -> assertArrayEquals(bodies[n], (result as Result.Success).value.readBytes()) }
    }

    @Test
    fun failedDownloadsReportACreativeError() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(404))
        val missing = server.url("/missing.png").toString()
        assertSame(CreativeError.LoadHttpError, (repository.getOrLoadCreativeFile(missing) as Result.Failure).value)
        // A failed download must leave no file starting with TEMP in the cache directory.
        assertFalse(context.getDir("adn_assets", 0).list()!!.any { it.startsWith("TEMP") })

        // The URL is taken before shutdown, so the later request gets a connection failure rather
        // than an HTTP status.
        val unreachable = server.url("/gone.png").toString()
        server.shutdown()
        assertSame(CreativeError.LoadError, (repository.getOrLoadCreativeFile(unreachable) as Result.Failure).value)
    }

    @Test
    fun cleanupRemovesTempAndExpiredFilesOnly() {
        val dir = context.getDir("adn_assets", 0)
        // Three files: a TEMP-prefixed partial file, a file last modified eight days ago and a new
        // one. Only the first two should go.
        val temp = File(dir, "TEMP123").apply { writeText("partial") }
        val expired = File(dir, "old").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 8 * 24 * 3600_000L) }
        val fresh = File(dir, "fresh").apply { writeText("x") }

        repository.tryCleanup()
        val deadline = System.currentTimeMillis() + 5_000
        // Polls for up to 5 seconds, allowing tryCleanup to delete in the background after it
        // returns.
        while ((temp.exists() || expired.exists()) && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertFalse(temp.exists())
        assertFalse(expired.exists())
        assertTrue(fresh.exists())
    }
}
