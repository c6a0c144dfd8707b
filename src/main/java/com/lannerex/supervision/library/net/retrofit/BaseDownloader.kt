package com.lannerex.supervision.library.net.retrofit

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Base of the classes that run their work in a coroutine scope of their own, off the main thread;
 * a failed job leaves the others running.
 */
abstract class BaseDownloader : CoroutineScope {
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO
}
