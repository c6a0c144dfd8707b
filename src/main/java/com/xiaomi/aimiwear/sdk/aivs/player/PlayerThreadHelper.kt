/*
 * Runs a task on the Android main thread and returns its result to the caller synchronously. On
 * the main thread the task runs inline. From any other thread it is posted to a main-looper
 * Handler, and the caller blocks on a CountDownLatch until the task finishes.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

object PlayerThreadHelper {

    private val mainHandler = Handler(Looper.getMainLooper())


    fun <T> runOnMainThread(task: () -> T): T {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return task()
        }

        val result = Ref.ObjectRef<T>()
        val error = Ref.ObjectRef<Throwable>()
        val latch = CountDownLatch(1)

        mainHandler.post {
            try {
                result.element = task()
            } catch (t: Throwable) {
                error.element = t
            } finally {
                // countDown sits in finally so the waiting thread wakes even when the task throws.
                latch.countDown()
            }
        }

        try {
            latch.await()
        } catch (ie: InterruptedException) {
            // The interrupt flag is restored before the exception is wrapped, so callers further
            // up can still see the interruption.
            Thread.currentThread().interrupt()
            throw RuntimeException("线程等待被中断", ie)
        }

        val thrown = error.element
        if (thrown != null) {
            // A Throwable raised by the task is rethrown on the calling thread.
            throw thrown
        }
        // A task returning null yields null here, matching the inline call on the main thread.
        return result.element
    }
}
