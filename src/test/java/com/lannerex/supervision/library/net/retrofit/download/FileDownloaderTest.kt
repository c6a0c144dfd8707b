/*
 * Runs a local HttpServer as the glasses' file endpoint and checks that downloadWithRetry
 * continues a partial file instead of starting over. Each test puts the first 20000 of 50000 bytes
 * on disk, records every Range header the server receives and compares the final file byte for
 * byte. The first server answers the whole remainder at once. The second cuts its first answer
 * short, so the retry must ask again from the new length.
 */
package com.lannerex.supervision.library.net.retrofit.download

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** A file fetched from the glasses' LAN file server (here a server on this machine), resumed with Range. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class FileDownloaderTest {

    @Test
    fun downloadResumesFromThePartAlreadyOnDisk() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        // A repeating byte pattern, so a chunk written at the wrong offset would not match.
        val content = ByteArray(50_000) { (it % 251).toByte() }
        val ranges = mutableListOf<String?>()
        // Port 0 lets the system pick a free port, read back later from glasses.address.
        val glasses = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        glasses.createContext("/v1/files/clip.mp4") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range")
            ranges.add(range)
            // No Range header gives from 0 and a plain 200 with the whole file. "bytes=20000-"
            // gives from 20000 and a 206 with Content-Range "bytes 20000-49999/50000" and a
            // 30000-byte body.
            val from = range?.removePrefix("bytes=")?.substringBefore('-')?.toInt() ?: 0
            if (from > 0) exchange.responseHeaders.add("Content-Range", "bytes $from-${content.size - 1}/${content.size}")
            exchange.sendResponseHeaders(if (from > 0) 206 else 200, (content.size - from).toLong())
            exchange.responseBody.use { it.write(content, from, content.size - from) }
        }
        glasses.start()
        try {
            val url = "http://127.0.0.1:${glasses.address.port}/v1/files/clip.mp4"
            val destination = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4")
            // Leaves the first 20000 bytes on disk, as an earlier interrupted download would.
            destination.writeBytes(content.copyOf(20_000))

            assertTrue(FileDownloader.downloadWithRetry(url, destination))
            // One request starting at the existing length shows the file was resumed, not fetched
            // again.
            assertEquals(listOf<String?>("bytes=20000-"), ranges)
            assertArrayEquals(content, destination.readBytes())
        } finally {
            // stop(0) shuts down at once, without waiting for open exchanges.
            glasses.stop(0)
        }
    }

    @Test
    fun aRetryAfterACutOffResumesFromTheBytesNowOnDisk() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        val content = ByteArray(50_000) { (it % 251).toByte() }
        val ranges = mutableListOf<String?>()
        val glasses = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        glasses.createContext("/v1/files/cut.mp4") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range")
            ranges.add(range)
            // This handler expects a Range header on every request, and the !! throws if one is
            // missing.
            val from = range!!.removePrefix("bytes=").substringBefore('-').toInt()
            exchange.responseHeaders.add("Content-Range", "bytes $from-${content.size - 1}/${content.size}")
            exchange.sendResponseHeaders(206, (content.size - from).toLong())
            // The first answer breaks off after 10000 bytes, as when the glasses' Wi-Fi drops.
            val end = if (ranges.size == 1) from + 10_000 else content.size
            exchange.responseBody.write(content, from, end - from)
            exchange.responseBody.flush()
            if (end < content.size) throw IOException("connection lost")
            exchange.close()
        }
        glasses.start()
        try {
            val url = "http://127.0.0.1:${glasses.address.port}/v1/files/cut.mp4"
            val destination = File(RuntimeEnvironment.getApplication().cacheDir, "cut.mp4")
            destination.writeBytes(content.copyOf(20_000))

            assertTrue(FileDownloader.downloadWithRetry(url, destination))
            // The retry starts at 30000: the 20000 bytes already there plus the 10000 received
            // before the cut, which shows the partial bytes were kept.
            assertEquals(listOf<String?>("bytes=20000-", "bytes=30000-"), ranges)
            assertArrayEquals(content, destination.readBytes())
        } finally {
            glasses.stop(0)
        }
    }
}
