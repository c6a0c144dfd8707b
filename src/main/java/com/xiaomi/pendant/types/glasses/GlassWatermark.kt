/*
 * Turns a WatermarkParam into a watermark strip bitmap sized from the photo. createWatermarkSlide
 * first works out the strip size from the shorter photo side and takes a scale ratio from
 * MakerUtil. It then builds a SingleLinePendant3 through getWatermarkPendant and snaps it into a
 * bitmap. The shared device-name provider has its limits reset on every pendant build before it is
 * queried.
 */
package com.xiaomi.pendant.types.glasses

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.util.Size
import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.provider.DeviceNameLengthType
import com.xiaomi.pendant.provider.NormalDeviceNameProvider
import com.xiaomi.pendant.utils.MakerUtil
import kotlin.math.min
import kotlin.math.roundToInt

class GlassWatermark {

    companion object {
        private const val TAG = "GlassWatermark"
        const val WATERMARK_WIDTH = 1080
        const val WATERMARK_TYPE_SINGLE_LINE = 1
        const val WATERMARK_HEIGHT_SINGLE_LINE = 168F

        private const val WATER_MARK_BENCHMARK = WATERMARK_WIDTH.toFloat()

        // 缩放比例
        private const val RATIO_SCALE = 1f

        const val MAX_DEVICE_NAME_CHARS = 26

        const val MEDIUM_DEVICE_NAME_CHARS = 20

        private const val MAIN_TEXT_SIZE = 34

        private const val SUB_TEXT_SIZE = 28

        private const val UPDATE_MAIN_TEXT_SIZE = 25

        const val WATERMARK_HEIGHT = 168F

        private const val LETTER_SPACING = 0.05f
        private val SUB_TEXT_COLOR = Color.argb(0xFF, 0x00, 0x00, 0x00)
    }

    /**
     * Kept across calls; getWatermarkPendant overwrites its name-length limits before each use.
     */
    private var iDeviceNameProvider: NormalDeviceNameProvider = NormalDeviceNameProvider()

    fun createWatermarkSlide(param: WatermarkParam): Bitmap {
        with(param) {
            val watermarkSize = getWatermarkSize(param)
            val ratio = MakerUtil.getRatio(width, height)

            return getWatermarkPendant(param, watermarkSize, ratio).snap()
        }
    }

    fun getWatermarkPendant(
        param: WatermarkParam,
        watermarkSize: Size,
        ratio: Float,
    ): Pendant {
        with(MakerUtil) {

            val titlePaint = getTextPaint(
                getBrandTypeface(), (MAIN_TEXT_SIZE * ratio), Color.BLACK
            )
            val subtitlePaint = getTextPaint(
                getBrandTypeface(), (SUB_TEXT_SIZE * ratio), Color.BLACK
            )
            subtitlePaint.letterSpacing = LETTER_SPACING
            // Same Paint object as subtitlePaint, not a copy, so the letter spacing above and the
            // colour inversion below also apply to the suffix text.
            val suffixPaint = subtitlePaint
            // 白底或者黑底
            // 背景色 backgroundWhite - true 白底 false 黑底
            val backgroundColor: Int
            if (param.backgroundWhite) {
                backgroundColor = Color.WHITE
            } else {
                backgroundColor = BG_COLOR_BLACK
                // 反色处理
                titlePaint.color = reverseColor(titlePaint.color)
                subtitlePaint.color = reverseColor(subtitlePaint.color)
            }

            // 长短设备名设置
            iDeviceNameProvider.mediumDeviceNameChars = MEDIUM_DEVICE_NAME_CHARS
            iDeviceNameProvider.maxDeviceNameChars = MAX_DEVICE_NAME_CHARS

            val combinedDeviceName = iDeviceNameProvider.getCombinedDeviceName(param.title, param.subtitle)

            val deviceNameLengthType = iDeviceNameProvider.getDeviceNameLengthType(combinedDeviceName)

            Log.d(
                TAG,
                "logo: ${param.title} brand: ${param.subtitle} deviceNameLengthType: $deviceNameLengthType"
            )
            // Medium-length names shrink the title from 34 to 25 units, e.g. 25 * 2.0 = 50 px at
            // ratio 2. Long names keep 34 and are centred by SingleLinePendant3 instead.
            if (deviceNameLengthType == DeviceNameLengthType.LEN_MEDIUM) {
                titlePaint.textSize = UPDATE_MAIN_TEXT_SIZE * ratio
            }

            val mainPendant = SingleLinePendant3(
                param, ratio, deviceNameLengthType, titlePaint, subtitlePaint, suffixPaint
            ).with(watermarkSize.width, watermarkSize.height).withBackground(backgroundColor)

            return mainPendant
        }
    }

    fun getWatermarkSize(param: WatermarkParam): Size {
        with(param) {
            val length = min(width, height)
            val res: Int

            // Every type takes the else branch, so the strip height depends only on the shorter
            // side.
            when (param.type) {
                else -> {
                    // 默认值
                    val imageWidth = WATERMARK_HEIGHT * length / WATER_MARK_BENCHMARK
                    // 使高度为不小于1的偶数
                    val tempHeight2 = imageWidth - (imageWidth % 2)
                    res = (tempHeight2.coerceAtLeast(1f)).roundToInt()
                }
            }

            // Width is the full image width, not the 1080 benchmark.
            return Size(width, res)
        }
    }
}
