package com.volcengine.ck.album.base

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** The album screen's coroutines: they run on the main thread until the screen closes the scope. */
class AlbumCoroutineScope : CoroutineScope, Closeable {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun close() {
        coroutineContext.cancel()
    }
}
