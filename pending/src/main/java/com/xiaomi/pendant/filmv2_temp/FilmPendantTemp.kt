/*
 * Builds a film-style watermark with up to four corner pieces: a logo-and-brand row at top left,
 * an exif row split by divider lines at top right, a custom text at bottom left and a
 * time/location row at bottom right. Each piece is built once in the property initializers from
 * the constructor's notes and stays null when its inputs are missing. layout measures the pieces,
 * stacks each side vertically around the middle and sets their offsets. doDraw then paints each
 * piece at those offsets, so layout must run before doDraw.
 */
package com.xiaomi.pendant.filmv2_temp

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Size
import android.view.Gravity

import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantDrawable
import com.xiaomi.pendant.PendantFilmGroup
import com.xiaomi.pendant.PendantTextHorizontal
import com.xiaomi.pendant.PendantTextHorizontalByFontMetrics
import com.xiaomi.pendant.RoundRectPendant
import com.xiaomi.pendant.TextNote
import com.xiaomi.pendant.provider.DeviceNameLengthType
import com.xiaomi.pendant.utils.MakerUtil

import kotlin.math.roundToInt

@Deprecated("This class is deprecated. Use FilmPendant instead.")
class FilmPendantTemp(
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
    companion object {
        private const val TAG = "FilmPendant"
        /**
         * Sizes are in base units, and every use multiplies them by ratio before rounding or
         * truncating to pixels.
         */
        private const val PENDANT_PADDING = 9
        private const val PADDING_LEFT_RIGHT = 50
        private const val EXIF_LINE_PADDING = 16
        private const val EXIF_TIME_PADDING = 24
        private const val LOGO_HEIGHT = 44
        private const val LOGO_WIDTH_REDMI = 118
        private const val LOGO_WIDTH_POCO = 107
        private const val UPDATE_LOGO_HEIGHT = 37
        private const val EXTRA_PADDING_RIGHT_TOP = 2
    }

    /**
     * Built only when the logo drawable, the brand note and the paint for the version-name box are
     * all present.
     */
    private val leftTopPendant: PendantFilmGroup? =
        if (logoDrawable != null && brandNote != null && rectTextPaint != null) {
            getLeftTopPendant(
                logo,
                highlightColor,
                logoDrawable,
                brandNote.text,
                brandNote.paint,
                rectTextPaint,
                rectColor
            )
        } else null
    /**
     * Null for LEN_LONG device names, so that type shows no exif row and its left pieces are
     * centred horizontally in layout.
     */
    private val rightTopPendant: PendantFilmGroup? =
        if (deviceNameLengthType != DeviceNameLengthType.LEN_LONG && exifNote != null && linePaint != null) {
            getRightTopPendant(exifNote.text, exifNote.paint, linePaint)
        } else null
    private val leftBottomPendant: PendantTextHorizontal? =
        if (customText != null) {
            PendantTextHorizontal(customText.text, customText.paint)
        } else null
    /**
     * For types other than LEN_LONG this is always a group, but it may have no children, which is
     * why layout checks children and not just null.
     */
    private val rightBottomPendant: PendantFilmGroup? =
        if (deviceNameLengthType != DeviceNameLengthType.LEN_LONG) {
            getRightBottomPendant(locationNote, timeNote)
        } else null
    /**
     * Moves the canvas origin to the child's offset and clips to its measured size, so the child
     * draws in its own coordinates. restoreToCount undoes both, so the next child starts from this
     * pendant's origin again.
     */
    private fun drawChild(canvas: Canvas, child: Pendant?) {
        if (child == null) {
            return
        }
        val saved = canvas.save()
        canvas.translate(child.left.toFloat(), child.top.toFloat())
        canvas.clipRect(0, 0, child.width, child.height)
        child.drawBackground(canvas)
        child.doDraw(canvas)
        canvas.restoreToCount(saved)
    }

    /**
     * MakerUtil splits the brand into series, version number, number colour and version name. The
     * row is built in this order: logo, a space, the series, the number and then the version-name
     * box, and any empty part is skipped.
     */
    private fun getLeftTopPendant(
        logoMode: String?,
        highlightColor: String,
        logoDrawable: Drawable,
        brand: String?,
        brandPaint: Paint,
        brandVersionNamePaint: Paint,
        roundRectColor: Int
    ): PendantFilmGroup {
        //初始化logo和标题
        val brandData = MakerUtil.getFormatProductName(logoMode, brand, false, highlightColor)
        Log.d(
            TAG,
            "logo&brand = *$logoMode $brand*    brandData.series = *${brandData.series}*    brandData.versionNumber = *${brandData.versionNumber}*    brandData.colorVersionNumber = *${brandData.versionNumberColor}*    brandData.versionName = *${brandData.versionName}*"
        )
        val brandGroup = PendantFilmGroup()
        val logoSize = getLogoDrawableSize(logoMode)
        val logoDrawablePendant =
            PendantDrawable(logoDrawable).with(
                logoSize.width,
                logoSize.height,
                Gravity.CENTER_VERTICAL
            )
        brandGroup.add(logoDrawablePendant)
        // The spacer uses the brand paint, so the gap between logo and text scales with the brand
        // font.
        brandGroup.add(PendantTextHorizontal(" ", brandPaint))
        // Collects the series and number text so the version-name box can be given the same height
        // as that text.
        var brandText = ""
        val series = brandData.series
        if (!series.isNullOrEmpty()) {
            brandGroup.add(
                PendantTextHorizontalByFontMetrics(series, brandPaint)
                    .with(gravity = Gravity.CENTER_VERTICAL)
            )
            brandText += series
        }
        val versionNumber = brandData.versionNumber
        if (!versionNumber.isNullOrEmpty()) {
            val versionNumberColor = brandData.versionNumberColor
            if (versionNumberColor.isNullOrEmpty()) {
                brandGroup.add(
                    PendantTextHorizontalByFontMetrics(
                        versionNumber,
                        brandPaint
                    ).with(gravity = Gravity.CENTER_VERTICAL)
                )
            } else {
                // Copies the paint so recolouring the number leaves the shared brand paint, and
                // the series drawn with it, unchanged.
                val numberPaint = Paint(brandPaint)
                // Color.parseColor throws IllegalArgumentException for a colour string it does not
                // recognise.
                numberPaint.color = Color.parseColor(versionNumberColor)
                brandGroup.add(
                    PendantTextHorizontalByFontMetrics(
                        versionNumber,
                        numberPaint
                    ).with(gravity = Gravity.CENTER_VERTICAL)
                )
            }
            brandText += versionNumber
        }
        val versionName = brandData.versionName
        if (!versionName.isNullOrEmpty()) {
            // The box height comes from the glyph bounds of series plus number, and is 0 when both
            // are empty.
            brandGroup.add(
                RoundRectPendant(
                    context,
                    versionName,
                    brandVersionNamePaint,
                    ratio,
                    roundRectColor,
                    deviceNameLengthType
                ).with(
                    -1,
                    getTextHeight(brandPaint, brandText), Gravity.CENTER_VERTICAL
                )
            )
        }
        return brandGroup
    }

    /**
     * A drawable filled with the line paint's colour, as wide as its stroke width, used as the
     * divider between exif items.
     */
    private fun getLinePendent(linePaint: Paint): Pendant {
        return PendantDrawable(linePaint.color).with(
            linePaint.strokeWidth.toInt(),
            -2,
            32
        )
    }

    /**
     * Example: the Redmi logo at LEN_MEDIUM with ratio 2 gives height 37 × 2 = 74 and width 118 ×
     * 2 × 37 / 44 ≈ 198.45, which rounds to 198. The width is scaled by the same factor as the
     * height relative to 44, which keeps the logo's aspect ratio. Any other logoMode, including
     * null, uses the POCO width.
     */
    private fun getLogoDrawableSize(logoMode: String?): Size {
        val width = if (MakerUtil.LOGO_READMI.equals(logoMode, true)) {
            LOGO_WIDTH_REDMI
        } else {
            LOGO_WIDTH_POCO
        }
        val height =
            if (deviceNameLengthType == DeviceNameLengthType.LEN_MEDIUM) UPDATE_LOGO_HEIGHT else LOGO_HEIGHT
        return Size(
            (width * ratio * height / LOGO_HEIGHT).roundToInt(),
            (height * ratio).roundToInt()
        )
    }

    private fun getRightBottomPendant(
        locationNote: TextNote?,
        timeNote: TextNote?
    ): PendantFilmGroup {
        val exifGroup = PendantFilmGroup()
        if (locationNote != null && timeNote != null) {
            // When both notes exist, they are joined as time, three spaces, then location, and
            // drawn with the time note's paint only.
            val timeAndLocation = timeNote.text + "   " + locationNote.text
            val timeAndLocationExif = PendantTextHorizontal(timeAndLocation, timeNote.paint)
            exifGroup.add(timeAndLocationExif.with(gravity = Gravity.CENTER_VERTICAL))
        } else if (locationNote != null) {
            exifGroup.add(
                PendantTextHorizontal(locationNote.text, locationNote.paint)
                    .with(gravity = Gravity.CENTER_VERTICAL)
            )
        } else if (timeNote != null) {
            exifGroup.add(
                PendantTextHorizontal(timeNote.text, timeNote.paint)
                    .with(gravity = Gravity.CENTER_VERTICAL)
            )
        }
        // The group is empty when both notes are null.
        return exifGroup
    }

    private fun getRightTopPendant(
        text: String,
        paint: Paint,
        linePaint: Paint
    ): PendantFilmGroup {
        // Splits on two spaces, so "a  b  c" yields three texts with two dividers between them.
        // Text without a double space yields one item and no divider.
        val exifTexts = text.split("  ").toMutableList()
        val exifGroup = PendantFilmGroup()

        for ((i, exifText) in exifTexts.withIndex()) {
            if (i == 0) {
                exifGroup.add(
                    PendantTextHorizontal(exifText, paint)
                        .with(gravity = Gravity.CENTER_VERTICAL)
                )
            } else {
                // Every item after the first gets the same left margin as the divider before it,
                // so the spacing is equal on both sides of each line.
                exifGroup.add(
                    PendantTextHorizontal(exifText, paint).with(
                        gravity = Gravity.CENTER_VERTICAL,
                        marginLeft = (EXIF_LINE_PADDING * ratio).roundToInt()
                    )
                )
            }
            // No divider after the last item.
            if (i != exifTexts.lastIndex) {
                exifGroup.add(
                    getLinePendent(linePaint).with(
                        linePaint.strokeWidth.toInt(),
                        -2,
                        marginLeft = (EXIF_LINE_PADDING * ratio).roundToInt()
                    )
                )
            }
        }
        return exifGroup
    }

    /**
     * Returns the tight glyph-bounds height of the text, or 0 for null or empty text, because the
     * Rect then stays all zero.
     */
    private fun getTextHeight(brandPaint: Paint, brand: String?): Int {
        val result = Rect()
        if (!brand.isNullOrEmpty()) {
            brandPaint.getTextBounds(brand, 0, brand.length, result)
        }
        return result.height()
    }

    /**
     * Pieces are drawn in this order, so a later piece covers an earlier one where they overlap.
     */
    override fun doDraw(canvas: Canvas) {
        drawChild(canvas, leftTopPendant)
        drawChild(canvas, rightTopPendant)
        drawChild(canvas, leftBottomPendant)
        drawChild(canvas, rightBottomPendant)
    }

    /**
     * Every piece is measured first because all the offsets below depend on the measured widths
     * and heights.
     */
    override fun layout(maxWidth: Int, maxHeight: Int) {
        leftTopPendant?.measure(maxWidth, maxHeight)
        rightTopPendant?.measure(maxWidth, maxHeight)
        leftBottomPendant?.measure(maxWidth, maxHeight)
        rightBottomPendant?.measure(maxWidth, maxHeight)
        // Example: with ratio 2, a top of 60, a bottom of 30 and maxHeight 200, the total is 60 +
        // 30 + 18 = 108. The top piece then sits at (200 − 108) / 2 = 46 and the bottom at 200 −
        // 46 − 30 = 124, leaving an 18-pixel gap between them.
        val leftTotalHeight = (leftTopPendant?.height ?: 0) + (leftBottomPendant?.height ?: 0) + (
                PENDANT_PADDING * ratio).toInt()
        val rightTotalHeight = (rightTopPendant?.height ?: 0) + (rightBottomPendant?.height ?: 0) + (
                EXIF_TIME_PADDING * ratio).toInt()

        leftTopPendant?.let {
            // LEN_LONG centres the piece horizontally; otherwise it is inset by the scaled side
            // padding.
            it.left = if (deviceNameLengthType == DeviceNameLengthType.LEN_LONG) {
                (maxWidth - it.width) / 2
            } else {
                (PADDING_LEFT_RIGHT * ratio).toInt()
            }
            // Without a bottom piece, the top piece is centred on its own height.
            it.top = if (leftBottomPendant == null) {
                (maxHeight - it.height) / 2
            } else {
                (maxHeight - leftTotalHeight) / 2
            }
        }
        leftBottomPendant?.let {
            it.left = if (deviceNameLengthType == DeviceNameLengthType.LEN_LONG) {
                (maxWidth - it.width) / 2
            } else {
                // Aligns the left edge with the top piece, or 0 when there is no top piece.
                leftTopPendant?.left ?: 0
            }
            // Mirrors the top offset, so the bottom edge sits the same distance above the bottom
            // as the top piece sits below the top.
            it.top = maxHeight - (maxHeight - leftTotalHeight) / 2 - it.height
        }

        rightTopPendant?.let {
            // Right-aligned with the scaled side padding; the float result is truncated.
            it.left = (maxWidth - PADDING_LEFT_RIGHT * ratio - it.width).toInt()
            // Centred alone when there is no time/location text. Otherwise it is placed as the top
            // of the right stack and nudged down by the extra padding.
            it.top = if (rightBottomPendant?.children.isNullOrEmpty()) {
                (maxHeight - it.height) / 2
            } else {
                (maxHeight - rightTotalHeight) / 2 + (EXTRA_PADDING_RIGHT_TOP * ratio).toInt()
            }
        }

        if (!rightBottomPendant?.children.isNullOrEmpty()) {
            rightBottomPendant?.left =
                (maxWidth - PADDING_LEFT_RIGHT * ratio - rightBottomPendant!!.width).toInt()
            rightBottomPendant?.top =
                if (rightTopPendant != null && rightTopPendant.top != 0) {
                    rightTopPendant.top + rightTopPendant.height + (EXIF_TIME_PADDING * ratio).toInt()
                } else {
                    (maxHeight - rightBottomPendant!!.height) / 2
                }
        }
        // The groups lay out their own children only after their offsets and sizes have been set
        // above.
        rightTopPendant?.layout(maxWidth, maxHeight)
        leftTopPendant?.layout(maxWidth, maxHeight)
        rightBottomPendant?.layout(maxWidth, maxHeight)
    }
}
