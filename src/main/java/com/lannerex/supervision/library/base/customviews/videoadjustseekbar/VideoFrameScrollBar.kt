/*
 * Shows a horizontal strip of video thumbnails that the user drags sideways. providerBitmapList
 * stores the target height and starts a thread that runs doExtractBitmap. That method picks frame
 * times from the duration, scales each frame, adds it to bmpList under a lock and posts a redraw.
 * onDraw reads the same list under the same lock and lays the bitmaps end to end. Drags go through
 * scrollBy into scrollTo, which clamps scrollX between mMinPosition and mMaxPosition; the upper
 * bound is set once extraction ends.
 */
package com.lannerex.supervision.library.base.customviews.videoadjustseekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.widget.OverScroller

import androidx.annotation.Px

import com.lannerex.supervision.library.base.customviews.videoseekbar.VideoFrameFetcher
import com.lannerex.supervision.library.base.extension.DensityUtils

import kotlin.math.pow

class VideoFrameScrollBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defstyleAttr: Int = 0
) : View(context, attrs, defstyleAttr) {
    /**
     * Written by the extraction thread and read by the UI thread, so every access is inside
     * synchronized(bmpList).
     */
    private val bmpList = mutableListOf<Bitmap?>()
    /**
     * Thumbnail height in px. providerBitmapList sets it before extraction starts, because
     * scaleImage reads it.
     */
    private var snapHeight = 0
    /**
     * Sum of the widths of all added thumbnails, in px.
     */
    private var mLength = 0
    private var mMinPosition = 0
    /**
     * Stays 0 until extraction ends, so scrolling is pinned to mMinPosition while frames load.
     */
    private var mMaxPosition = 0
    private var bitmapPaint: Paint? = null
    private var mOverScroller: OverScroller? = null
    private var mLastX = 0f
    private var mVelocityTracker: VelocityTracker? = null

    init {
        init(context)
    }

    /**
     * Runs off the UI thread. Any failure, such as missing duration metadata, is caught and
     * printed, and both retrievers are released in finally.
     */
    private fun doExtractBitmap(videoPath: String) {
        val videoFrameFetcher = VideoFrameFetcher()
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            videoFrameFetcher.setDataSource(videoPath)
            mediaMetadataRetriever.setDataSource(videoPath)
            val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
            // Up to 5 s, one frame per whole second, at least 1: 3500 ms gives 3. Longer videos
            // use 5 + floor(((d-5000)/1000)^0.2): 37000 ms gives 32^0.2 = 2, so 7 frames.
            val numFrames = if (duration <= 5000) {
                (duration / 1000).toInt().coerceAtLeast(1)
            } else {
                (5 + (((duration - 5000) / 1000.0).pow(0.2)).toInt())
            }
            // Gap between frames in ms; 37000 / 7 gives 5285.
            val step = duration / numFrames
            // A repeated call rebuilds the strip from empty and recomputes its bounds.
            synchronized(bmpList) { bmpList.clear() }
            mMaxPosition = 0
            mLength = 0
            for (i in 0 until numFrames) {
                // Converts ms to µs, the unit getFrameAtTime expects.
                val timeUs = i * step * 1000
                val bitmap = mediaMetadataRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: videoFrameFetcher.getFrameAtTime(timeUs)
                if (bitmap != null) {
                    val scaledBitmap = scaleImage(bitmap)
                    mLength += scaledBitmap?.width ?: 0
                    synchronized(bmpList) { bmpList.add(scaledBitmap) }
                    // postInvalidate, because this thread cannot call invalidate, so frames appear
                    // one at a time.
                    postInvalidate()
                }
            }
            // Strip length minus view width plus the 40 dp margins on both sides. Example: 1400 -
            // 1000 + 240 (80 dp at density 3) = 640. Never below mMinPosition.
            mMaxPosition = (mMinPosition + mLength - width + DensityUtils.dp2pxInt(80)).coerceAtLeast(mMinPosition)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            mediaMetadataRetriever.release()
            videoFrameFetcher.release()
        }
    }

    private fun init(context: Context) {
        bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mOverScroller = OverScroller(context)
        mVelocityTracker = VelocityTracker.obtain()
    }

    private fun releaseVeloaityTracker() {
        mVelocityTracker?.recycle()
        mVelocityTracker = null
    }

    /**
     * Landscape frames are scaled to snapHeight tall, keeping their aspect ratio. Portrait frames
     * are scaled to snapHeight*16/9 wide and then cropped to snapHeight around the vertical
     * center. The input bitmap is recycled.
     */
    private fun scaleImage(bm: Bitmap?): Bitmap? {
        bm ?: return null
        val isLandScape = bm.width >= bm.height
        val targetHeight = snapHeight
        val targetWith = snapHeight * RATAIO
        val resizedBitmap =
            if (isLandScape) {
                val scaleRatioHeight = targetHeight * 1f / bm.height
                val matrix = Matrix()
                matrix.postScale(scaleRatioHeight, scaleRatioHeight)
                Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            } else {
                val scaleWithHeight = targetWith / bm.width
                val matrix = Matrix()
                matrix.postScale(scaleWithHeight, scaleWithHeight)
                val bitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
                // Example: snapHeight 90 gives width 160. A 720x1280 frame scales to 160x284, and
                // the crop starts at y = 142 - 45 = 97.
                Bitmap.createBitmap(bitmap, 0, bitmap.height / 2 - snapHeight / 2, targetWith.toInt(), snapHeight)
                    .apply { if(!bitmap.isRecycled) bitmap.recycle() }
            }

        if(!bm.isRecycled) {
            bm.recycle()
        }
        return resizedBitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The first thumbnail sits 40 dp in; scrollX shifts the whole strip.
        var rx = DensityUtils.dp2pxInt(40) * 1f
        synchronized(bmpList) {
            for (bitmap in bmpList) {
                bitmap ?: continue
                canvas.drawBitmap(bitmap, rx, 0f, bitmapPaint)
                rx += bitmap.width
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x = event?.x
        if(mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        mVelocityTracker?.addMovement(event)
        val parent = parent as ViewGroup
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mOverScroller?.takeIf { !it.isFinished }?.abortAnimation()
                mLastX = x ?: 0f
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
               // Example: finger goes from 300 to 280, so rx = 20 and the strip scrolls 20 px,
               // following the finger left.
               val rx = mLastX - (x ?: 0f)
                mLastX = x ?: 0f
                scrollBy(rx.toInt(), 0)
            }
            MotionEvent.ACTION_UP -> {
                releaseVeloaityTracker()
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                mOverScroller?.takeIf { !it.isFinished }?.abortAnimation()
                releaseVeloaityTracker()
                parent.requestDisallowInterceptTouchEvent(false)
            }

        }
        return true
    }

    /**
     * A new thread runs on every call.
     */
    fun providerBitmapList(videoPath: String, height: Int) {
        this.snapHeight = height
        Thread {
            doExtractBitmap(videoPath)
        }.start()
    }

    /**
     * scrollBy ends up here, so drags respect the bounds: with bounds 0 to 640, a request for 700
     * becomes 640.
     */
    override fun scrollTo(@Px tempX: Int, @Px y: Int) {
        var x = tempX
        if (x < mMinPosition) x = mMinPosition
        if (x > mMaxPosition) x = mMaxPosition
        if (x != scrollX) super.scrollTo(x, y)
    }

    companion object {
        /**
         * 16:9 as a float, using float division.
         */
        const val RATAIO = 16 / 9f
    }
}
