/*
 * Sends work to the main thread through a Handler on the main Looper, or to the shared AsyncTask
 * thread pool; the lambda overloads only wrap their argument and take the same two paths.
 */
package com.ss.android.ugc.aweme.utilscompat

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService

object Worker {
    val EXECUTOR: ExecutorService = AsyncTask.THREAD_POOL_EXECUTOR as ExecutorService

    @JvmStatic
    fun postMain(action: Runnable) {
        // A new Handler is made on each call, and the action is queued rather than run inline.
        Handler(Looper.getMainLooper()).post(action)
    }

    @JvmStatic
    fun postWorker(action: Runnable) {
        EXECUTOR.execute(action)
    }

    @JvmStatic
    fun postMain(action: () -> Unit) {
        postMain(Runnable { action() })
    }

    @JvmStatic
    fun postWorker(action: () -> Unit) {
        EXECUTOR.execute {
            action()
        }
    }
}
