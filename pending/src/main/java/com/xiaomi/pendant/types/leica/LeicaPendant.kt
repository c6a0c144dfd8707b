/*
 * Builds one horizontal banner out of up to six child pendants: a brand group made of a logo and
 * name text, exif text, time and location texts, a thin divider and a drawable. The constructor
 * decides which children exist from the device name length and from which notes and drawables are
 * non-null. `layout` measures the text children, centres the left and right text columns
 * vertically, then places the divider and drawable relative to the right column. `doDraw` paints
 * each child at the position `layout` stored, so `layout` has to run first.
 */
package com.xiaomi.pendant.types.leica

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable

import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantDrawable
import com.xiaomi.pendant.PendantFilmGroup
import com.xiaomi.pendant.PendantTextHorizontal
import com.xiaomi.pendant.PendantTextHorizontalByFontMetrics
import com.xiaomi.pendant.TextNote
import com.xiaomi.pendant.provider.DeviceNameLengthType
import com.xiaomi.pendant.utils.MakerUtil

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * `ratio` scales every unscaled size constant below into pixels.
 */
class LeicaPendant(
    val ratio: Float,
    brandNote: TextNote?,
    exifNote: TextNote?,
    timeNote: TextNote?,
    locationNote: TextNote?,
    leicaDrawable: Drawable?,
    logoDrawable: Drawable?,
    val deviceNameLengthType: DeviceNameLengthType,
    isWhiteBackground: Boolean
) : Pendant() {

    companion object {
        private const val TEXT_LINE_PADDING_RIGHT = 22
        private const val TEXT_LINE_PADDING_LEFT = 17
        private const val LINE_PADDING_VERTICAL = 52
        private const val LINE_PADDING_VERTICAL_NO_TIME_OR_LOCATION = 44
        private const val LINE_WIDTH = 2
        private const val LINE_HORIZONTAL_GAP = 22
        private const val PADDING_LEFT_RIGHT = 50
        private const val LEICA_SIZE = 64
        /**
         * On white backgrounds this colour is used as-is; otherwise the divider gets
         * `MakerUtil.reverseColor` of it.
         */
        private val COLOR_LINE = Color.parseColor("#33000000")
        private const val LEICA_SIZE_NO_TIME_OR_LOCATION = 58
        private const val LOGO_HEIGHT = 35.2
        private const val LOGO_WIDTH = 148.72
        private const val LOGO_RATIO = 0.85
    }

    /**
     * A long device name drops the exif text, divider and drawable, and centres the left column
     * horizontally.
     */
    private val isLongDeviceName = deviceNameLengthType == DeviceNameLengthType.LEN_LONG

    private val leftTopPendant =
        if (brandNote != null && logoDrawable != null) getLeftTopPendant(brandNote.text, brandNote.paint, logoDrawable) else null
    private val rightTopPendant =
        if (isLongDeviceName || exifNote == null) null else PendantTextHorizontal(
            exifNote.text,
            exifNote.paint
        )
    /**
     * Time goes on the left only when the name is long or a location is present.
     */
    private val leftBottomPendant =
        if ((isLongDeviceName || locationNote != null) && timeNote != null) PendantTextHorizontal(
            timeNote.text,
            timeNote.paint
        ) else null
    /**
     * With a short name and no location, time moves under the exif text. For example, with time
     * set and location null, `leftBottomPendant` is null and this holds the time.
     */
    private val rightBottomPendant =
        if (isLongDeviceName || locationNote == null) {
            if (isLongDeviceName || timeNote == null) null else PendantTextHorizontal(
                timeNote.text,
                timeNote.paint
            )
        } else PendantTextHorizontal(locationNote.text, locationNote.paint)

    /**
     * The divider exists only when both the exif text and the Leica drawable are shown.
     */
    private val dividerPendant =
        if (isLongDeviceName || rightTopPendant == null || leicaDrawable == null) null else Pendant().apply {
            setBackgroundColor(
                when (isWhiteBackground) {
                    true -> COLOR_LINE
                    false -> MakerUtil.reverseColor(COLOR_LINE)
                }
            )
        }

    private val leicaPendant =
        if (isLongDeviceName || leicaDrawable == null) null else PendantDrawable(leicaDrawable)

    /**
     * Translating and clipping lets each child draw from its own origin without spilling over its
     * bounds. Restoring afterwards keeps the offset from reaching the next child.
     */
    private fun drawChild(canvas: Canvas, child: Pendant?) {
        child ?: return

        val restoreCount = canvas.save()
        canvas.translate(child.left.toFloat(), child.top.toFloat())
        canvas.clipRect(0, 0, child.width, child.height)

        // background
        child.drawBackground(canvas)
        child.doDraw(canvas)

        canvas.restoreToCount(restoreCount)
    }

    private fun getLeftTopPendant(text: String, paint: Paint, logoDrawable: Drawable): PendantFilmGroup {
        return PendantFilmGroup().apply {
            // Medium names shrink the logo. With ratio 1 it becomes 148.72×0.85 → 126 by 35.2×0.85
            // → 30 pixels.
            val padding = if (deviceNameLengthType == DeviceNameLengthType.LEN_MEDIUM) LOGO_RATIO else 1.0

            val logoPendant = PendantDrawable(logoDrawable).with(
                ((LOGO_WIDTH * padding * ratio).roundToInt()),
                ((LOGO_HEIGHT * padding * ratio).roundToInt()),
                16
            )
            add(logoPendant)
            // A one-space text acts as the gap between logo and name.
            add(PendantTextHorizontal(" ", paint))
            add(PendantTextHorizontalByFontMetrics(text, paint).with(gravity = 16))
        }
    }

    /**
     * Children paint in this order, so later ones cover earlier ones where they overlap.
     */
    override fun doDraw(canvas: Canvas) {
        drawChild(canvas, leftTopPendant)
        drawChild(canvas, rightTopPendant)
        drawChild(canvas, leftBottomPendant)
        drawChild(canvas, rightBottomPendant)
        drawChild(canvas, dividerPendant)
        drawChild(canvas, leicaPendant)
    }

    override fun layout(width: Int, height: Int) {
        val noTimeOrLocation = leftBottomPendant == null && rightBottomPendant == null

        leftTopPendant?.measure(width, height)
        rightTopPendant?.measure(width, height)
        leftBottomPendant?.measure(width, height)
        rightBottomPendant?.measure(width, height)

        // Takes the first non-zero measured bottom-text height. If a present bottom text measured
        // zero, its paint's bounds for a fixed sample string are used instead, and 0 when neither
        // bottom text exists.
        val timeTextHeight = leftBottomPendant?.takeIf { it.height != 0 }?.height
            ?: rightBottomPendant?.takeIf { it.height != 0 }?.height
            ?: leftBottomPendant?.takeIf { it.height == 0 }?.run {
                Rect().also { paint.getTextBounds("ISWN", 0, "ISWN".length, it) }.height()
            }
            ?: rightBottomPendant?.takeIf { it.height == 0 }?.run {
                Rect().also { paint.getTextBounds("ISWN", 0, "ISWN".length, it) }.height()
            }
            ?: 0

        // Left column height is the brand group, the bottom text and a scaled gap.
        val contentHeight =
            timeTextHeight + (leftTopPendant?.height ?: 0) + (TEXT_LINE_PADDING_LEFT * ratio).toInt()
        val rightContentHeight =
            (rightTopPendant?.height ?: 0) + (rightBottomPendant?.height ?: 0) + (TEXT_LINE_PADDING_RIGHT * ratio).toInt()

        // The brand group is centred alone when there is no bottom text. Otherwise the whole left
        // column is centred.
        leftTopPendant?.run {
            left = if (isLongDeviceName) (width - leftTopPendant.width) / 2 else
                (PADDING_LEFT_RIGHT * ratio).toInt()
            top =
                if (noTimeOrLocation) (height - leftTopPendant.height) / 2 else (height - contentHeight) / 2
        }

        rightTopPendant?.run {
            left = (width - PADDING_LEFT_RIGHT * ratio - rightTopPendant.width).toInt()
            top =
                if (rightBottomPendant == null) (height - rightTopPendant.height) / 2 else (height - rightContentHeight) / 2
        }

        leftBottomPendant?.run {
            left = (if (isLongDeviceName) (width - leftBottomPendant.width) / 2 else leftTopPendant?.left) ?: 0
            // Bottom-aligns to the column's lower edge. With height 200 and contentHeight 80, the
            // margin is 60, so the text ends at 140.
            top = height - (height - contentHeight) / 2 - leftBottomPendant.height
        }
        rightBottomPendant?.run {
            // Shares the exif text's left edge when that exists.
            left = rightTopPendant?.left ?: (width - PADDING_LEFT_RIGHT * ratio - rightBottomPendant.width).toInt()
            top = height - (height - rightContentHeight) / 2 - rightBottomPendant.height
        }

        dividerPendant?.run {
            // Width stays at least one pixel. With ratio 0.3, 2×0.3 = 0.6 is raised to 1.
            this.width = max(LINE_WIDTH * ratio, 1.0f).toInt()
            left =
                ((rightTopPendant?.left ?: 0) - LINE_HORIZONTAL_GAP.toFloat() * ratio).toInt()
            top = ((if (noTimeOrLocation) LINE_PADDING_VERTICAL_NO_TIME_OR_LOCATION else LINE_PADDING_VERTICAL).toFloat() * ratio).toInt()
            // Bottom mirrors `top`, so the divider's top and bottom insets are equal.
            bottom = height - top
        }

        leicaPendant?.run {
            this.width =
                ((if (noTimeOrLocation) LEICA_SIZE_NO_TIME_OR_LOCATION else LEICA_SIZE).toFloat() * ratio).roundToInt()
            this.height = this.width
            // The drawable's right edge sits a scaled gap left of the divider.
            left = (dividerPendant?.left ?: 0) - (TEXT_LINE_PADDING_RIGHT * ratio).roundToInt() - this.width
            top = if (noTimeOrLocation) (height - this.height) / 2 + 1 else (height - this.height) / 2
        }

        // Only the brand group gets a nested `layout`, which positions its logo, space and text
        // inside the bounds set above.
        leftTopPendant?.layout(width, height)
    }
}
