/*
 * Draws bitmaps onto Android Surfaces from one dedicated GL thread that is fed by a lock-guarded
 * job queue. Callers enqueue Job objects, and after start2 has run, DrawThread polls them under
 * the lock. For each job it rebinds the shared GL context when the job's surface differs, uploads
 * the bitmap into a single texture, draws it into the job's viewport with its rotation, and swaps
 * buffers. The thread waits on the condition whenever the queue is empty. stop clears running,
 * signals the condition and joins, and the exiting thread then deletes the texture and releases
 * the drawer and context.
 */
package com.bytedance.ies.nle.mediapublic.util

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import android.view.Surface
import com.ss.android.ttve.common.TESharedContext
import com.ss.android.ttve.common.TETextureDrawer
import com.ss.android.dalrivio.VELogUtil
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NLEImageDisplayUtil {
    private val drawThread by lazy {
        DrawThread()
    }
    /**
     * Loop flag for the draw thread; stop clears it while holding the lock and signals, so a
     * thread waiting on the condition wakes and sees it.
     */
    private var running = true
    private val lock by lazy {
        ReentrantLock()
    }
    private val condition by lazy {
        lock.newCondition()
    }
    /**
     * Pending jobs in arrival order; enqueue and the draw loop touch it only while holding lock.
     */
    private val jobs: LinkedList<Job> = LinkedList()

    inner class DrawThread : Thread() {
        // A single texture name, generated in run and reused by every job; each job re-uploads its
        // own bitmap into it.
        var textureIds = IntArray(1)
        var textureDrawer: TETextureDrawer? = null
        var sharedContext: TESharedContext? = null
        // The surface currently bound to sharedContext; the loop compares each job's surface
        // against it to decide whether to rebind.
        private var surface: Surface? = null

        // Skips a job that lacks a bitmap or a surface. Otherwise it clears to opaque black,
        // uploads the bitmap with nearest filtering and edge clamping, draws it into the job's
        // rectangle and presents the frame.
        private fun drawJob(job: Job) {
            if (job.bitmap == null || job.surface == null)
                return

            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            // texImage2D reallocates the texture at the bitmap's size on every call, so successive
            // jobs may use bitmaps of different dimensions.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, job.bitmap, GLES20.GL_UNSIGNED_BYTE, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            // GL counts y from the bottom of the surface, so xOffset 0, yOffset 100, width 720,
            // height 1280 fills a 720x1280 rectangle starting 100 pixels above the bottom edge.
            GLES20.glViewport(job.xOffset, job.yOffset, job.width, job.height)
            textureDrawer?.rotation = job.rotation
            textureDrawer?.drawTexture(textureIds[0])
            // Waits until every issued GL command has completed before the buffers are swapped.
            GLES20.glFinish()
            sharedContext?.swapBuffers()
        }

        fun getSurface(): Surface? {
            return this.surface
        }

        // Releases any previously bound surface first. With null it calls updateSurface with fixed
        // arguments and no surface, otherwise with the given surface. In either case the field is
        // then recorded through assignSurface.
        fun setSurface(surface: Surface?) {
            if (this.surface != null) {
                sharedContext?.releaseSurface()
            }
            if (surface == null) {
                sharedContext?.updateSurface(
                    64, 64, 1, null
                )
            } else {
                sharedContext?.updateSurface(
                    0, 0, 12610, surface
                )
            }
            assignSurface(surface)
        }

        // Only records the field and does not touch sharedContext.
        fun assignSurface(surfaces: Surface?) {
            this.surface = surfaces
        }

        override fun run() {
            super.run()
            // The context, the drawer and the texture are all created here on the draw thread
            // itself, which is where every later GL call in the loop runs.
            sharedContext = TESharedContext.create()
            textureDrawer = TETextureDrawer.create()
            // A y scale of -1 flips the image vertically when it is drawn.
            textureDrawer?.setFlipScale(1.0f, -1.0f)

            GLES20.glGenTextures(1, textureIds, 0)

            val glContext = sharedContext
            // If context creation fails the thread returns at once, so queued jobs are never drawn
            // and the cleanup below is skipped.
            if (glContext == null) {
                VELogUtil.e(TAG, "glcontext create failed!")
                return
            }

            while (running) {
                lock.withLock {
                    // Takes at most one job per pass. The lock stays held through the whole draw,
                    // so enqueue blocks until that draw finishes.
                    val job = jobs.pollFirst()
                    if (job != null) {
                        // Consecutive jobs on the same surface skip the release and the rebind.
                        if (job.surface != surface) {
                            setSurface(job.surface)
                        }
                        drawJob(job)
                        // Detaching after the draw means the next job rebinds, even when it
                        // targets the same surface.
                        if (job.autoRelease) {
                            setSurface(null)
                        }
                    }
                    // Waits only when no job remains, so a burst of jobs is drained without
                    // sleeping; await releases the lock while it waits.
                    if (jobs.isEmpty()) {
                        try {
                            condition.await()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }

                    }
                }
            }

            // destroy
            GLES20.glDeleteTextures(1, textureIds, 0)
            // Cleanup runs only after the loop ends, on the same thread that created these
            // objects.
            textureDrawer?.run {
                release()
                textureDrawer = null
            }
            sharedContext?.run {
                releaseSurface()
                release()
                sharedContext = null
            }
        }

    }

    interface Callback2 {
        fun onFinished()
    }


    /**
     * One draw request: the target surface, the bitmap, a viewport rectangle in surface pixels,
     * the rotation handed to the drawer, and whether to detach from the surface afterwards.
     */
    data class Job(
        val surface: Surface?,
        val bitmap: Bitmap?,
        val xOffset: Int,
        val yOffset: Int,
        val width: Int,
        val height: Int,
        val rotation: Float,
        val autoRelease: Boolean,
        var drawBitmapCallBack: DrawBitmapCallBack?
    )

    /**
     * Because the loop checks the queue before waiting, a job added while a draw is in progress is
     * still picked up.
     */
    fun enqueue(job: Job) {
        lock.withLock {
            jobs.add(job)
            condition.signal()
        }
    }

    companion object {
        const val TAG = "TEImageDisplayUtils"
    }

    /**
     * drawThread is lazy, so the first call both creates and starts the thread.
     */
    fun start2() {
        running = true
        drawThread.start()
    }

    /**
     * Acquiring the lock waits for any draw in progress, and join blocks the caller until the
     * thread has exited and released its GL objects.
     */
    fun stop() {
        lock.withLock {
            running = false
            condition.signal()
        }
        try {
            drawThread.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }
    interface DrawBitmapCallBack {
        fun onBitmapDrawn()
    }
}
