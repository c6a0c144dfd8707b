/*
 * Builds a film-style strip that holds up to four child pendants: a logo and brand group at left
 * top, EXIF segments with divider lines at right top, custom text at left bottom, and time and
 * location at right bottom. Each child is built once in a property initializer from the nullable
 * notes and paints. layout measures every child, then stacks the left pair and the right pair as
 * vertically centred blocks. doDraw paints each child at the position layout gave it, so layout
 * must run before doDraw. With LEN_LONG the right-side children are never built, and the left pair
 * is centred horizontally.
 */
package com.xiaomi.pendant.types.filmv2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Size
import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantDrawable
import com.xiaomi.pendant.PendantFilmGroup
import com.xiaomi.pendant.PendantTextHorizontal
import com.xiaomi.pendant.PendantTextHorizontalByFontMetrics
import com.xiaomi.pendant.RoundRectPendant
import com.xiaomi.pendant.TextNote
import com.xiaomi.pendant.provider.DeviceNameLengthType
import com.xiaomi.pendant.provider.DeviceNameLengthType.LEN_LONG
import com.xiaomi.pendant.provider.DeviceNameLengthType.LEN_MEDIUM
import com.xiaomi.pendant.utils.MakerUtil
import kotlin.math.roundToInt

/**
 * ratio scales every pixel constant below; each null note or paint drops the child that needs it,
 * and that child is then skipped in both layout and drawing.
 */
class FilmPendant(
    val context: Context,
    val ratio: Float,
    logo: String?,
    brandNote: TextNote?,
    exifNote: TextNote?,
    timeNote: TextNote?,
    locationNote: TextNote?,
    customText: TextNote?,
    logoDrawable: Drawable?,
    linePaint: Paint?,
    rectTextPaint: Paint?,
    highlightColor: String,
    rectColor: Int,
    val deviceNameLengthType: DeviceNameLengthType
) : Pendant() {
    /**
     * Built only when the drawable, the brand note and the rect text paint are all present; it
     * reads ratio and deviceNameLengthType, which the primary constructor assigns before this
     * initializer runs.
     */
    private val leftTopPendant: PendantFilmGroup? =
        if (logoDrawable != null && brandNote != null && rectTextPaint != null) getLeftTopPendant(
            logo,
            highlightColor,
            logoDrawable,
            brandNote.text,
            brandNote.paint,
            rectTextPaint,
            rectColor
        ) else null

    /**
     * Left out for LEN_LONG, so long device names leave room on the right side.
     */
    private val rightTopPendant: PendantFilmGroup? =
        if (deviceNameLengthType != LEN_LONG && exifNote != null && linePaint != null) getRightTopPendant(
            exifNote.text,
            exifNote.paint,
            linePaint
        ) else null

    private val leftBottomPendant: PendantTextHorizontal? =
        if (customText != null) PendantTextHorizontal(customText.text, customText.paint) else null

    /**
     * For any length other than LEN_LONG this is a group even when both notes are null; it then
     * has no children, which layout checks before placing it.
     */
    private val rightBottomPendant: PendantFilmGroup? =
        if (deviceNameLengthType != LEN_LONG) getRightBottomPendant(locationNote, timeNote) else null
    
    /**
     * All sizes are unscaled units that are multiplied by ratio where they are used.
     */
    companion object {
        private const val PENDANT_PADDING = 9
        private const val LOGO_HEIGHT = 44
        private const val UPDATE_LOGO_HEIGHT = 36
        private const val LOGO_WIDTH_REDMI = 128
        private const val LOGO_WIDTH_POCO = 107

        private const val TAG = "FilmPendant"
        private const val PADDING_LEFT_RIGHT = 50
        private const val EXIF_LINE_PADDING = 16

        private const val EXTRA_PADDING_RIGHT_TOP = 2
        private const val EXIF_TIME_PADDING = 24
    }

    /**
     * Translating to the child's left and top lets the child draw in its own coordinates, and the
     * clip keeps it inside its measured size; restoreToCount undoes both so the next sibling
     * starts from the untouched canvas.
     */
    private fun drawChild(canvas: Canvas, child: Pendant?) {
        child ?: return
        val save = canvas.save()
        canvas.translate(child.left.toFloat(), child.top.toFloat())
        canvas.clipRect(0, 0, child.width, child.height)
        child.drawBackground(canvas)
        child.doDraw(canvas)
        canvas.restoreToCount(save)
    }

    private fun getLeftTopPendant(
        logoName: String?, group: String, logoDrawable: Drawable,
        logoText: String, logoPaint: Paint, rectTextPaint: Paint, roundRectBgColor: Int
    ): PendantFilmGroup = PendantFilmGroup().apply {
        val brandData = MakerUtil.getFormatProductName(logoName, logoText, false, group)
        Log.d(
            TAG,
            "logo&brand = *$logoName $logoText*" +
                    "    brandData.series = *${brandData.series}*" +
                    "    brandData.versionNumber = *${brandData.versionNumber}*" +
                    "    brandData.colorVersionNumber = *${brandData.versionNumberColor}*" +
                    "    brandData.versionName = *${brandData.versionName}*"
        )
        // Collects the series and version text so the version-name badge can be sized to their
        // combined text height.
        var textStr = ""
        val size = getLogoDrawableSize(logoName)
        add(
            PendantDrawable(logoDrawable).with(
                width = size.width,
                height = size.height,
                verticalAlign = 16
            )
        )
        // A single space in the logo paint separates the logo image from the series text.
        add(PendantTextHorizontal(" ", logoPaint))
        if (!brandData.series.isNullOrEmpty()) {
            add(PendantTextHorizontalByFontMetrics(brandData.series, logoPaint).with(verticalAlign = 16))
            textStr += brandData.series
        }
        if (!brandData.versionNumber.isNullOrEmpty()) {
            // The paint is copied so the parsed version colour does not change logoPaint, which
            // the series text also uses.
            if (!brandData.versionNumberColor.isNullOrEmpty()) {
                val versionNamePaint = Paint(logoPaint).apply {
                    color = Color.parseColor(brandData.versionNumberColor)
                }
                add(
                    PendantTextHorizontalByFontMetrics(
                        brandData.versionNumber,
                        versionNamePaint
                    ).with(verticalAlign = 16)
                )
            } else {
                add(
                    PendantTextHorizontalByFontMetrics(
                        brandData.versionNumber,
                        logoPaint
                    ).with(verticalAlign = 16)
                )
            }
            textStr += brandData.versionNumber
        }
        // The badge height equals the bounds height of the series and version text drawn with
        // logoPaint; if both are empty, textStr stays empty and the height is 0.
        if (!brandData.versionName.isNullOrEmpty()) {
            add(
                RoundRectPendant(
                    context,
                    brandData.versionName,
                    rectTextPaint,
                    ratio,
                    roundRectBgColor,
                    deviceNameLengthType
                ).with(
                    width = -1,
                    height = getTextHeight(logoPaint, textStr),
                    verticalAlign = 16
                )
            )
        }
    }

    /**
     * For null or empty text the Rect stays empty, so the result is 0.
     */
    private fun getTextHeight(paint: Paint, text: String?): Int {
        val rect = Rect()
        if (!text.isNullOrEmpty()) {
            paint.getTextBounds(text, 0, text.length, rect)
        }
        return rect.height()
    }

    /**
     * The width scales with the chosen height to keep the logo's proportions; for example, a name
     * equal to LOGO_READMI (ignoring case) with LEN_MEDIUM and ratio 1.5 gives height 36*1.5=54
     * and width 128*1.5*36/44≈157.09, rounded to 157.
     */
    private fun getLogoDrawableSize(logoName: String?): Size {
        val originWidth = if (MakerUtil.LOGO_READMI.equals(logoName, true))
            LOGO_WIDTH_REDMI else LOGO_WIDTH_POCO
        val standHeight = if (deviceNameLengthType == LEN_MEDIUM) UPDATE_LOGO_HEIGHT else LOGO_HEIGHT
        val height = (standHeight * ratio).roundToInt()
        val width = (originWidth * ratio * standHeight / LOGO_HEIGHT).roundToInt()
        return Size(width, height)
    }

    /**
     * A divider drawn as a solid block in the line paint's colour, as wide as its stroke width.
     */
    private fun getLinePendent(linePaint: Paint): Pendant {
        return PendantDrawable(linePaint.color).with(
            width = linePaint.strokeWidth.toInt(),
            height = -2,
            verticalAlign = 32
        )
    }

    private fun getRightTopPendant(time: String, timePaint: Paint, linePaint: Paint) =
        PendantFilmGroup().apply {
            // Segments are split on double spaces, so "A  B  C" yields three texts with two
            // dividers between them, and a string with no double space yields one text and no
            // divider.
            val info = time.split("  ")
            info.forEachIndexed { index, text ->
                if (index == 0) {
                    add(PendantTextHorizontal(text, timePaint).with(verticalAlign = 16))
                } else {
                    // Every segment after the first, and every divider, gets the same left margin,
                    // so each divider has equal space on both sides.
                    add(
                        PendantTextHorizontal(
                            text, timePaint
                        ).with(verticalAlign = 16, leftMargin = lineLeftRightMargin))
                }
                if (index != info.lastIndex) {
                    add(
                        getLinePendent(linePaint).with(
                            width = linePaint.strokeWidth.toInt(),
                            height = -2,
                            leftMargin = lineLeftRightMargin
                        )
                    )
                }
            }
    }

    /**
     * For example, ratio 1.5 gives round(16*1.5)=24.
     */
    private val lineLeftRightMargin
        get() = (EXIF_LINE_PADDING * ratio).roundToInt()

    private fun getRightBottomPendant(locationNote: TextNote?, timeNote: TextNote?) =
        PendantFilmGroup().apply {
        // When both notes exist they are joined by three spaces and drawn in the time note's
        // paint, so the location paint goes unused.
        if (locationNote != null && timeNote != null) {
            val text = "${timeNote.text}   ${locationNote.text}"
            add(PendantTextHorizontal(
                text, timeNote.paint
            ).with(verticalAlign = 16))
        } else if (locationNote != null) {
            add(PendantTextHorizontal(locationNote.text, locationNote.paint).with(verticalAlign = 16))
        } else if (timeNote != null) {
            add(PendantTextHorizontal(timeNote.text, timeNote.paint).with(verticalAlign = 16))
        }
    }

    /**
     * Children are painted in this fixed order, so a later child would cover an earlier one where
     * they overlap.
     */
    override fun doDraw(canvas: Canvas) {
        drawChild(canvas, leftTopPendant)
        drawChild(canvas, rightTopPendant)
        drawChild(canvas, leftBottomPendant)
        drawChild(canvas, rightBottomPendant)
    }

    /**
     * Measuring comes first because every position below depends on the measured widths and
     * heights.
     */
    override fun layout(parentWidth: Int, parentHeight: Int) {
        leftTopPendant?.measure(parentWidth, parentHeight)
        rightTopPendant?.measure(parentWidth, parentHeight)
        leftBottomPendant?.measure(parentWidth, parentHeight)
        rightBottomPendant?.measure(parentWidth, parentHeight)

        // Height of the left block: both child heights plus a scaled gap; for example, 60 and 30
        // at ratio 1.5 give 60+30+13=103.
        val bottomViewHeight = (leftTopPendant?.height ?: 0) + (leftBottomPendant?.height
            ?: 0) + (PENDANT_PADDING * ratio).toInt()

        leftTopPendant?.apply {
            this.left = if (deviceNameLengthType == LEN_LONG) (parentWidth - width) / 2
            else (PADDING_LEFT_RIGHT * ratio).toInt()
            // On its own the left top child is centred vertically; otherwise it sits at the top of
            // the centred block, so with parentHeight 200 and block 103, top=(200-103)/2=48.
            this.top = if (leftBottomPendant == null) (parentHeight - height) / 2
            else (parentHeight - bottomViewHeight) / 2
        }

        leftBottomPendant?.apply {
            this.left = if (deviceNameLengthType == LEN_LONG) (parentWidth - width) / 2
            else leftTopPendant?.left ?: 0
            // Aligned to the bottom of the same centred block; continuing the example,
            // top=200-48-30=122.
            this.top = parentHeight - (parentHeight - bottomViewHeight) / 2 - this.height
        }

        // Height of the right block, built the same way with the larger EXIF_TIME_PADDING gap.
        val timeViewHeight = (rightTopPendant?.height ?: 0) + (rightBottomPendant?.height
            ?: 0) + (EXIF_TIME_PADDING * ratio).toInt()

        rightTopPendant?.apply {
            this.left = (parentWidth - (PADDING_LEFT_RIGHT * ratio) - this.width).toInt()
            val group = rightBottomPendant?.children
            // When a right bottom child exists, the top child starts at the top of the centred
            // block plus a small scaled offset; otherwise it is centred alone.
            this.top = if (!group.isNullOrEmpty()) {
                (parentHeight - timeViewHeight) / 2 + (EXTRA_PADDING_RIGHT_TOP * ratio).toInt()
            } else {
                (parentHeight - this.height) / 2
            }
        }

        rightBottomPendant?.apply {
            val group = children
            if (!group.isNullOrEmpty()) {
                this.left = (parentWidth - (PADDING_LEFT_RIGHT * ratio) - width).toInt()
                // A top of 0 on the right top child is handled like a missing child, so the bottom
                // child is then centred on its own.
                this.top = if (rightTopPendant?.top != null && rightTopPendant?.top != 0)
                    rightTopPendant!!.top + rightTopPendant!!.height + (
                        EXIF_TIME_PADDING * ratio
                    ).toInt() else (parentHeight - height) / 2
            }
        }
        // Only the three group children receive layout after their positions are set; the left
        // bottom text is measured and positioned but not laid out.
        rightTopPendant?.layout(parentWidth, parentHeight)
        leftTopPendant?.layout(parentWidth, parentHeight)
        rightBottomPendant?.layout(parentWidth, parentHeight)
    }
}
