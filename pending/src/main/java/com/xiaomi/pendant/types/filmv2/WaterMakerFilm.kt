/*
 * Builds a film-style watermark strip and either renders it on its own or adds it beneath a photo
 * as one bitmap. Both public methods first size the strip with getWaterSize and get a scale ratio
 * from the image size through getRatio. They then call getWatermarkPendant, which prepares the
 * paints, picks light or dark colors and shrinks text for medium-length device names before
 * passing everything to FilmPendant. createWaterBitmap also works in the photo's upright
 * orientation, puts photo and strip together in a PendantGroup and rotates the strip back to match
 * the stored rotation. The NormalDeviceNameProvider field is set up again on every strip build, so
 * each instance keeps mutable state between calls.
 */
package com.xiaomi.pendant.types.filmv2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.Size
import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantBitmap
import com.xiaomi.pendant.PendantGroup
import com.xiaomi.pendant.RotatePendantGroup
import com.xiaomi.pendant.TextNote
import com.xiaomi.pendant.provider.DeviceNameLengthType
import com.xiaomi.pendant.provider.NormalDeviceNameProvider
import com.xiaomi.pendant.utils.MakerUtil.Companion.BG_COLOR_BLACK
import com.xiaomi.pendant.utils.MakerUtil.Companion.getFilmBrandTypeface
import com.xiaomi.pendant.utils.MakerUtil.Companion.getFilmExifTypeface
import com.xiaomi.pendant.utils.MakerUtil.Companion.getFilmTimeTypeface
import com.xiaomi.pendant.utils.MakerUtil.Companion.getLinePaint
import com.xiaomi.pendant.utils.MakerUtil.Companion.getRatio
import com.xiaomi.pendant.utils.MakerUtil.Companion.getTextPaint
import com.xiaomi.pendant.utils.MakerUtil.Companion.resetWithRotate
import com.xiaomi.pendant.utils.MakerUtil.Companion.reverseColor
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min

class WaterMakerFilm {

    /**
     * Holds the character limits that getWatermarkPendant writes on every call; the limits must be
     * set before getCombinedDeviceName and getDeviceNameLengthType run.
     */
    private var iDeviceNameProvider = NormalDeviceNameProvider()

    companion object {
        /**
         * 水印 widthSize 固定为 1080，对应的 heightSize 固定为 160，样式是固定的，其中的元素需要根据
         * 图片宽度进行比例缩放
         */
        const val WATERMARK_WIDTH = 1080
        const val WATERMARK_HEIGHT = 160
        // Base height used when the strip has no time, location or custom text; getWaterSize
        // scales it the same way as WATERMARK_HEIGHT.
        const val WATERMARK_HEIGHT_SINGLE_LINE = 128
        // Passed to the device name provider as its medium and maximum name lengths; a name judged
        // LEN_MEDIUM switches the brand, rect and EXIF paints to the UPDATE_ sizes below.
        const val MEDIUM_DEVICE_NAME_CHARS = 22
        const val MAX_DEVICE_NAME_CHARS = 31

        const val COLOR_BLACK = "#FF000000"
        const val COLOR_WHITE = "#FFFFFFFF"

        // Letter spacing shared by the EXIF, custom-text and right-aligned time paints.
        private const val LETTER_SPACING = 0.02f
        private val COLOR_LINE = Color.parseColor("#4D000000")
        private val SUB_TEXT_COLOR = Color.argb(140, 0, 0, 0)

        // Base sizes that getWatermarkPendant multiplies by the ratio; the line width is also kept
        // at one pixel or more.
        private const val LINE_WIDTH = 2
        private const val MAIN_TEXT_SIZE = 38
        private const val EXIF_TEXT_SIZE = 28
        private const val TIME_TEXT_SIZE = 24
        // Smaller replacements for the main, rect (timePaint2) and EXIF sizes, used only when the
        // combined device name is LEN_MEDIUM.
        private const val UPDATE_MAIN_TEXT_SIZE = 32
        private const val UPDATE_RECT_TEXT_SIZE = 20
        private const val UPDATE_EXIF_TEXT_SIZE = 26
    }

    /**
     * 创建单独的水印 bitmap，背景色由 isWhiteBackground 决定
     */
    @JvmOverloads
    fun createPendantBitmap(
        context: Context,
        width: Int,
        height: Int,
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
        watermarkRatio: Float = 1f,
        alignmentValue: Int = 2
    ): Bitmap {
        // Location and time count only when they are switched on and non-empty.
        // getWatermarkPendant uses the same tests to decide whether those rows exist, so the strip
        // height matches what is drawn.
        val waterPendantSize = getWaterSize(width, height, watermarkRatio,
            isLocationOn && !location.isNullOrEmpty(),
            isTimeOn && !time.isNullOrEmpty(), customText, alignmentValue)
        // The text ratio comes from the full image size, while the returned bitmap is only the
        // strip, as wide as the image.
        val ratio = getRatio(width, height)
        return getWatermarkPendant(
            context,
            waterPendantSize.width,
            waterPendantSize.height,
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
            isWhiteBackground
        ).snap()
    }

    @JvmOverloads
    fun createWaterBitmap(
        context: Context,
        bitmap: Bitmap,
        rotate: Int,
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
        watermarkRatio: Float = 1f,
        alignmentValue: Int = 2
    ): Bitmap {
        val srcWidth = bitmap.width
        val srcHeight = bitmap.height

        // Applies the inverse angle to bring the stored size back to upright, so the strip is
        // sized and laid out against the picture as viewed.
        val reverseSize = resetWithRotate(srcWidth, srcHeight, 360 - rotate)
        val finalWidth = reverseSize.width
        val finalHeight = reverseSize.height

        val waterSize = getWaterSize(finalWidth, finalHeight, watermarkRatio,
            isLocationOn && !location.isNullOrEmpty(),
            isTimeOn && !time.isNullOrEmpty(), customText, alignmentValue)
        // The canvas is the upright photo plus the strip height beneath it, turned by the original
        // rotation so its shape matches the stored bitmap's orientation.
        val rotateSize = resetWithRotate(finalWidth, finalHeight + waterSize.height, rotate)
        val previewWidth = rotateSize.width
        val previewHeight = rotateSize.height

        val ratio = getRatio(finalWidth, finalHeight)
        // rotation flags understood by Pendant.with
        val previewRotation = when (rotate) {
            90 -> 4
            180 -> 2
            270 -> 8
            else -> 1
        }

        // The photo is drawn at its stored size with the rotation flag, and the strip sits inside
        // a group rotated by the inverse angle, so the whole composite stays in the stored
        // orientation.
        val pendant = PendantGroup()
            .with(previewWidth, previewHeight).apply {
                add(
                    PendantBitmap(bitmap).with(
                        bitmap.width, bitmap.height, previewRotation
                    )
                )
                add(
                    RotatePendantGroup(360 - rotate).with(
                        -2, -2
                    ).apply {
                        add(
                            getWatermarkPendant(
                                context, finalWidth, finalHeight, ratio,
                                logo, brand, exif, time,
                                isTimeOn, location, isLocationOn,
                                logoDrawable, customText, isWhiteBackground
                            ).with(waterSize.width, waterSize.height, 2)
                        )
                    }
                )
            }
        // Snapping with the source color space keeps the output in the same color space as the
        // photo.
        return pendant.snap(colorSpace = bitmap.colorSpace)
    }

    @JvmOverloads
    fun getWaterSize(width: Int, height: Int, ratio: Float = 1f, isLocationOn: Boolean,
                     isTimeOn: Boolean, customText: String?, alignmentValue: Int = 2): Size {
        // Uses integer math: the base height is multiplied by the shorter side and divided by
        // 1080. The result is cut down to a multiple of alignmentValue times ratio (at least 1)
        // and then kept at one pixel or more. Example: 4000x3000, nothing optional, alignment 2,
        // ratio 1 gives 128*3000/1080 = 355, and 355 % 2 = 1, so the height is 354. With time on,
        // 160*3000/1080 = 444, which is already even and stays 444.
        val waterHeight =
            (if (isLocationOn || isTimeOn || !customText.isNullOrEmpty()) {
                WATERMARK_HEIGHT
            } else {
                WATERMARK_HEIGHT_SINGLE_LINE
            } * min(width, height) / 1080).let {
                it - it % max(1, (alignmentValue * ratio).toInt())
            }.coerceAtLeast(1)

        return Size(width, waterHeight)
    }

    private fun getWatermarkPendant(context: Context, width: Int, height: Int,
                                    ratio: Float, logo: String?, brand: String?,
                                    exif: String?, time: String?, isTimeOn: Boolean,
                                    location: String?, isLocationOn: Boolean, logoDrawable: Drawable?,
                                    customText: String?, isWhiteBackground: Boolean): Pendant {
        // The brand typeface is chosen from logo. The EXIF and time paints are right-aligned,
        // while the brand, address and timePaint2 paints keep getTextPaint's default alignment.
        val brandPaint = getTextPaint(
            getFilmBrandTypeface(logo), MAIN_TEXT_SIZE * ratio,
            Color.BLACK
        )
        val exifPaint = getTextPaint(
            getFilmExifTypeface(), EXIF_TEXT_SIZE * ratio,
            Color.BLACK, Paint.Align.RIGHT, LETTER_SPACING
        )
        val addressPaint = getTextPaint(
            getFilmTimeTypeface(), EXIF_TEXT_SIZE * ratio, SUB_TEXT_COLOR,
            letterSpacing = LETTER_SPACING
        )
        val timePaint = getTextPaint(
            getFilmTimeTypeface(), TIME_TEXT_SIZE * ratio,
            SUB_TEXT_COLOR, Paint.Align.RIGHT, LETTER_SPACING
        )
        val timePaint2 = getTextPaint(
            getFilmTimeTypeface(), TIME_TEXT_SIZE * ratio,
            Color.BLACK
        )
        val linePaint = getLinePaint(
            COLOR_LINE, max(
                LINE_WIDTH * ratio, 1f
            )
        )
        // These are the defaults for a white strip. For a dark strip, every paint and the text
        // background go through reverseColor, the text color string becomes white and the strip
        // background becomes BG_COLOR_BLACK.
        var logoPaintColor = Color.WHITE
        var textBackgroundColor = Color.parseColor("#BF000000")
        var textColor = COLOR_BLACK
        if (!isWhiteBackground) {
            brandPaint.color = reverseColor(brandPaint.color)
            exifPaint.color = reverseColor(exifPaint.color)
            addressPaint.color = reverseColor(addressPaint.color)
            timePaint.color = reverseColor(timePaint.color)
            timePaint2.color = reverseColor(timePaint2.color)
            linePaint.color = reverseColor(linePaint.color)
            textBackgroundColor = reverseColor(textBackgroundColor)
            textColor = COLOR_WHITE
            logoPaintColor = BG_COLOR_BLACK
        }

        // The limits are written on each call before the name is classified, because the provider
        // field is shared across calls on this instance.
        iDeviceNameProvider.mediumDeviceNameChars = MEDIUM_DEVICE_NAME_CHARS
        iDeviceNameProvider.maxDeviceNameChars = MAX_DEVICE_NAME_CHARS
        val combinedName = iDeviceNameProvider.getCombinedDeviceName(logo, brand)
        val deviceNameLengthType = iDeviceNameProvider.getDeviceNameLengthType(combinedName)
        // Only LEN_MEDIUM changes sizes here; other length types keep the base sizes and still
        // reach FilmPendant through deviceNameLengthType.
        if (deviceNameLengthType == DeviceNameLengthType.LEN_MEDIUM) {
            brandPaint.textSize = UPDATE_MAIN_TEXT_SIZE * ratio
            timePaint2.textSize = UPDATE_RECT_TEXT_SIZE * ratio
            exifPaint.textSize = UPDATE_EXIF_TEXT_SIZE * ratio
        }

        // Each optional text becomes a TextNote only when it is non-empty, and time and location
        // also need their switch on; otherwise it is null. Location reuses timePaint and custom
        // text uses addressPaint.
        val pendant = FilmPendant(
            context,
            ratio,
            logo,
            if (!brand.isNullOrEmpty()) {
                TextNote(brand, brandPaint)
            } else null,
            if (!exif.isNullOrEmpty()) {
                TextNote(exif, exifPaint)
            } else null,
            if (isTimeOn && !time.isNullOrEmpty()) {
                TextNote(time, timePaint)
            } else null,
            if (isLocationOn && !location.isNullOrEmpty()) {
                TextNote(location, timePaint)
            } else null,
            if (!customText.isNullOrEmpty()) {
                TextNote(customText, addressPaint)
            } else null,
            logoDrawable,
            linePaint,
            timePaint2,
            textColor,
            textBackgroundColor,
            deviceNameLengthType
        )
        // The strip background is the logo paint color chosen above: white by default or
        // BG_COLOR_BLACK on a dark strip.
        return pendant.with(width, height).withBackground(
            logoPaintColor
        )
    }
}
