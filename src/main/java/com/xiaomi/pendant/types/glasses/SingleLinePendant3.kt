/*
 * Lays out and draws a single-line watermark, with a brand block on one side and an optional
 * suffix text on the other. The init block builds up to two child pendants from the param. layout
 * must run before doDraw, because it measures the children and sets the left and top that
 * drawChild translates to. Sizes scale by ratio, and a long device name moves the brand block to
 * the centre.
 */
package com.xiaomi.pendant.types.glasses

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Gravity
import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantDrawable
import com.xiaomi.pendant.PendantFilmGroup
import com.xiaomi.pendant.PendantTextHorizontal
import com.xiaomi.pendant.PendantTextHorizontalByFontMetrics
import com.xiaomi.pendant.provider.DeviceNameLengthType
import kotlin.math.roundToInt

/**
 * <pre>
 * 一些参与水印计算的数值，比如文字大小、logo大小等大部分都和父容器的宽度有关联（因为得保证不同分辨率效果一样）
 * 子容器自身的top和left值是相对于父容器的，在未经layout前是没法计算的，计算的话需要父容器对各个子容器进行layout之后
 * </pre>
 */
class SingleLinePendant3(
    val param: WatermarkParam,
    val ratio: Float,
    val deviceNameLengthType: DeviceNameLengthType,
    val titlePaint: Paint,
    val subtitlePaint: Paint,
    val suffixPaint: Paint
) : Pendant() {
    companion object {
        private const val LOGO_WIDTH = 316.8
        private const val LOGO_HEIGHT = 35.2
        private const val LEICA_SIZE = 64
        private const val LINE_PADDING_VERTICAL = 52
        private const val LOGO_RATIO = 0.85
        private const val TEXT_LINE_PADDING_LEFT = 17 // 两侧文本和灰线的padding-left
        private const val TEXT_LINE_PADDING_RIGHT = 22 // 两侧文本和灰线的padding-right
        private const val LINE_HORIZONTAL_GAP = 22 //线距两侧的水平间距
        private const val LINE_PADDING_VERTICAL_NO_TIME_OR_LOCATION = 44

        private val COLOR_LINE = Color.parseColor("#33000000")

        //当不显示时间、地点时
        private const val LEICA_SIZE_NO_TIME_OR_LOCATION = 58

        //线的宽度
        private const val LINE_WIDTH = 2

        private const val PADDING_LEFT_RIGHT = 50
    }

    private val isLongDeviceName: Boolean
    private val titlePendant: PendantFilmGroup?
    private val suffixPendant: Pendant?

    init {
        isLongDeviceName = deviceNameLengthType == DeviceNameLengthType.LEN_LONG

        // Without a title drawable no brand block is built, and layout and drawing skip it;
        // param.title itself is not drawn here.
        titlePendant = if (param.titleDrawable != null) {
            getTitlePendant(param.subtitle, titlePaint, param.titleDrawable!!)
        } else {
            null
        }

        suffixPendant = if (param.suffixTitle != null) {
            PendantTextHorizontal(param.suffixTitle!!, suffixPaint)
        } else {
            null
        }
    }

    private fun drawChild(canvas: Canvas, child: Pendant?) {
        if (child == null) {
            return
        }
        // Saving and restoring around each child stops one child's translate and clip from
        // shifting the next.
        val saveCount = canvas.save()
        canvas.translate(child.left.toFloat(), child.top.toFloat())
        canvas.clipRect(0, 0, child.width, child.height)
        child.drawBackground(canvas)
        child.doDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    /**
     * Called from init with titlePaint, so the space and subtitle use the title text size. At
     * ratio 2 the logo becomes 634 x 70 px (316.8 * 2 and 35.2 * 2, rounded). When a subtitle
     * exists, a space and the vertically centred subtitle text follow it.
     */
    private fun getTitlePendant(
        subtitle: String?,
        subtitlePaint: Paint,
        titleDrawable: Drawable
    ): PendantFilmGroup {
        val result = PendantFilmGroup()
        val logoScale = 1.0
        result.add(
            PendantDrawable(titleDrawable).with(
                (LOGO_WIDTH * logoScale * ratio).roundToInt(), (logoScale * LOGO_HEIGHT * ratio).roundToInt(), Gravity.CENTER_VERTICAL
            )
        )
        if (subtitle != null) {
            result.add(
                PendantTextHorizontal(" ", subtitlePaint)
            )
            result.add(
                PendantTextHorizontalByFontMetrics(subtitle, subtitlePaint).with(
                    gravity = Gravity.CENTER_VERTICAL
                )
            )
        }
        return result
    }

    override fun doDraw(canvas: Canvas) {
        drawChild(canvas, titlePendant)
        drawChild(canvas, suffixPendant)
    }

    override fun layout(width: Int, height: Int) {
        titlePendant?.measure(width, height)
        suffixPendant?.measure(width, height)
        // Long names centre the block horizontally. Otherwise it sits 50 * ratio px from the left
        // edge, e.g. 100 px at ratio 2.
        titlePendant?.left = if (isLongDeviceName) (width - titlePendant.width) / 2 else (PADDING_LEFT_RIGHT * ratio).toInt()
        titlePendant?.top = (height - titlePendant.height) / 2
        // The suffix is right-aligned with the same 50 * ratio margin: a width of 1080, ratio 1
        // and a suffix 200 wide give left 830.
        suffixPendant?.left = (width - (PADDING_LEFT_RIGHT * ratio) - suffixPendant.width).toInt()
        suffixPendant?.top = (height - suffixPendant.height) / 2
        Log.e("watermark", "suffixPendant top ${suffixPendant?.top}, left ${suffixPendant?.left}")
        // Lays out the group's own children once its position is set; the suffix only gets
        // measure.
        titlePendant?.layout(width, height)
    }

}
