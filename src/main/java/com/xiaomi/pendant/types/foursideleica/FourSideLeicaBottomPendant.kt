/*
 * Stacks a square logo, an exif line and optional location and time lines, each centred
 * horizontally, and centres the whole stack vertically. The init block wraps every non-null input
 * in its own child pendant, and absent inputs stay null and are skipped everywhere. layout
 * measures the text children, sizes the logo, and assigns each child its left and top. doDraw
 * relies on those positions, so layout must run before drawing.
 */
package com.xiaomi.pendant.types.foursideleica

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log
import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantDrawable
import com.xiaomi.pendant.PendantTextHorizontalByFontMetrics
import com.xiaomi.pendant.TextNote
import kotlin.math.roundToInt

class FourSideLeicaBottomPendant(
    val ratio: Float, leicaDrawable: Drawable?, exif: TextNote?,
    location: TextNote?, time: TextNote?
) : Pendant() {
    /**
     * Each child is null when its constructor input was null.
     */
    private val leicaPendant: PendantDrawable?
    private val exifPendant: PendantTextHorizontalByFontMetrics?
    private val locationPendant: PendantTextHorizontalByFontMetrics?
    private val timePendant: PendantTextHorizontalByFontMetrics?

    private fun drawChild(canvas: Canvas, child: Pendant?) {
        if (child == null) return
        // Each child draws in its own coordinates, clipped to its box. restoreToCount removes the
        // translation and clip before the next child.
        val save = canvas.save()
        canvas.translate(child.left.toFloat(), child.top.toFloat())
        canvas.clipRect(0, 0, child.width, child.height)
        child.drawBackground(canvas)
        child.doDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun doDraw(canvas: Canvas) {
        drawChild(canvas, leicaPendant)
        drawChild(canvas, exifPendant)
        drawChild(canvas, locationPendant)
        drawChild(canvas, timePendant)
    }

    override fun layout(width: Int, height: Int) {
        // The text children are measured first so their heights can feed textHeight. The logo is
        // not measured; its size is set directly from logoSide below.
        exifPendant?.measure(width, height)
        locationPendant?.measure(width, height)
        timePendant?.measure(width, height)
        val logoSide: Int = (LOGO_SIDE_LENGTH * ratio).roundToInt()

        val textHeight = (exifPendant?.height ?: 0) + (locationPendant?.height ?: 0) +
                (timePendant?.height ?: 0)
        val paddingLeica = (PADDING_LEICA * ratio).roundToInt()
        val paddingText = (PADDING_TEXT * ratio).roundToInt()
        // All four branches reduce to logo + paddingLeica + all text heights + one paddingText per
        // location or time line present. For example, with ratio 1, exif 30, location 20 and time
        // 20: 72+24+70+24=190.
        val allPendantHeight: Int = if (locationPendant == null && timePendant == null) {
            logoSide + paddingLeica + textHeight
        } else if (locationPendant != null && timePendant == null) {
            logoSide + paddingLeica + textHeight + paddingText
        } else if (locationPendant == null && timePendant != null) {
            logoSide + paddingLeica + textHeight + paddingText
        } else {
            logoSide + paddingLeica + textHeight + paddingText * 2
        }
        Log.d(
            TAG, "width:" + width + " height:" + height + " paddingLeica:" + paddingLeica +
                    " paddingText:" + paddingText + " allPendantHeight:" + allPendantHeight
        )

        if (leicaPendant != null) {
            leicaPendant.width = logoSide
            leicaPendant.height = logoSide
            leicaPendant.left = (width - leicaPendant.width) / 2
            // Centres the stack vertically. For example, height 300 and stack 190 give top 55.
            leicaPendant.top = (height - allPendantHeight) / 2
            Log.d(TAG, "leicaPendant top:" + leicaPendant.top + " height:" + leicaPendant.height)
        }
        if (exifPendant != null) {
            exifPendant.left = (width - exifPendant.width) / 2
            // Exif sits paddingLeica below the logo. Without a logo the offset starts from 0.
            exifPendant.top = (leicaPendant?.bottom ?: 0) + paddingLeica
            Log.d(TAG, "exifPendant top:" + exifPendant.top + " height:" + exifPendant.height)
        }
        if (locationPendant != null) {
            locationPendant.left = (width - locationPendant.width) / 2
            // Location sits one paddingText below exif, counting exif as height 0 when absent.
            locationPendant.top = (leicaPendant?.bottom ?: 0) +
                    paddingLeica + (exifPendant?.height ?: 0) + paddingText
            Log.d(
                TAG, "locationPendant top:" + locationPendant.top + " height:" +
                        locationPendant.height
            )
        }
        if (timePendant != null) {
            timePendant.left = (width - timePendant.width) / 2
            // Time follows location when location exists. Otherwise it takes the slot location
            // would have used.
            timePendant.top = if (locationPendant != null) {
                locationPendant.bottom + paddingText
            } else {
                (leicaPendant?.bottom ?: 0) + paddingLeica +
                        (exifPendant?.height ?: 0) + paddingText
            }
            Log.d(TAG, "timePendant top:" + timePendant.top + " height:" + timePendant.height)
        }
    }

    companion object {
        private const val TAG = "FourSideLeicaBottomPendant"
        /**
         * Unscaled sizes, multiplied by ratio and rounded in layout. For example, ratio 1.5 gives
         * a 108 logo side.
         */
        private const val LOGO_SIDE_LENGTH = 72
        private const val PADDING_LEICA = 24
        private const val PADDING_TEXT = 12
    }

    init {
        Log.d(
            TAG, "exif:" + (if (exif?.text != null) exif.text else "") +
                    " location:" + (if (location?.text != null) location.text else "") +
                    " time:" + (if (time?.text != null) time.text else "")
        )
        // Each non-null note is wrapped with its own text and paint.
        leicaPendant = if (leicaDrawable != null) {
            PendantDrawable(leicaDrawable)
        } else {
            null
        }
        exifPendant = if (exif != null) {
            PendantTextHorizontalByFontMetrics(exif.text, exif.paint)
        } else {
            null
        }
        locationPendant = if (location != null) {
            PendantTextHorizontalByFontMetrics(location.text, location.paint)
        } else {
            null
        }
        timePendant = if (time != null) {
            PendantTextHorizontalByFontMetrics(time.text, time.paint)
        } else {
            null
        }
    }
}
