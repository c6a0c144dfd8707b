/*
 * Holds one shared HTTP proxy cache server for video playback, built on the first read of
 * proxyServer, which caches up to 1 GiB in a videoCache directory.
 */
package com.talnenor.ui.template.play

import app.appholder.ApplicationHolder
import com.danikula.videocache.HttpProxyCacheServer
import java.io.File

object PlayCacheServer {

    private val proxyServerLazy = lazy {
        var dir = ApplicationHolder.instance.getExternalFilesDir("videoCache")
        // getExternalFilesDir returns null when external storage is unavailable, so the cache
        // falls back to internal files storage.
        if (dir == null) {
            dir = File(ApplicationHolder.instance.filesDir.absolutePath, "videoCache")
        }
        HttpProxyCacheServer.Builder(ApplicationHolder.instance)
            .cacheDirectory(dir)
            .maxCacheSize(1024L * 1024 * 1024)
            .build()
    }

    val proxyServer by proxyServerLazy
}
