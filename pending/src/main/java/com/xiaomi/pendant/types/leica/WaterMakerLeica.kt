/*
 * Builds a photo watermark strip (a LeicaPendant with brand, exif and optional time and location
 * text plus two drawables) on a white or dark background. createPendantBitmap renders the strip
 * alone at the size getWaterSize gives. createWaterBitmap sizes the strip from the picture's
 * dimensions as returned by resetWithRotate, then stacks picture and strip in one PendantGroup
 * whose height includes the strip, and rotates the strip to match the picture. Text sizes come
 * from a ratio from MakerUtil.getRatio, except when a small picture is scaled, where the strip is
 * drawn at benchmark size and fitted as a bitmap.
 */
package com.xiaomi.pendant.types.leica

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Size
import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantBitmap
import com.xiaomi.pendant.PendantGroup
import com.xiaomi.pendant.RotatePendantGroup
import com.xiaomi.pendant.TextNote
import com.xiaomi.pendant.provider.DeviceNameLengthType
import com.xiaomi.pendant.provider.NormalDeviceNameProvider
import com.xiaomi.pendant.utils.MakerUtil
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

class WaterMakerLeica {
    /**
     * One provider serves every call; getWatermarkPendant sets its medium and max character limits
     * before each lookup.
     */
    private val iDeviceNameProvider = NormalDeviceNameProvider()

    @JvmOverloads
    fun createPendantBitmap(
        width: Int,
        height: Int,
        logo: String?,
        brand: String?,
        exif: String?,
        time: String?,
        isTimeOn: Boolean,
        location: String?,
        isLocationOn: Boolean,
        leicaDrawable: Drawable?,
        logoDrawable: Drawable?,
        isWhiteBackground: Boolean = true,
        watermarkRatio: Float = RATIO_SCALE,
        alignmentValue: Int = 2
    ): Bitmap {
        // Time and location count toward the taller two-line height only when switched on and
        // non-empty, the same test getWatermarkPendant uses when deciding which TextNotes to
        // create.
        val waterSize = getWaterSize(
            width,
            height,
            isLocationOn && !location.isNullOrEmpty(),
            isTimeOn && !time.isNullOrEmpty(),
            watermarkRatio,
            alignmentValue
        )
        val ratio = MakerUtil.getRatio(width, height)
        // The strip keeps the full given width and only the computed height, and snap renders it
        // straight to a Bitmap.
        return getWatermarkPendant(
            waterSize.width, waterSize.height,
            ratio, logo, brand, exif,
            time, isTimeOn, location, isLocationOn,
            leicaDrawable, logoDrawable, isWhiteBackground
        ).snap()
    }

    @JvmOverloads
    fun createWaterBitmap(
        bitmap: Bitmap, rotate: Int, logo: String?, brand: String?,
        exif: String?, time: String?, isTimeOn: Boolean,
        location: String?, isLocationOn: Boolean, leicaDrawable: Drawable?,
        logoDrawable: Drawable?,
        isWhiteBackground: Boolean = true,
        watermarkRatio: Float = RATIO_SCALE,
        shouldScale: Boolean = false,
        alignmentValue: Int = 2
    ): Bitmap {
        Log.d(
            TAG, "createWaterBitmap bitmap.width:" + bitmap.width
                    + " bitmap.height:" + bitmap.height + " shouldScale:" + shouldScale
        )
        // degrees is the opposite rotation, so rotate 90 gives 270; it is used to get the
        // dimensions the watermark is sized against, and to turn the strip.
        val degrees = 360 - rotate
        val newSize: Size =
            MakerUtil.resetWithRotate(bitmap.width, bitmap.height, degrees)
        val imageW = newSize.width
        val imageH = newSize.height
        var scaleWidth = 0
        var resetWaterHeight = 0
        val waterSize =
            getWaterSize(
                imageW,
                imageH,
                isLocationOn && !location.isNullOrEmpty(),
                isTimeOn && !time.isNullOrEmpty(),
                watermarkRatio,
                alignmentValue
            )
        // The group canvas is the picture plus the strip height, passed through resetWithRotate
        // with rotate itself.
        val rotatedSize = MakerUtil.resetWithRotate(imageW, waterSize.height + imageH, rotate)
        val newImageW = rotatedSize.width
        val newImageH = rotatedSize.height
        var ratio = MakerUtil.getRatio(imageW, imageH)
        // Scaling happens only when requested and the bitmap's shorter side is below 1080. For a
        // 720x960 portrait picture, scaleWidth stays 1080 and scaleHeight becomes 1080*960/720 =
        // 1440.
        val isScale = shouldScale && bitmap.width.coerceAtMost(bitmap.height) < WATERMARK_WIDTH
        var picScaleHeight = 0
        if (isScale) {
            // The shorter side is brought to 1080 so the watermark is laid out at benchmark size
            val scaleHeight: Int
            scaleWidth = WATERMARK_WIDTH
            if (imageW > imageH) {
                // For a 1280x720 landscape picture the short side becomes 1080 and scaleWidth is
                // 1080*1280/720 = 1920.
                scaleWidth = (WATER_MARK_BENCHMARK * imageW / imageH).toInt()
                scaleHeight = WATERMARK_WIDTH
            } else {
                scaleHeight = (WATER_MARK_BENCHMARK * imageH / imageW).toInt()
            }
            // Only the height is kept; with a 1080 short side, ratio 1 and alignment 2 it is
            // exactly 168 for two lines or 138 for one.
            resetWaterHeight =
                getWaterSize(
                    scaleWidth, scaleHeight,
                    isLocationOn && !location.isNullOrEmpty(),
                    isTimeOn && !time.isNullOrEmpty(),
                    watermarkRatio, alignmentValue
                ).height
            picScaleHeight = resetWaterHeight
            // At benchmark size the base text sizes are used unscaled.
            ratio = RATIO_SCALE
        }

        // Placement flag of the picture inside the group, chosen by the rotation
        var picGravity = 1
        // Any other rotation value leaves the gravity at 1.
        when (rotate) {
            0 -> picGravity = 1
            90 -> picGravity = 4
            180 -> picGravity = 2
            270 -> picGravity = 8
        }
        // The picture keeps its own pixel size; the strip is sized to waterSize with gravity 2,
        // and the final snapshot uses the source bitmap's color space.
        return (PendantGroup().with(newImageW, newImageH) as PendantGroup)
            .add(PendantBitmap(bitmap).with(bitmap.width, bitmap.height, picGravity))
            .add(
                (RotatePendantGroup(degrees).with(-2, -2) as PendantGroup)
                    .add(
                        getWatermarkPendant(
                            imageW, imageH,
                            ratio, logo, brand, exif, time,
                            isTimeOn, location, isLocationOn, leicaDrawable,
                            logoDrawable, isWhiteBackground,
                            isScale, Size(scaleWidth, picScaleHeight)
                        ).with(waterSize.width, waterSize.height, 2)
                    )
            )
            .snap(colorSpace = bitmap.getColorSpace())
    }

    @JvmOverloads
    fun getWaterSize(
        width: Int,
        height: Int,
        isLocationOn: Boolean,
        isTimeOn: Boolean,
        watermarkRatio: Float,
        alignmentValue: Int = 2
    ): Size {
        // The base height, 138 for one line or 168 for two, is designed for a 1080 shorter side
        // and scaled linearly. Example: 3000x4000 with two lines gives 168*3000/1080 = 466.67, the
        // remainder modulo 2 (alignment 2, ratio 1) is trimmed to 466.0, rounding gives 466.
        var waterHeight =
            if (!isLocationOn && !isTimeOn) WATERMARK_HEIGHT_SINGLE_LINE else WATERMARK_HEIGHT
        val shorter = width.coerceAtMost(height)
        waterHeight = waterHeight * shorter / WATER_MARK_BENCHMARK
        // Subtracting the remainder rounds down to a multiple of the step, which is never below 1.
        waterHeight -= waterHeight % maxOf(RATIO_SCALE, alignmentValue * watermarkRatio)
        // A zero shorter side would give height 0; this keeps the strip at least 1 pixel tall.
        waterHeight = waterHeight.coerceAtLeast(RATIO_SCALE)
        return Size(width, waterHeight.roundToInt())
    }

    private fun getWatermarkPendant(
        width: Int, height: Int, ratio: Float,
        logo: String?, brand: String?, exif: String?,
        time: String?, isTimeOn: Boolean, location: String?, isLocationOn: Boolean,
        leicaDrawable: Drawable?, logoDrawable: Drawable?,
        isWhiteBackground: Boolean, isScale: Boolean = false, scaleWaterSize: Size = Size(0, 0)
    ): Pendant {
        // Main text starts at 30*ratio in the brand typeface and sub text at 22*ratio; both are
        // scaled by the same ratio.
        val mainTextPaint: Paint =
            MakerUtil.getTextPaint(
                MakerUtil.brandTypeface,
                MAIN_TEXT_SIZE * ratio, Color.BLACK
            )
        val subTextPaint: Paint =
            MakerUtil.getTextPaint(
                MakerUtil.typeface,
                SUB_TEXT_SIZE * ratio, SUB_TEXT_COLOR
            )
        // Letter spacing is in ems, so 0.05 adds a twentieth of the text size between sub-text
        // characters.
        subTextPaint.setLetterSpacing(LETTER_SPACING)
        var bgColor = Color.WHITE
        // On a dark background both paints get reversed colors from MakerUtil.reverseColor and the
        // fill becomes MakerUtil.BG_COLOR_BLACK.
        if (!isWhiteBackground) {
            mainTextPaint.setColor(MakerUtil.reverseColor(mainTextPaint.getColor()))
            subTextPaint.setColor(MakerUtil.reverseColor(subTextPaint.getColor()))
            bgColor = MakerUtil.BG_COLOR_BLACK
        }
        iDeviceNameProvider.setMediumDeviceNameChars(MEDIUM_DEVICE_NAME_CHARS)
        iDeviceNameProvider.setMaxDeviceNameChars(MAX_DEVICE_NAME_CHARS)
        // Logo and brand are combined into one name before classification against the 20 and 26
        // character limits set just above.
        val deviceNameLengthType: DeviceNameLengthType = iDeviceNameProvider
            .getDeviceNameLengthType(iDeviceNameProvider.getCombinedDeviceName(logo, brand))
        Log.d(
            TAG,
            "logo: " + logo + " brand: " + brand
                    + " deviceNameLengthType: " + deviceNameLengthType
        )
        // A medium-length name shrinks the main text to 25*ratio; every length type is also handed
        // to LeicaPendant.
        if (deviceNameLengthType == DeviceNameLengthType.LEN_MEDIUM) {
            mainTextPaint.setTextSize(UPDATE_MAIN_TEXT_SIZE * ratio)
        }

        if (isScale) {
            // Draw at the benchmark size, then fit the snapshot into the real watermark area
            val tmpBitmap = LeicaPendant(
                ratio,
                if (!brand.isNullOrEmpty()) TextNote(brand, mainTextPaint) else null,
                if (!exif.isNullOrEmpty()) TextNote(exif, mainTextPaint) else null,
                if (isTimeOn && !time.isNullOrEmpty()) TextNote(
                    time,
                    subTextPaint
                ) else null,
                if (isLocationOn && !location.isNullOrEmpty()) TextNote(
                    location,
                    subTextPaint
                ) else null,
                leicaDrawable,
                logoDrawable,
                deviceNameLengthType,
                isWhiteBackground
            ).with(scaleWaterSize.width, scaleWaterSize.height)
                .withBackground(bgColor)
                .snap()
            Log.d(
                TAG, "getWatermarkPendant scaleWaterSize:" + scaleWaterSize
                        + " waterWidth:" + width
                        + " waterHeight:" + height
            )
            // The scaled path snaps the benchmark-size drawing at scaleWaterSize and returns it
            // wrapped as a bitmap pendant.
            return PendantBitmap(tmpBitmap).with(
                width, height
            )
        } else {
            // The unscaled path returns the pendant unrendered, so the caller's snap draws it at
            // final size.
            return LeicaPendant(
                ratio,
                if (!brand.isNullOrEmpty()) TextNote(brand, mainTextPaint) else null,
                if (!exif.isNullOrEmpty()) TextNote(exif, mainTextPaint) else null,
                if (isTimeOn && !time.isNullOrEmpty()) TextNote(
                    time,
                    subTextPaint
                ) else null,
                if (isLocationOn && !location.isNullOrEmpty()) TextNote(
                    location,
                    subTextPaint
                ) else null,
                leicaDrawable,
                logoDrawable,
                deviceNameLengthType,
                isWhiteBackground
            ).with(
                width, height
            ).withBackground(bgColor)
        }
    }

    companion object {
        private const val TAG = "WaterMakerLeica"
        /**
         * Both heights are in benchmark pixels for a 1080-pixel shorter side.
         */
        const val WATERMARK_HEIGHT_SINGLE_LINE: Float = 138f
        const val WATERMARK_HEIGHT: Float = 168f
        const val WATERMARK_WIDTH: Int = 1080
        /**
         * Float so the divisions in getWaterSize and the scale computation keep fractions.
         */
        private const val WATER_MARK_BENCHMARK = 1080f
        private const val MAIN_TEXT_SIZE = 30
        private const val UPDATE_MAIN_TEXT_SIZE = 25
        private const val SUB_TEXT_SIZE = 22
        /**
         * Black at alpha 140 of 255 for the time and location line.
         */
        private val SUB_TEXT_COLOR: Int = Color.argb(140, 0, 0, 0)
        /**
         * Also the default watermarkRatio, the smallest trimming step and the minimum strip
         * height.
         */
        private const val RATIO_SCALE = 1.0f
        private const val LETTER_SPACING = 0.05f
        const val MEDIUM_DEVICE_NAME_CHARS: Int = 20
        const val MAX_DEVICE_NAME_CHARS: Int = 26
    }
}
