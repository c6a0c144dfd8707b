/*
 * Builds a single-row strip with a solid background and up to three text slots (left, centre and
 * right), either on its own or joined to a source image. getWaterHeight sizes the strip from the
 * image's short side, MakerUtil.getRatio scales the text sizes, and createWaterNote decides which
 * string goes in each slot. Subclasses can override createWaterNote to rearrange the slots.
 * createBottomPendant does the layout for both public builders. The two builders differ only in
 * whether the source bitmap and its rotation are drawn together with the strip.
 */
package com.xiaomi.pendant.types.film

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantBitmap
import com.xiaomi.pendant.PendantGroup
import com.xiaomi.pendant.PendantTextHorizontal
import com.xiaomi.pendant.RotatePendantGroup
import com.xiaomi.pendant.TextNote
import com.xiaomi.pendant.utils.MakerUtil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 创建底部水印
 */
open class WaterMakerDina {

    /**
     * 创建底部指定高度水印，底部边缘
     *
     * @width 右边下内容拼接的图片的宽
     */
    @JvmOverloads
    fun createPendantBitmap(width: Int, height: Int, marketName: String?, brand: String?, exif: String, time: String, isTimeOn: Boolean, watermarkRatio: Float = 1f, alignmentValue: Int = 2): Bitmap {
        // The strip's width is the given width, and its height is derived from the full image
        // size, so the strip matches the image it will sit under.
        val waterHeight = getWaterHeight(width, height, watermarkRatio, alignmentValue)
        val ratio = MakerUtil.getRatio(width, height)
        val note = createWaterNote(marketName, brand, exif, time, isTimeOn)
        return createBottomPendant(width, waterHeight, ratio, note.leftText, note.centerText, note.rightText).snap()
    }

    /**
     * 创建内部指定高度水印
     *
     * @alignmentValue 对齐值
     */
    @JvmOverloads
    fun createWaterBimap(bitmap: Bitmap, rotate: Int, marketName: String?, brand: String?, exif: String, time: String, isTimeOn: Boolean, watermarkRatio: Float = 1f, alignmentValue: Int = 2): Bitmap {
        // The strip is measured in the orientation produced by resetWithRotate with 360 - rotate.
        // The canvas size is then found by passing that width, plus the original height with the
        // strip height added, back through resetWithRotate with rotate.
        val oW = bitmap.width
        val oH = bitmap.height

        val targetDegree = 360 - rotate
        val targetOSize = MakerUtil.resetWithRotate(oW, oH, targetDegree)
        val targetOW = targetOSize.width
        val targetOH = targetOSize.height

        val waterHeight = getWaterHeight(targetOW, targetOH, watermarkRatio, alignmentValue)

        val bitmapSize = MakerUtil.resetWithRotate(targetOW, targetOH + waterHeight, rotate)
        val width = bitmapSize.width
        val height = bitmapSize.height
        // The text scale comes from the counter-rotated image size and not from the canvas, so
        // adding the strip does not change the text size.
        val textRatio = MakerUtil.getRatio(targetOW, targetOH)

        val note = createWaterNote(marketName, brand, exif, time, isTimeOn)
        // 原图在旋转后画布中的放置位置
        val orientation = when (rotate) {
            // Angles other than 0, 90, 180 and 270 fall back to the same value used for 0.
            0 -> 1
            90 -> 4
            180 -> 2
            270 -> 8
            else -> 1
        }

        // The source bitmap is drawn first and the rotated group holding the strip is drawn after
        // it, so the strip is painted over anything beneath it.
        val pendant = PendantGroup()
                .with(width, height)
                .withBackground(COLOR_BACKGROUND)
                .add(PendantBitmap(bitmap)
                        .with(bitmap.width, bitmap.height, orientation)
                )
                .add(RotatePendantGroup(targetDegree)
                        .with(-2, -2)
                        .add(createBottomPendant(targetOW, waterHeight, textRatio, note.leftText, note.centerText, note.rightText).with(targetOW, waterHeight, 2))
                )
        // Passing the source bitmap's colour space keeps the output in the same colour space as
        // the input.
        return pendant.snap(colorSpace = bitmap.colorSpace)
    }

    /**
     * 获取水印长度 水印。水印长度考虑比例的影响
     */
    @JvmOverloads
    fun getWaterHeight(width: Int, height: Int, watermarkRatio: Float = 1f, alignmentValue: Int = 2): Int {
        // Worked example with a 4000×3000 image: 3000 × HEIGHT_SCALE is 177.78, which truncates to
        // 177.
        val minSize = min(width, height)
        val oWaterHeight = (minSize * HEIGHT_SCALE).toInt().toFloat()

        // 高度向下对齐到 watermarkRatio * alignmentValue 的倍数，至少为 1
        val zw = watermarkRatio * alignmentValue
        // With the default ratio 1 and alignment 2, the step is 2, so 177 % 2 = 1 and the height
        // becomes 176. Any step below 1 is raised to 1, which leaves a whole-number height
        // unchanged.
        val tw = oWaterHeight % max(1f, zw)
        // The result is never below 1, so a tiny image still gets a strip at least one pixel high.
        return (oWaterHeight - tw).coerceAtLeast(1f).roundToInt()
    }

    /**
     * 画一行，三部分
     */
    private fun createBottomPendant(width: Int, height: Int, ratio: Float, leftText: String?, centerText: String?, rightText: String?): Pendant {
        // The side slots use the normal size (19 × ratio), the centre slot uses the larger size
        // (23 × ratio), and all slots share one typeface.
        val typeface = MakerUtil.getBrandTypeface()
        val leftSize = TEXT_SIZE_NORMAL * ratio
        val centerSize = TEXT_SIZE_BIG * ratio

        val leftPaint = MakerUtil.getTextPaint(typeface, leftSize, COLOR_TEXT)
        val centerPaint = MakerUtil.getTextPaint(typeface, centerSize, COLOR_TEXT)

        leftPaint.letterSpacing = 0.05f
        // Centre text gets slightly wider letter spacing when the text scale is above 1.
        centerPaint.letterSpacing = if (ratio > 1) 0.09f else 0.08f

        // The left and right paints are copies of leftPaint that differ only in alignment, so the
        // copies keep leftPaint's size, colour and spacing.
        val lPaint = Paint(leftPaint).also { it.textAlign = Paint.Align.LEFT }
        val cPaint = centerPaint
        val rPaint = Paint(leftPaint).also { it.textAlign = Paint.Align.RIGHT }

        // Null or empty text gives a null note, so add receives null for that slot and no text
        // element is built for it.
        val left = if (null != leftText && leftText.isNotEmpty()) TextNote(leftText, lPaint) else null
        val center = if (null != centerText && centerText.isNotEmpty()) TextNote(centerText, cPaint) else null
        val right = if (null != rightText && rightText.isNotEmpty()) TextNote(rightText, rPaint) else null

        // 左右两侧文字的水平内边距
        val base = (height * PADDING_SCALE).toInt()
        // The left slot is offset by +base and the right slot by -base, so both sides are inset by
        // the same amount. For example, a strip 176 high gives base = (176 × 0.46875).toInt() =
        // 82.
        return PendantGroup().with(width, height)
                .withBackground(COLOR_BACKGROUND)
                .add(left?.let { PendantTextHorizontal(it.text, it.paint).with(gravity = 20, leftOffset = base) })
                .add(center?.let { PendantTextHorizontal(it.text, it.paint).with(gravity = 48) })
                .add(right?.let { PendantTextHorizontal(it.text, it.paint).with(gravity = 24, leftOffset = -base) })
    }

    /**
     * 获取底部DINA字符正确显示需要的数据
     *
     * [DinaText] 数据封装对象
     */
    protected open fun createWaterNote(marketName: String?, brand: String?, exif: String, time: String, isTimeOn: Boolean): DinaText {
        val result = DinaText()

        // An empty or null market name is replaced by MakerUtil.LOGO_READMI. Brand and exif are
        // passed through as they are, and an empty value leaves its slot blank.
        val name = if (null != marketName && marketName.isNotEmpty()) marketName else MakerUtil.LOGO_READMI

        // When the time is on, it takes the left slot and the device name is not shown at all.
        result.leftText = if (isTimeOn) time else name
        result.centerText = brand
        result.rightText = exif
        return result
    }

    /**
     * Holds the three slot strings handed from createWaterNote to createBottomPendant; a null or
     * empty value leaves its slot blank.
     */
    protected class DinaText {
        var leftText: String? = null
        var centerText: String? = null
        var rightText: String? = null
    }

    companion object {

        /**
         * 底部遮罩高度占图片短边的比例
         */
        private const val HEIGHT_SCALE = 0.05925926F

        /**
         * 底部遮罩，左右文字的内边距，按照底部遮罩高度的倍数计算
         */
        private const val PADDING_SCALE = 0.46875F

        private const val TEXT_SIZE_BIG = 23

        private const val TEXT_SIZE_NORMAL = 19

        /**
         * Parsed once, when the companion object is initialised, and shared by every strip.
         */
        private val COLOR_TEXT = Color.parseColor("#CE9238")

        private val COLOR_BACKGROUND = Color.parseColor("#121212")

    }

}
