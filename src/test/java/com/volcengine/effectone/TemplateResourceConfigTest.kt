/*
 * Runs each test against a JDK HttpServer bound to loopback, and points EOResourceManager's
 * requestBuilder at it after init and setHttpClient. The first test reads one panel config and
 * checks both the request path and the parsed tab title. The second downloads a zipped template,
 * deletes its unpacked files and checks that a second load fetches them again. Each server is
 * stopped in finally, so a failed assertion does not leave it listening.
 */
package com.volcengine.effectone

import app.appholder.ApplicationHolder
import app.resource2.ResourceUrlProvider
import com.sun.net.httpserver.HttpServer
import com.volcengine.ck.highlight.ext.utils.EONetWorker
import com.volcengine.effectone.resource.api.EOResourceConfig
import com.volcengine.effectone.resource.api.EOResourceManager
import com.volcengine.effectone.resource.api.EOResourcePanelKey
import com.volcengine.effectone.resource.data.EOResourceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The template panel config is fetched from the template resource host through the app's request
 *  builder (ResourceUrlProvider) and network client (EONetWorker). */
@RunWith(RobolectricTestRunner::class)
class TemplateResourceConfigTest {

    @Test
    fun templatePanelLoadsFromTheResourceHost() {
        val paths = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which is read back through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The root context catches every path, records it and answers with the same one-tab
            // JSON.
            createContext("/") { exchange ->
                paths += exchange.requestURI.path
                val body = """{"data":{"tabs":[{"uniqueId":"t1","titleDict":{"en":"Travel"},"relativePath":"templates/t1"}]}}"""
                    .toByteArray()
                // The length header is the body's byte count, so the client reads exactly that
                // many bytes.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            ApplicationHolder.init(RuntimeEnvironment.getApplication())
            EOResourceManager.init(EOResourceConfig.Builder().setLanguage("en").build())
            EOResourceManager.setHttpClient(EONetWorker())
            // Set after init, which builds resourceConfig, so it replaces whatever host the config
            // held.
            EOResourceManager.resourceConfig.requestBuilder = ResourceUrlProvider("http://127.0.0.1:${server.address.port}")

            val data = EOResourceManager.loadConfigByPanelKey(EOResourcePanelKey.TALNENOR_TEMPLATES.value, false)

            // Exactly one request is made, and the panel key maps to this config file under the
            // host.
            assertEquals(listOf("/EffectResource/Panel_configs/eo_talnenor.json"), paths)
            assertEquals(0, data.resValue)
            assertEquals(listOf("Travel"), data.tabs.map { it.title })
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aTemplateWhoseFilesWereDeletedIsDownloadedAgain() {
        // Builds a zip with one entry, t2/template.json, holding "{}".
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("t2/template.json")); it.write("{}".toByteArray()) }
        }.toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Only this path is served; a request for any other path gets the server's not-found
            // reply.
            createContext("/RemoteResource/templates/t2.zip") { exchange ->
                exchange.sendResponseHeaders(200, zip.size.toLong())
                exchange.responseBody.use { it.write(zip) }
            }
            start()
        }
        try {
            ApplicationHolder.init(RuntimeEnvironment.getApplication())
            EOResourceManager.init(EOResourceConfig.Builder().setLanguage("en").build())
            EOResourceManager.setHttpClient(EONetWorker())
            EOResourceManager.resourceConfig.requestBuilder = ResourceUrlProvider("http://127.0.0.1:${server.address.port}")
            // The thread pool is started before any resource load.
            EOResourceManager.startThreadPool()
            val templates = File(EOResourceManager.resourceConfig.resourceDir, "templates")
            // The md5 is the lower-case hex of the zip's digest, two digits per byte, so it
            // matches the bytes the server sends.
            val item = EOResourceItem(
                uniqueId = "t2", panelKey = EOResourcePanelKey.TALNENOR_TEMPLATES.value, relativePath = "templates/t2.zip",
                md5 = MessageDigest.getInstance("MD5").digest(zip).joinToString("") { "%02x".format(it) },
                absPath = File(templates, "t2").absolutePath,
            )

            assertEquals(0, EOResourceManager.syncLoadResourceByItem(item)?.resValue)
            // Deletes the unpacked template, so the second load must notice that its files are
            // missing.
            templates.deleteRecursively()
            assertEquals(0, EOResourceManager.syncLoadResourceByItem(item)?.resValue)
            // The zip's entry path lands under the templates directory.
            assertTrue(File(templates, "t2/template.json").exists())
        } finally {
            server.stop(0)
        }
    }
}
