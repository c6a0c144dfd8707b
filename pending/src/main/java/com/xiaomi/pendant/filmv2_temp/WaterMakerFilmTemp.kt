/*
 * Renders a film-style watermark strip, either as a standalone bitmap or attached to a photo, by
 * sizing the strip with getWaterSize and filling it through getWatermarkPendant. Both public entry
 * points derive the strip height from the image's shorter side, build a pendant tree around a
 * FilmPendantTemp and call snap to draw it. getWatermarkPendant scales every paint by a ratio. It
 * inverts the colours for a black background, and it shrinks the brand, rect and exif text when
 * the combined logo and brand name falls in the medium length class. The one
 * NormalDeviceNameProvider field is kept across calls, and its character limits are set again
 * before each classification.
 */
package com.xiaomi.pendant.filmv2_temp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.Size

import androidx.core.graphics.toColorInt
import androidx.core.util.component1
import androidx.core.util.component2

import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantBitmap
import com.xiaomi.pendant.PendantGroup
import com.xiaomi.pendant.RotatePendantGroup
import com.xiaomi.pendant.TextNote
import com.xiaomi.pendant.provider.DeviceNameLengthType
import com.xiaomi.pendant.provider.NormalDeviceNameProvider
import com.xiaomi.pendant.utils.MakerUtil

import kotlin.jvm.JvmOverloads
import kotlin.math.max

/**
 * Holds no state other than the device-name provider, whose limits getWatermarkPendant rewrites
 * before every use.
 */
@Deprecated("This class is deprecated. Use WaterMakerFilm instead.")
class WaterMakerFilmTemp {

    /**
     * Reused for every watermark; its medium and max character limits are set anew in
     * getWatermarkPendant before each length check.
     */
    private var iDeviceNameProvider: NormalDeviceNameProvider = NormalDeviceNameProvider()

    /**
     * Produces only the strip, with no photo. The strip height comes from getWaterSize, while the
     * text scale comes from MakerUtil.getRatio of the full size; watermarkRatio only affects the
     * height alignment here.
     */
    @JvmOverloads
    fun createPendantBitmap(
        context: Context, width: Int, height: Int,
        logo: String?,
        brand: String?,
        exif: String?,
        time: String?,
        isTimeOn: Boolean,
        location: String?,
        isLocationOn: Boolean,
        logoDrawable: Drawable?,
        customText: String?,
        isWhiteBackground: Boolean = true,
        watermarkRatio: Float = 1.0f,
        alignmentValue: Int = 2
    ): Bitmap {
        // Time and location count as present only when switched on and non-empty, the same test
        // getWatermarkPendant uses to add them, so the height class matches the drawn content.
        val (waterWidth, waterHeight) = getWaterSize(
            width,
            height,
            watermarkRatio,
            isLocationOn && !location.isNullOrEmpty(),
            isTimeOn && !time.isNullOrEmpty(),
            customText,
            alignmentValue
        )
        val finalRatio = MakerUtil.getRatio(width, height)
        return getWatermarkPendant(
            context, waterWidth, waterHeight, finalRatio,
            logo, brand, exif, time, isTimeOn,
            location, 
            isLocationOn, logoDrawable, customText, isWhiteBackground).snap()
    }

    /**
     * @param watermarkRatio 用来得到水印区域Size
     * @param alignmentValue 水印高度须对齐的值
     */
    @JvmOverloads
    fun createWaterBitmap(
        context: Context, bitmap: Bitmap, rotate: Int,
        logo: String?,
        brand: String?,
        exif: String?,
        time: String?,
        isTimeOn: Boolean,
        location: String?,
        isLocationOn: Boolean,
        logoDrawable: Drawable?,
        customText: String?,
        isWhiteBackground: Boolean = true,
        watermarkRatio: Float = 1.0f,
        alignmentValue: Int = 2
    ): Bitmap {
        // Dimensions are taken through resetWithRotate with the opposite angle 360 - rotate, and
        // the strip is sized and laid out in that frame; the final canvas is mapped back with
        // rotate below.
        val srcSize = MakerUtil.resetWithRotate(bitmap.width, bitmap.height, 360 - rotate)
        val (rawWidth, rawHeight) = srcSize
        val (waterWidth, waterHeight) = getWaterSize(
            rawWidth,
            rawHeight,
            watermarkRatio,
            isLocationOn && !location.isNullOrEmpty(),
            isTimeOn && !time.isNullOrEmpty(),
            customText,
            alignmentValue
        )
        // The canvas is the raw frame extended by the strip height, then mapped by rotate; for
        // example, raw 3000x4000 with a 444-pixel strip gives 3000x4444 before that mapping.
        val (finalWidth, finalHeight) = MakerUtil.resetWithRotate(
            rawWidth,
            rawHeight + waterHeight,
            rotate)
        val ratio = MakerUtil.getRatio(rawWidth, rawHeight)
        // orientation flag of the source bitmap inside the group
        val rotateFlag =
            when (rotate) {
                // Only 90, 180 and 270 get their own flag; 0 and any other angle fall to flag 1.
                90 -> {
                    4
                }
                180 -> {
                    2
                }
                270 -> {
                    8
                }
                else -> {
                    1
                }
            }
        // The photo is added first and the strip second, inside a group turned by 360 - rotate;
        // the output keeps the source bitmap's color space.
        return (PendantGroup().with(finalWidth, finalHeight) as PendantGroup)
            .add(
                PendantBitmap(bitmap).with(
                    bitmap.width,
                    bitmap.height,
                    rotateFlag
                )
            )
            .add(
                (RotatePendantGroup(360 - rotate).with(-2, -2) as PendantGroup)
                    .add(
                        getWatermarkPendant(
                            context,
                            rawWidth,
                            rawHeight,
                            ratio,
                            logo,
                            brand,
                            exif,
                            time,
                            isTimeOn,
                            location, 
                            isLocationOn,
                            logoDrawable,
                            customText,
                            isWhiteBackground).with(
                            waterWidth, waterHeight, 2
                        )
                    )
            ).snap(colorSpace = bitmap.colorSpace)
    }

    /**
     * Width passes through unchanged; only the height is derived. Example with 3000x4000, ratio 1
     * and alignment 2: the two-line height is 160 * 3000 / 1080 = 444 in integer division, already
     * even; the single-line height is 128 * 3000 / 1080 = 355, floored to 354.
     */
    @JvmOverloads
    fun getWaterSize(
        width: Int,
        height: Int,
        ratio: Float = 1.0f,
        isLocationOn: Boolean,
        isTimeOn: Boolean,
        customText: String?,
        alignmentValue: Int = 2
    ): Size {
        // The taller two-line height is used when any of location, time or custom text will be
        // shown; otherwise the single-line height applies.
        val standHeight =
            if (isLocationOn || isTimeOn || !customText.isNullOrEmpty()) {
                WATERMARK_HEIGHT
            } else {
                WATERMARK_HEIGHT_SINGLE_LINE
            }
        val waterHeight = standHeight * Integer.min(width, height) / WATERMARK_WIDTH
        // Alignment scales with ratio and is truncated to Int. max(1, ...) keeps a ratio below 0.5
        // (alignVal 0) from causing a modulo by zero, and leaves the height unchanged in that
        // case.
        val alignVal = (alignmentValue * ratio).toInt()
        val finalWaterHeight = waterHeight - waterHeight % max(1, alignVal)
        // An image so small that its height rounds to 0 still gets a 1-pixel strip.
        return Size(width, finalWaterHeight.coerceAtLeast(1))
    }

    /**
     * Builds the strip content at width x height. Every text size and the line width are reference
     * constants multiplied by ratio. Each optional text becomes a TextNote only when non-empty,
     * and time and location also need their switches; absent parts are passed as null. Time and
     * location share one Paint object, so a change to it applies to both.
     */
    private fun getWatermarkPendant(
        context: Context,
        width: Int, height: Int,
        ratio: Float,
        logo: String?,
        brand: String?,
        exif: String?,
        time: String?,
        isTimeOn: Boolean,
        location: String?,
        isLocationOn: Boolean,
        logoDrawable: Drawable?,
        customText: String?,
        isWhiteBackground: Boolean
    ): Pendant {
        val watermarkBrandPaint = MakerUtil.getTextPaint(
            MakerUtil.getFilmBrandTypeface(logo),
            MAIN_TEXT_SIZE * ratio,
            Color.BLACK
        )
        val watermarkFilmExifPaint = MakerUtil.getTextPaint(
            MakerUtil.getFilmExifTypeface(),
            EXIF_TEXT_SIZE * ratio,
            Color.BLACK,
            Paint.Align.RIGHT,
            LETTER_SPACING
        )
        val watermarkCustomTextPaint = MakerUtil.getTextPaint(
            MakerUtil.getFilmTimeTypeface(),
            EXIF_TEXT_SIZE * ratio,
            SUB_TEXT_COLOR,
            letterSpacing = LETTER_SPACING
        )
        val watermarkTimeLocationPaint = MakerUtil.getTextPaint(
            MakerUtil.getFilmTimeTypeface(),
            TIME_TEXT_SIZE * ratio,
            SUB_TEXT_COLOR,
            Paint.Align.RIGHT,
            LETTER_SPACING
        )
        val watermarkRectPaint = MakerUtil.getTextPaint(
            MakerUtil.getFilmTimeTypeface(),
            TIME_TEXT_SIZE * ratio,
            Color.BLACK
        )
        // The line width is scaled but never drops below one pixel.
        val linePaint =
            MakerUtil.getLinePaint(COLOR_LINE, (LINE_WIDTH * ratio).coerceAtLeast(1f))
        var rectColor = "#BF000000".toColorInt()
        // For a black background, every paint colour and the rect colour go through
        // MakerUtil.reverseColor. This branch must run after all the paints exist and before they
        // are wrapped in TextNotes.
        val backgroundColor: Int = if (isWhiteBackground) {
            Color.WHITE
        } else {
            watermarkBrandPaint.color = MakerUtil.reverseColor(watermarkBrandPaint.color)
            watermarkFilmExifPaint.color = MakerUtil.reverseColor(watermarkFilmExifPaint.color)
            watermarkCustomTextPaint.color = MakerUtil.reverseColor(watermarkCustomTextPaint.color)
            watermarkTimeLocationPaint.color = MakerUtil.reverseColor(watermarkTimeLocationPaint.color)
            watermarkRectPaint.color = MakerUtil.reverseColor(watermarkRectPaint.color)
            linePaint.color = MakerUtil.reverseColor(linePaint.color)
            rectColor = MakerUtil.reverseColor(rectColor)
            Color.BLACK
        }
        // The limits are set before each classification because the provider field persists
        // between calls.
        iDeviceNameProvider.setMediumDeviceNameChars(MEDIUM_DEVICE_NAME_CHARS)
        iDeviceNameProvider.setMaxDeviceNameChars(MAX_DEVICE_NAME_CHARS)
        val deviceNameLengthType =
            iDeviceNameProvider.getDeviceNameLengthType(
                iDeviceNameProvider.getCombinedDeviceName(
                    logo,
                    brand
                )
            )
        // Only the medium length class shrinks the brand, rect and exif text; the other classes
        // keep the default sizes and are just passed on as deviceNameLengthType.
        if (deviceNameLengthType == DeviceNameLengthType.LEN_MEDIUM) {
            watermarkBrandPaint.textSize = UPDATE_MAIN_TEXT_SIZE * ratio
            watermarkRectPaint.textSize = UPDATE_RECT_TEXT_SIZE * ratio
            watermarkFilmExifPaint.textSize = UPDATE_EXIF_TEXT_SIZE * ratio
        }
        return FilmPendantTemp(
            context,
            ratio,
            logo,
            if (brand.isNullOrEmpty())
                null
            else
                TextNote(
                    brand,
                    watermarkBrandPaint
                ),
            if (exif.isNullOrEmpty())
                null
            else
                TextNote(
                    exif,
                    watermarkFilmExifPaint
                ),
            if (isTimeOn && !time.isNullOrEmpty())
                TextNote(
                    time,
                    watermarkTimeLocationPaint
                )
            else
                null,
            if (isLocationOn && !location.isNullOrEmpty())
                TextNote(location, watermarkTimeLocationPaint)
            else null,
            if (customText.isNullOrEmpty())
                null
            else
                TextNote(
                    customText,
                    watermarkCustomTextPaint
                ),
            logoDrawable,
            linePaint, watermarkRectPaint, HIGHLIGHT_COLOR, rectColor, deviceNameLengthType
        ).with(width, height).withBackground(backgroundColor)
    }

    /**
     * Sizes are in pixels at the 1080-pixel reference width; the code scales them by the image's
     * shorter side or by ratio.
     */
    companion object {

        /**
         * Reference width: getWaterSize divides by it to scale the strip heights to the image.
         */
        const val WATERMARK_WIDTH = 1080
        const val WATERMARK_HEIGHT = 160
        const val WATERMARK_HEIGHT_SINGLE_LINE = 128
        private const val MAIN_TEXT_SIZE = 38
        private const val UPDATE_MAIN_TEXT_SIZE = 32

        private const val EXIF_TEXT_SIZE = 28

        private const val TIME_TEXT_SIZE = 24

        private const val UPDATE_EXIF_TEXT_SIZE = 26

        private const val UPDATE_RECT_TEXT_SIZE = 20

        /**
         * Scaled by ratio and clamped to at least 1 pixel.
         */
        private const val LINE_WIDTH = 2

        /**
         * Applied to the exif, custom text and time/location paints, but not to the brand or rect
         * paints.
         */
        private const val LETTER_SPACING = 0.02f

        /**
         * Character thresholds handed to the device-name provider to decide the length class.
         */
        const val MEDIUM_DEVICE_NAME_CHARS = 22
        const val MAX_DEVICE_NAME_CHARS = 31
        private val SUB_TEXT_COLOR = Color.argb(140, 0, 0, 0)

        const val COLOR_BLACK = "#FF000000"
        const val COLOR_WHITE = "#FFFFFFFF"
        /**
         * Passed to FilmPendantTemp as a string, unlike the line and rect colours, which are
         * parsed to Int in this file.
         */
        const val HIGHLIGHT_COLOR = "#E20612"

        private val COLOR_LINE = "#4D000000".toColorInt()
    }
}
