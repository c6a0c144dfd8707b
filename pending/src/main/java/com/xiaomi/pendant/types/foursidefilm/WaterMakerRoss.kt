/*
 * Draws a framed watermark: a border of fixed relative thickness around a photo, with a logo,
 * triangle and location along the top edge and time, brand and EXIF text along the bottom.
 * prepareInfo must run first on every entry point. It sets the shared size fields and brandPaint,
 * which createNode, createTopPendant, createBottomPendant and createRossBg then read. The pendant
 * builders produce trees of Pendant objects, and snap turns them into bitmaps. The results are
 * either three separate bitmaps (top strip, bottom strip, background) or one composed, rotated
 * image.
 */
package com.xiaomi.pendant.types.foursidefilm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils

import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantBitmap
import com.xiaomi.pendant.PendantGroup
import com.xiaomi.pendant.PendantTextHorizontal
import com.xiaomi.pendant.PendantTileBitmap
import com.xiaomi.pendant.R
import com.xiaomi.pendant.RotatePendantGroup
import com.xiaomi.pendant.TrianglePendant
import com.xiaomi.pendant.utils.MakerUtil.Companion.LOGO_READMI
import com.xiaomi.pendant.utils.MakerUtil.Companion.brandTypeface
import com.xiaomi.pendant.utils.MakerUtil.Companion.getRatio
import com.xiaomi.pendant.utils.MakerUtil.Companion.getTextPaint
import com.xiaomi.pendant.utils.MakerUtil.Companion.resetWithRotate

import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min

/**
 * Instance state is rewritten by each public call, so calls on one instance must not overlap.
 */
open class WaterMakerRoss {
    companion object {
        private val WATER_MARK_BENCHMARK = 1080.0f // 基准宽度
        /**
         * Border thickness per pixel of the shorter image side: 80 px when the short side is 1080.
         */
        val HEIGHT_SCALE: Float = 80 / WATER_MARK_BENCHMARK
        private val COLOR_BACKGROUND = Color.parseColor("#121212")
        /**
         * Text size at the 1080 baseline, multiplied by ratio in prepareInfo.
         */
        val MAIN_TEXT_SIZE = 23
        val COLOR_TEXT = Color.parseColor("#CE9238")
    }

    /**
     * Shorter image side divided by 1080, for example 0.5 for a 540-wide image.
     */
    var ratio = 1.0f

    /**
     * Assigned in prepareInfo; reading it before any prepareInfo call throws.
     */
    lateinit var brandPaint: Paint

    /**
     * These defaults only hold until prepareInfo overwrites them.
     */
    private var waterWidth = WATER_MARK_BENCHMARK.toInt()
    private var waterHeight = (WATER_MARK_BENCHMARK * HEIGHT_SCALE).toInt()
    private var rotateOutputWidth = 1080
    private var rotateOutputHeight = 1960
    private var outputWidth = 1080
    private var outputHeight = 1960

    /**
     * 生成水印bitmap，包含上、下及背景三种，用数组返回
     */
    @JvmOverloads
    fun createPendantBitmap(
        context: Context,
        width: Int,
        height: Int,
        logo: String?,
        brand: String?,
        time: String?,
        isTimeOn: Boolean,
        location: String?,
        isLocationOn: Boolean,
        exifContent: String?,
        alignmentValue: Int = 2,
    ): Array<Bitmap> {
        // Rotate 0 is passed, so the strips are sized for the upright image.
        prepareInfo(width, height, 0, alignmentValue = alignmentValue)
        val pendantNode =
            createNode(width, height, logo, brand, time, location, isTimeOn, isLocationOn, exifContent)

        // bg图必须要snap出bitmap才可以复用, 上下两个pendant用的是同一张
        val bgBm = createRossBg(context, waterHeight, outputHeight).snap()
        // 只用初始化一遍bgPendant
        val bgPendant = createRossBg(context, width, waterHeight, bgBm, 90)
        val topPendant = createTopPendant(
            width,
            waterHeight,
            pendantNode.topLeftText,
            pendantNode.topRightText,
            bgPendant
        ).snap()
        val btmPendant = createBottomPendant(
            width,
            waterHeight,
            pendantNode.btmLeftText,
            pendantNode.btmCenterText,
            pendantNode.btmRightText,
            bgPendant
        ).snap()
        // The order is fixed: top strip, bottom strip, background; callers index into this array.
        return arrayOf(topPendant, btmPendant, bgBm)
    }

    /**
     * Delivers the same three bitmaps as createPendantBitmap through result, with indices 0, 1 and
     * 2 in that order.
     */
    @JvmOverloads
    fun createPendantBitmapCallback(
        context: Context,
        width: Int,
        height: Int,
        logo: String?,
        brand: String?,
        time: String?,
        isTimeOn: Boolean,
        location: String?,
        isLocationOn: Boolean,
        exifContent: String?,
        alignmentValue: Int = 2,
        result: Function2<Bitmap, Int, Unit>,
    ) {
        prepareInfo(width, height, 0, alignmentValue = alignmentValue)
        val pendantNode =
            createNode(width, height, logo, brand, time, location, isTimeOn, isLocationOn, exifContent)

        // bg图必须要snap出bitmap才可以复用, 上下两个pendant用的是同一张
        val bgBm = createRossBg(context, waterHeight, outputHeight).snap()
        // 只用初始化一遍bgPendant
        val bgPendant = createRossBg(context, width, waterHeight, bgBm, 90)
        val topPendant = createTopPendant(
            width,
            waterHeight,
            pendantNode.topLeftText,
            pendantNode.topRightText,
            bgPendant
        ).snap()
        // The top strip is handed out before the bottom one is built.
        result.invoke(topPendant, 0)

        val btmPendant = createBottomPendant(
            width,
            waterHeight,
            pendantNode.btmLeftText,
            pendantNode.btmCenterText,
            pendantNode.btmRightText,
            bgPendant
        ).snap(topPendant)
        result.invoke(btmPendant, 1)
        result.invoke(bgBm, 2)
    }

    /**
     * Composes the final image: the photo is inset by waterHeight, and the text strips are drawn
     * in a group rotated back by 360 - rotate.
     */
    @JvmOverloads
    fun createWaterBitmap(
        context: Context,
        bitmap: Bitmap, rotate: Int, logo: String?, brand: String?, time: String?, isTimeOn: Boolean,
        location: String?, isLocationOn: Boolean, exifContent: String?, withBackground: Boolean = false,
        radio: Float,
        alignmentValue: Int = 2,
    ): Bitmap {
        // radio and alignmentValue only affect how waterHeight is rounded.
        prepareInfo(bitmap.width, bitmap.height, rotate, radio, alignmentValue)
        // Passed to every snap so the output keeps the source bitmap's color space.
        val colorSpace = bitmap.colorSpace
        val pendantNode = createNode(
            bitmap.width, bitmap.height,
            logo, brand, time, location, isTimeOn, isLocationOn, exifContent
        )
        var topPendant: Pendant? = null
        var btmPendant: Pendant? = null
        var leftPendant: Pendant? = null
        var rightPendant: Pendant? = null
        // Without a background, the side pendants and strip backgrounds stay null, and only the
        // group's solid COLOR_BACKGROUND shows behind the text.
        if (withBackground) {
            val bgBm =
                createRossBg(context, waterHeight, outputHeight).snap(colorSpace = colorSpace)
            // One snapped background bitmap backs both vertical side pieces, and the 90° rotated
            // wrapper is reused for both text strips.
            btmPendant = PendantBitmap(bgBm).with(waterHeight, outputHeight).with(left = 8)
            topPendant = PendantBitmap(bgBm).with(waterHeight, outputHeight)
            rightPendant = createRossBg(context, waterWidth, waterHeight, bgBm, 90)
            leftPendant = rightPendant
        }
        val topPendantWrapper =
            createTopPendant(waterWidth, waterHeight, pendantNode.topLeftText, pendantNode.topRightText, leftPendant)
                .with(top = waterHeight)
        val btmPendantWrapper =
            createBottomPendant(
                waterWidth,
                waterHeight,
                pendantNode.btmLeftText,
                pendantNode.btmCenterText,
                pendantNode.btmRightText,
                leftPendant
            ).with(left = 6, top = waterHeight)
        // The canvas uses the rotated output size so that it fits the photo plus two borders in
        // the photo's own orientation.
        return PendantGroup().with(rotateOutputWidth, rotateOutputHeight).withBackground(COLOR_BACKGROUND)
            .add(PendantBitmap(bitmap).with(bitmap.width, bitmap.height, top = waterHeight, bottom = waterHeight))
            .add(
                RotatePendantGroup(360 - rotate).with(-2, -2)
                    .add(topPendantWrapper).add(btmPendantWrapper)
                    .add(topPendant).add(btmPendant)
            ).snap(colorSpace = colorSpace)
    }

    /**
     * Same as the full overload, with radio 1.0 and the default alignment of 2.
     */
    fun createWaterBitmap(
        context: Context,
        bitmap: Bitmap, rotate: Int, logo: String?, brand: String?, time: String?, isTimeOn: Boolean,
        location: String?, isLocationOn: Boolean, exifContent: String?,
        withBackground: Boolean = false,
    ): Bitmap {
        return createWaterBitmap(
            context,
            bitmap,
            rotate,
            logo,
            brand,
            time,
            isTimeOn,
            location,
            isLocationOn,
            exifContent,
            withBackground,
            1.0f
        )
    }

    /**
     * Border thickness for an image of this size. prepareInfo uses it, and callers can use it to
     * predict the frame.
     */
    @JvmOverloads
    fun getWaterHeight(
        width: Int, height: Int,
        radio: Float = 1.0f,
        alignmentValue: Int = 2,
    ): Int {
        val waterHeight = (min(width, height) * HEIGHT_SCALE).toInt()
        // Rounds down to a multiple of max(1, alignmentValue × radio). For 3000×4000: 3000 ×
        // 80/1080 = 222; with step 2 this stays 222. For a 1080 short side and step 3: 80 − 2 =
        // 78. The result is never below 1.
        return (waterHeight - (waterHeight % max(1, (alignmentValue * radio).toInt()))).coerceAtLeast(1)
    }

    private fun createBottomPendant(
        width: Int,
        height: Int,
        left: String?,
        center: String?,
        right: String?,
        pendant: Pendant?,
    ): PendantGroup {
        // The background pendant is added first so the texts are drawn over it; each text is added
        // only when non-empty, with its own left value.
        return PendantGroup().with(width, height)
            .add(pendant)
            .add(
                if (left != null && left.isNotEmpty())
                    PendantTextHorizontal(left, brandPaint).with(left = 20)
                else null
            )
            .add(
                if (center != null && center.isNotEmpty()) {
                    PendantTextHorizontal(center, brandPaint)
                        .with(left = 48)
                } else null
            )
            .add(
                if (right != null && right.isNotEmpty()) {
                    PendantTextHorizontal(right, brandPaint)
                        .with(left = 24)
                } else null
            )
    }

    private fun createTopPendant(
        width: Int,
        height: Int,
        left: String?,
        right: String?,
        pendant: Pendant?,
    ): PendantGroup {
        // createLeftTop never returns null, so the logo area is always present even when right is
        // empty.
        return PendantGroup().with(width, height)
            .add(pendant)
            .add(createLeftTop(height, left))
            .add(
                if (right != null && right.isNotEmpty()) {
                    PendantTextHorizontal(right, brandPaint)
                        .with(left = 24)
                } else null
            )
    }

    /**
     * Example: waterWidth 1080 and height 1920 give waterHeight 80, so the output is 1240×2080.
     * That size is then passed through resetWithRotate with rotate to get the canvas size.
     */
    private fun prepareInfo(width: Int, height: Int, rotate: Int, radio: Float = 1.0f, alignmentValue: Int) {
        ratio = min(width, height) / WATER_MARK_BENCHMARK
        brandPaint = getTextPaint(brandTypeface, MAIN_TEXT_SIZE * ratio, COLOR_TEXT)
        // Sizes are taken for 360 − rotate, matching the orientation the text strips are drawn in.
        val afRotate = resetWithRotate(width, height, 360 - rotate)
        waterWidth = afRotate.width
        waterHeight = getWaterHeight(waterWidth, afRotate.height, radio, alignmentValue)
        outputWidth = waterWidth + waterHeight * 2
        outputHeight = afRotate.height + waterHeight * 2

        val rotateSize = resetWithRotate(outputWidth, outputHeight, rotate)
        rotateOutputWidth = rotateSize.width
        rotateOutputHeight = rotateSize.height
    }

    /**
     * 按给定的合成尺寸生成背景bitmap
     */
    fun createLeftOrRightBg(context: Context, width: Int, height: Int): Bitmap {
        return createRossBg(context, width, height).snap()
    }

    /**
     * Builds the logo block from a filled triangle and the logo text. The width is precomputed so
     * the group can be sized before layout.
     */
    protected open fun createLeftTop(height: Int, top: String?): Pendant {
        val paint = getTextPaint(brandTypeface, MAIN_TEXT_SIZE * ratio, COLOR_TEXT)
        // Uses its own paint so the spacing does not leak into the shared brandPaint.
        paint.letterSpacing = 0.03f
        // A null or empty logo falls back to LOGO_READMI.
        val logoText = top?.takeIf { it.isNotEmpty() } ?: LOGO_READMI
        // create triangle pendant
        val triangleHeight = (height * 0.225f).toInt()
        // For height 80: the triangle is 18 high and 18 × 16/9 = 32 wide.
        val triangleWidth = triangleHeight * 16 / 9
        val triangle = TrianglePendant(paint.color)
            .with(triangleWidth, triangleHeight, 20)
        if (logoText.isEmpty()) {
            return triangle
        }
        // create text pendant
        val textPendant = PendantTextHorizontal(logoText, paint)
            .with(left = 24)
        // Measured up front so that width and height are known for sizing the enclosing group.
        textPendant.measure(0, 0)
        // Adds a gap of 0.4375 of the triangle width; for a 32-wide triangle that is 14 px plus
        // the text width.
        val topPendantWidth = triangleWidth + (triangleWidth * 0.4375f).toInt() + textPendant.width
        val topPendantHeight = textPendant.height
        return PendantGroup().with(topPendantWidth, topPendantHeight, 20)
            .add(triangle).add(textPendant)
    }

    /**
     * Holds the text chosen for each slot of the two strips; a null slot means nothing is drawn
     * there.
     */
    class RossNodes {
        var topLeftText: String? = null
        var topRightText: String? = null
        var btmLeftText: String? = null
        var btmCenterText: String? = null
        var btmRightText: String? = null
        var ratio = 0f
    }

    /**
     * Chooses which input goes into each strip slot from the two on/off flags.
     */
    protected open fun createNode(
        width: Int,
        height: Int,
        logo: String?,
        brand: String?,
        time: String?,
        location: String?,
        isTimeOn: Boolean,
        isLocationOn: Boolean,
        exifContent: String?,
    ): RossNodes {
        val node = RossNodes()
        node.ratio = getRatio(width, height)

        // top two text
        if (logo != null && logo.isNotEmpty()) {
            node.topLeftText = logo
        }
        // Location goes top-right only when it is non-empty and both the time and location
        // switches are on.
        if (TextUtils.isEmpty(location) || !isLocationOn || !isTimeOn) {
            // 不满足打开地点条件，也就是没加地点，或定位信息关闭，或者时间也关闭了，则没有top的right
        } else {
            node.topRightText = location
        }
        // btm three text
        if (isTimeOn) {
            // The bottom-left slot prefers time, then location, then brand. For example, time off
            // and location on puts location on the left and brand in the center.
            node.btmLeftText = time
        } else if (isLocationOn) {
            node.btmLeftText = location
        } else {
            node.btmLeftText = brand
        }
        node.btmRightText = exifContent
        // Brand goes in the center only when the left slot holds time or location, so it is never
        // shown twice.
        if (isLocationOn || isTimeOn) {
            node.btmCenterText = brand
        }
        return node
    }

    /**
     * create bg pendant
     */
    protected open fun createRossBg(context: Context, width: Int, height: Int, bgBm: Bitmap? = null, rotate: Int = 0): Pendant {
        // With a prepared bitmap, it wraps that bitmap in a rotated group and skips decoding.
        return if (bgBm != null) {
            RotatePendantGroup(rotate).with(width, height)
                .withBackground(COLOR_BACKGROUND)
                .add(PendantBitmap(bgBm).with(-2, -2))
        } else {
            // The noise tile is scaled to a square of the shorter side; an 80×2080 strip uses
            // 80×80 tiles.
            val toSquareSize = min(width, height)
            // decode resource and extend it
            val bm = BitmapFactory.decodeResource(context.resources, R.drawable.noise_logo)
            PendantGroup().with(width, height).withBackground(COLOR_BACKGROUND)
                .add(PendantTileBitmap(bm, toSquareSize, toSquareSize).with(-2, -2))
        }
    }
}
