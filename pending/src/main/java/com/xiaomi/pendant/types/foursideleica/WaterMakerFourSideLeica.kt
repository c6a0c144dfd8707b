/*
 * Builds a four-sided frame around a photo: a side border on each side, a top strip as thick as
 * the side borders holding brand text and a logo, and a taller bottom strip holding a mark
 * drawable with exif, time and location text. Each public call first runs prepareInfo, which sizes
 * the strips from the photo's short side and stores the sizes in fields that the pendant builders
 * then read. createWaterBitmap draws the photo and all four strips into one bitmap, turning the
 * strip group by 360 minus the photo rotation. createPendantBitmap and createBottomPendantBitmap
 * return the strips on their own, unrotated. Text size grows with the photo's short side measured
 * against 1080.
 */
package com.xiaomi.pendant.types.foursideleica

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Size

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt

import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantBitmap
import com.xiaomi.pendant.PendantGroup
import com.xiaomi.pendant.R
import com.xiaomi.pendant.RotatePendantGroup
import com.xiaomi.pendant.TextNote
import com.xiaomi.pendant.utils.MakerUtil

import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The fields hold the sizes from the latest prepareInfo call, so an instance carries state from
 * one call to the next, and overlapping calls on one instance would mix their sizes.
 */
class WaterMakerFourSideLeica {
    /**
     * Width of the top and bottom strips. It equals the photo width after resetWithRotate, so the
     * strips span only the photo and not the side borders.
     */
    private var waterWidth = 1080
    /**
     * Thickness of the side borders, which is also the top strip's height; 80 at a 1080 short
     * side.
     */
    private var waterHeightLeft = 80
    /**
     * Height of the bottom strip; 258 at a 1080 short side.
     */
    private var waterHeightBottom = 258
    /**
     * Frame size passed back through resetWithRotate with the photo's orientation;
     * createWaterBitmap uses it as the canvas size.
     */
    private var rotateOutputWidth = 1080
    private var rotateOutputHeight = 1960
    /**
     * Unrotated frame size: the photo plus two side borders wide, and the photo plus the top and
     * bottom strips high.
     */
    private var outputWidth = 1080
    private var outputHeight = 1960

    private var colorBackground = Color.WHITE
    /**
     * The photo's short side divided by 1080; every text size is multiplied by it.
     */
    private var ratio = RATIO_SCALE


    /**
     * Sends the unrotated strips to result one at a time, in this order: index 0 is a side border
     * at full frame height, 1 is the top strip and 2 is the bottom strip. No photo is drawn.
     */
    @JvmOverloads
    fun createPendantBitmap(
        context: Context,
        width: Int,
        height: Int,
        logoDrawable: Drawable?,
        brand: String?,
        leicaDrawable: Drawable,
        exif: String?,
        location: String?,
        isLocationOn: Boolean,
        time: String?,
        isTimeOn: Boolean,
        isWhiteBackground: Boolean,
        watermarkRatio: Float = 1f,
        alignmentValue: Int = 2,
        result: (Bitmap, Int) -> Unit,
    ) {
        // Rotation is 0 here, so the strip sizes come from width and height exactly as given.
        prepareInfo(width, height, 0, isWhiteBackground, watermarkRatio, alignmentValue)

        val borderLeftBitmap = getLeftOrRightPendant(waterHeightLeft, outputHeight).snap()
        result.invoke(borderLeftBitmap, 0)

        val waterBitmapTop = getTopPendant(
            logoDrawable,
            brand,
            waterWidth,
            waterHeightLeft,
            ratio,
            false
        ).snap()
        result.invoke(waterBitmapTop, 1)

        val waterBitmapBottom = getBottomPendant(
            context,
            waterWidth,
            waterHeightBottom,
            leicaDrawable,
            exif,
            time,
            isTimeOn,
            location,
            isLocationOn,
            ratio,
            false
        ).snap()
        result.invoke(waterBitmapBottom, 2)
    }

    /**
     * Uses the same sizing as createPendantBitmap but renders only the bottom strip, at waterWidth
     * by waterHeightBottom, with no reference-size scaling.
     */
    @JvmOverloads
    fun createBottomPendantBitmap(
        context: Context,
        width: Int,
        height: Int,
        leicaDrawable: Drawable,
        exif: String?,
        location: String?,
        isLocationOn: Boolean,
        time: String?,
        isTimeOn: Boolean,
        isWhiteBackground: Boolean,
        watermarkRatio: Float = 1f,
        alignmentValue: Int = 2,
    ): Bitmap {
        prepareInfo(width, height, 0, isWhiteBackground, watermarkRatio, alignmentValue)

        val bottomBitmap = getBottomPendant(
            context,
            waterWidth,
            waterHeightBottom,
            leicaDrawable,
            exif,
            time,
            isTimeOn,
            location,
            isLocationOn,
            ratio,
            false,
        ).snap()

        return bottomBitmap
    }

    /**
     * rotate is in degrees. Only 180 and 270 move the photo's offset below; any other value uses
     * the layout for 0.
     */
    @JvmOverloads
    fun createWaterBitmap(
        context: Context,
        bitmap: Bitmap,
        rotate: Int,
        logoDrawable: Drawable?,
        brand: String?,
        leicaDrawable: Drawable,
        exif: String?,
        location: String?,
        isLocationOn: Boolean,
        time: String?,
        isTimeOn: Boolean,
        isWhiteBackground: Boolean,
        watermarkRatio: Float = 1f,
        shouldScale: Boolean = false,
        alignmentValue: Int = 2,
    ): Bitmap {
        Log.d(
            TAG,
            "createWaterBitmap bitmap.width:${bitmap.width} bitmap.height:${bitmap.height} " +
                    "shouldScale：$shouldScale"
        )
        prepareInfo(
            bitmap.width,
            bitmap.height,
            rotate,
            isWhiteBackground,
            watermarkRatio,
            alignmentValue
        )

        // These stay zero unless needScale is true. Without scaling, the pendant builders ignore
        // the Size built from them.
        var waterLeftHeightNeedScaled = 0
        var waterBottomHeightNeedScaled = 0
        // Starts as ratio from prepareInfo and becomes 1 when the strips are drawn at the 1080
        // reference size.
        var waterRatio = ratio
        var waterNeedScaledWidth = 0
        var waterNeedScaledHeight = 0

        // For small photos, the strips are drawn on a canvas whose short side is 1080 and then
        // handed over at the real strip size, so the text is never drawn at a fractional ratio.
        val needScale =
            shouldScale && min(bitmap.width, bitmap.height) < WATER_MARK_BENCHMARK
        if (needScale) {
            val rotatedSize = MakerUtil.resetWithRotate(bitmap.width, bitmap.height, 360 - rotate)
            // Example: a rotated size of 720 by 1280 takes the else branch, giving 1080 by 1920.
            // The strips are drawn 80 and 258 high at text ratio 1, while the real strips are 52
            // and 172 high.
            if (rotatedSize.width > rotatedSize.height) {
                waterNeedScaledWidth =
                    (WATER_MARK_BENCHMARK * rotatedSize.width / rotatedSize.height).toInt()
                waterNeedScaledHeight = WATER_MARK_BENCHMARK.toInt()
            } else {
                waterNeedScaledWidth = WATER_MARK_BENCHMARK.toInt()
                waterNeedScaledHeight =
                    (WATER_MARK_BENCHMARK * rotatedSize.height / rotatedSize.width).toInt()
            }
            waterBottomHeightNeedScaled = getWaterHeight(
                waterNeedScaledWidth,
                waterNeedScaledHeight,
                watermarkRatio,
                HEIGHT_SCALE_BOTTOM,
                alignmentValue
            )
            waterLeftHeightNeedScaled = getWaterHeight(
                waterNeedScaledWidth,
                waterNeedScaledHeight,
                watermarkRatio,
                HEIGHT_SCALE_LEFT,
                alignmentValue
            )
            waterRatio = RATIO_SCALE
        }
        // The left offset of one border thickness makes the top strip start where the photo starts
        // in the unrotated frame.
        val waterBitmapTop = getTopPendant(
            logoDrawable,
            brand,
            waterWidth,
            waterHeightLeft,
            waterRatio,
            needScale,
            Size(waterNeedScaledWidth, waterLeftHeightNeedScaled)
        ).with(
            left = waterHeightLeft
        )

        // Gets the same left offset as the top strip, so both strips line up with the photo
        // between the side borders.
        val waterBitmapBottom = getBottomPendant(
            context,
            waterWidth,
            waterHeightBottom,
            leicaDrawable,
            exif,
            time,
            isTimeOn,
            location,
            isLocationOn,
            waterRatio,
            needScale,
            Size(waterNeedScaledWidth, waterBottomHeightNeedScaled)
        ).with(
            gravity = 6,
            left = waterHeightLeft,
        )


        // The photo's offset inside the frame depends on where the bottom strip lands after rotation.
        var left = waterHeightLeft
        var top: Int
        // Example with 80-pixel sides and a 258-pixel bottom: rotation 180 puts the photo at left
        // 80, top 258; rotation 270 puts it at left 258, top 80; 0 and 90 put it at 80, 80.
        if (rotate == 180) {
            top = waterHeightBottom
        } else if (rotate == 270) {
            top = left
            left = waterHeightBottom
        } else {
            top = left
        }
        // The photo is added first, unrotated, at its offset. The strips and both side borders
        // follow in a group turned by 360 minus rotate. The snap keeps the source bitmap's color
        // space.
        return PendantGroup().with(
            rotateOutputWidth,
            rotateOutputHeight,
        ).add(
            PendantBitmap(bitmap).with(
                bitmap.width,
                bitmap.height,
                left = left,
                top = top
            )
        ).add(
            RotatePendantGroup(360 - rotate).with(
                -2,
                -2
            ).add(waterBitmapTop)
                .add(waterBitmapBottom)
                .add(getLeftOrRightPendant(waterHeightLeft, outputHeight))
                .add(
                    getLeftOrRightPendant(waterHeightLeft, outputHeight).with(
                        gravity = 8
                    )
                )
        ).snap(
            colorSpace = bitmap.colorSpace
        )
    }

    /**
     * Thickness is the short side times heightScale, rounded down to a multiple of alignmentValue
     * times watermarkRatio, where the step is at least 1. Example: a short side of 3000 with
     * HEIGHT_SCALE_LEFT gives 222.2, which becomes 222 with step 2; with HEIGHT_SCALE_BOTTOM,
     * 716.7 becomes 716.
     */
    @JvmOverloads
    fun getWaterHeight(
        width: Int,
        height: Int,
        watermarkRatio: Float = 1f,
        heightScale: Float,
        alignmentValue: Int = 2,
    ): Int {
        var waterHeight = min(width, height) * heightScale

        // Round down to a multiple of the alignment step.
        waterHeight -= (waterHeight % max(RATIO_SCALE, alignmentValue * watermarkRatio))
        // For tiny photos the rounding can reach 0 (a short side of 10 gives 0.74, which drops to
        // 0), so max lifts the result back to 1.
        return max(RATIO_SCALE, waterHeight.toFloat()).roundToInt()
    }

    /**
     * Sets every size field and the background colour that the builders read, so it must run
     * before any pendant is built.
     */
    private fun prepareInfo(
        bitmapWidth: Int,
        bitmapHeight: Int,
        orientation: Int,
        isWhiteBg: Boolean,
        watermarkRatio: Float,
        alignmentValue: Int,
    ) {
        // Uses the dimensions as passed, before resetWithRotate.
        ratio = min(bitmapWidth, bitmapHeight) / WATER_MARK_BENCHMARK
        colorBackground = if (isWhiteBg) Color.WHITE else MakerUtil.BG_COLOR_BLACK

        // Strip sizes are worked out in the size returned for 360 minus orientation. The frame
        // size is then passed back through resetWithRotate with orientation.
        val bitmapSize = MakerUtil.resetWithRotate(bitmapWidth, bitmapHeight, 360 - orientation)
        val currentBitmapWidth = bitmapSize.width
        val currentBitmapHeight = bitmapSize.height

        val waterBottomHeightLeft =
            getWaterHeight(currentBitmapWidth, currentBitmapHeight, watermarkRatio, HEIGHT_SCALE_LEFT, alignmentValue)
        waterHeightLeft = waterBottomHeightLeft
        val waterBottomHeightBottom =
            getWaterHeight(
                currentBitmapWidth,
                currentBitmapHeight,
                watermarkRatio,
                HEIGHT_SCALE_BOTTOM,
                alignmentValue
            )
        waterHeightBottom = waterBottomHeightBottom

        waterWidth = currentBitmapWidth
        // Example: 1080 by 1920 gives 80 and 258 strips and a 1240 by 2258 frame.
        outputWidth = currentBitmapWidth + waterBottomHeightLeft * 2
        outputHeight = currentBitmapHeight + waterBottomHeightLeft + waterBottomHeightBottom
        var outputSize = MakerUtil.resetWithRotate(outputWidth, outputHeight, orientation)
        rotateOutputWidth = outputSize.width
        rotateOutputHeight = outputSize.height
        Log.d(
            TAG,
            "prepareInfo bitmapWidth:${currentBitmapWidth} bitmapHeight:${currentBitmapHeight} " +
                    "waterHeightLeft:${waterHeightLeft} waterHeightBottom:${waterHeightBottom} " +
                    "rotateOutputWidth:${rotateOutputWidth} rotateOutputHeight:${rotateOutputHeight} "
        )
    }

    /**
     * Used for both side borders: an empty group filled with the background colour.
     */
    private fun getLeftOrRightPendant(width: Int, height: Int): Pendant {
        return PendantGroup().with(width, height).withBackground(colorBackground)
    }

    private fun getTopPendant(
        brandBitmap: Drawable?,
        brand: String?,
        waterWidth: Int,
        waterHeight: Int,
        ratio: Float,
        shouldScale: Boolean = false,
        scaleWaterSize: Size = Size(0, 0)
    ): Pendant {

        // Any background other than white, including MakerUtil.BG_COLOR_BLACK, gets white brand
        // text.
        val brandTextColor = if (colorBackground == Color.WHITE) {
            Color.BLACK
        } else {
            Color.WHITE
        }

        // Right-aligned text sized 20 times ratio.
        val textPaint = MakerUtil.getTextPaint(
            MakerUtil.brandTypeface,
            BRAND_TEXT_SIZE * ratio,
            brandTextColor,
            align = Paint.Align.RIGHT
        )

        // A null or empty brand gives no text note. The logo drawable is passed on even when it is
        // null.
        val brandNote = if (!brand.isNullOrEmpty()) {
            TextNote(brand, textPaint)
        } else {
            null
        }

        // With scaling, the strip is rendered to a bitmap at scaleWaterSize and wrapped at the
        // real strip size. Otherwise the pendant is returned undrawn, for the caller to snap or
        // compose.
        if (shouldScale) {
            val waterTopPendant = FourSideLeicaTopPendant(
                    ratio,
                    brandNote,
                    brandBitmap
                )
            val waterTopBitmap = waterTopPendant.with(
                scaleWaterSize.width,
                scaleWaterSize.height,
            ).withBackground(colorBackground).snap()
            Log.d(
                TAG,
                "getTopPendant scaleWaterSize:${scaleWaterSize} waterWidth:${waterWidth} waterHeight:${waterHeight}"
            )
            return PendantBitmap(waterTopBitmap).with(
                waterWidth , waterHeight
            )
        } else {
            Log.d(
                TAG,
                "getTopPendant waterWidth:${waterWidth}  waterHeight:${waterHeight}"
            )
            return FourSideLeicaTopPendant(
                ratio,
                brandNote,
                brandBitmap
            ).with(
                waterWidth ,
                waterHeight
            ).withBackground(colorBackground)
        }
    }

    private fun getBottomPendant(
        context: Context,
        waterWidth: Int,
        waterHeight: Int,
        markBitmap: Drawable,
        exif: String?,
        time: String?,
        showTime: Boolean,
        location: String?,
        showLocation: Boolean,
        ratio: Float,
        shouldScale: Boolean = false,
        scaleWaterSize: Size = Size(0, 0)
    ): Pendant {

        // The !! turns a null font into a NullPointerException.
        val exifTypeface = ResourcesCompat.getFont(context, R.font.oxanium_medium)!!

        val exifTextPaint = MakerUtil.getTextPaint(
            exifTypeface,
            MAIN_TEXT_SIZE * ratio,
            PAINT_COLOR_EXIF,
            align = Paint.Align.CENTER,
            LETTER_SPACING
        )

        val timeAndLocTextPaint = MakerUtil.getTextPaint(
            exifTypeface,
            MAIN_TEXT_SIZE * ratio,
            PAINT_COLOR_TIME_AND_LOCATION,
            align = Paint.Align.CENTER,
            LETTER_SPACING
        )

        // Only the time and location colour is reversed on a black background; the exif text keeps
        // its fixed colour.
        if (colorBackground == MakerUtil.BG_COLOR_BLACK) {
            timeAndLocTextPaint.color = MakerUtil.reverseColor(timeAndLocTextPaint.color)
        }

        var exifNote: TextNote? = null
        var locationNote: TextNote? = null
        var timeNote: TextNote? = null

        // Exif text is shown whenever it is non-empty, while location and time also need their
        // switch to be on. Location and time share one paint.
        if (!exif.isNullOrEmpty()) {
            exifNote = TextNote(exif, exifTextPaint)
        }

        if (showLocation && !location.isNullOrEmpty()) {
            locationNote = TextNote(location, timeAndLocTextPaint)
        }

        if (showTime && !time.isNullOrEmpty()) {
            timeNote = TextNote(time, timeAndLocTextPaint)
        }
        // Follows the same two paths as getTopPendant: render at scaleWaterSize and wrap, or
        // return the pendant undrawn.
        if (shouldScale) {
            val waterBottomPendant = FourSideLeicaBottomPendant(
                    ratio,
                    markBitmap,
                    exifNote,
                    locationNote,
                    timeNote,
                )
            val waterBottomBitmap = waterBottomPendant.with(
                scaleWaterSize.width,
                scaleWaterSize.height,
            ).withBackground(colorBackground).snap()
            Log.d(
                TAG,
                "getBottomPendant scaleWaterSize:${scaleWaterSize} waterWidth:${waterWidth} waterHeight:${waterHeight}"
            )
            return PendantBitmap(waterBottomBitmap).with(
                waterWidth , waterHeight
            )
        } else {
            Log.d(
                TAG,
                "getBottomPendant waterWidth:${waterWidth}  waterHeight:${waterHeight}"
            )
            return FourSideLeicaBottomPendant(
                ratio,
                markBitmap,
                exifNote,
                locationNote,
                timeNote,
            ).with(
                waterWidth ,
                waterHeight
            ).withBackground(colorBackground)
        }

    }

    companion object {
        private const val TAG = "WaterMakerFourSideLeica"
        private const val MAIN_TEXT_SIZE = 20
        private const val BRAND_TEXT_SIZE = 20
        private val PAINT_COLOR_EXIF = "#E20612".toColorInt()
        private val PAINT_COLOR_TIME_AND_LOCATION = "#80000000".toColorInt()
        private const val LETTER_SPACING = 0.1f

        /**
         * The reference short side: at 1080, ratio is 1 and the strip scales below give 80 and 258
         * pixels.
         */
        private const val WATER_MARK_BENCHMARK = 1080f
        private const val RATIO_SCALE = 1f

        /**
         * Equals 80/1080; the side border and top strip thickness as a fraction of the short side.
         */
        const val HEIGHT_SCALE_LEFT = 0.074074075f
        /**
         * Equals 258/1080; the bottom strip height as a fraction of the short side.
         */
        const val HEIGHT_SCALE_BOTTOM = 0.23888888888888887f
    }

}
