/*
 * Converts between dp, sp, pixels and points with the system display metrics, reads screen and
 * status bar sizes, and maps coordinates between top-left pixel space and a center-origin space
 * where each axis runs from -1 to 1 across the size. Normalizing subtracts half the size, divides
 * by it and flips y so up is positive; denormalizing reverses this, so a point sent through
 * normalizePoint then denormalizePoint returns unchanged. The XY variants treat their input as
 * offsets from the center instead of positions. Each coordinate function returns an empty PointF
 * or RectF when the size is null.
 */
package com.volcengine.effectone.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.util.DisplayMetrics
import android.util.SizeF
import android.view.Display
import android.view.WindowManager

object ScreenUtil {

    /**
     * Added before truncation to round positive values to nearest: 10 dp at density 2.625 is 26.25
     * + 0.5 = 26.75, so 26.
     */
    private const val ROUNDING_OFFSET = 0.5f

    private fun getDisplay(context: Context): Display {
        val windowManager = if (context is Activity) {
            context.windowManager
        } else {
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        return windowManager.defaultDisplay
    }

    /**
     * Reads the system resources rather than a context's, so no context is needed.
     */
    private fun getDensity(): Float {
        return Resources.getSystem().displayMetrics.density
    }

    private fun getDensityDpi(): Int {
        return Resources.getSystem().displayMetrics.densityDpi
    }

    private fun getScaledDensity(): Float {
        return Resources.getSystem().displayMetrics.scaledDensity
    }


    /**
     * dp to pixel
     *
     * @param value dp
     * @return pixel
     */
    fun dpToPx(value: Float): Int {
        return (value * getDensity() + ROUNDING_OFFSET).toInt()
    }

    fun dpToPxFloat(value: Float): Float {
        // Keeps the fraction after adding the offset, so the result is 0.5 above the exact
        // product: 10 dp at density 2 gives 20.5.
        return (value * getDensity() + ROUNDING_OFFSET)
    }

    /**
     * 获取当前屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    fun getDisplayHeight(context: Context?): Int {
        // Real metrics include system decoration areas, so this is the full display height.
        return if (context == null)
            0
        else getMetricsHeight(getDisplay(context))
    }


    /**
     * 获取屏幕高度
     *
     * @param display 显示对象
     * @return 屏幕高度
     */
    fun getMetricsHeight(display: Display?): Int {
        if (display == null)
            return 0
        val metrics = DisplayMetrics()
        display.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    fun getRealScreenHeight(context: Context): Int {
        return getRealScreenSize(context).y
    }

    /**
     * 获取屏幕高度
     *
     * @param display 显示对象
     * @return 屏幕高度
     */
    fun getSizeHeight(display: Display?): Int {
        return if (display == null)
            0
        else {
            val size = Point()
            // getSize reports the app-usable area, which can be smaller than the real height from
            // getMetricsHeight.
            display.getSize(size)
            size.y
        }
    }

    /**
     * 获取屏幕真实尺寸
     *
     * @param context 上下文
     * @return 屏幕尺寸
     */
    fun getRealScreenSize(context: Context): Point {
        val size = Point()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Always asks the system window service, even for an Activity, unlike getDisplay.
        windowManager.defaultDisplay.getRealSize(size)
        return size
    }

    /**
     * 获取屏幕真实宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    fun getRealScreenWidth(context: Context): Int {
        return getRealScreenSize(context).x
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    fun getStatusBarHeight(context: Context?): Int {
        if (context == null)
            return 0
        // Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when
        // it is absent, which yields 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Pixel to dp
     *
     * @param value Pixel
     * @return dp
     */
    fun pxToDp(value: Int): Float {
        // Also adds the offset without truncating: 30 px at density 3 gives 10.5.
        return value / getDensity() + ROUNDING_OFFSET
    }

    fun pxToPoints(value: Float): Float {
        // Pixels over dpi give inches, times 72 points per inch: 480 px at 480 dpi is 72 points.
        return value / getDensityDpi() * 72
    }

    /**
     * sp to pixel
     *
     * @param pxValue sp
     * @return pixel
     */
    fun spToPx(pxValue: Float): Int {
        // scaledDensity includes the user's font scale, so the result follows that setting.
        return (pxValue * getScaledDensity() + ROUNDING_OFFSET).toInt()
    }


    /************************************** 以屏幕中心为坐标原点的计算 ************************************/

    /**
     * 规范化坐标点
     *
     * @param point 坐标点
     * @param sizeF 尺寸
     * @return 以屏幕中心为坐标原点的坐标点
     */
    fun normalizePoint(point: PointF, sizeF: SizeF?): PointF {
        if (sizeF == null)
            return PointF()

        val screenWidth = sizeF.width
        val screenHeight = sizeF.height

        val x: Float = point.x
        val y: Float = point.y

        val startX: Float = screenWidth / 2
        val startY: Float = screenHeight / 2

        // With width 1000, x 750 maps to (750 - 500) / 500 = 0.5; y is flipped so positions above
        // the center come out positive.
        val endX = (x - startX) / startX
        val endY = (startY - y) / startY
        return PointF(endX, endY)
    }

    /**
     * 规范化坐标点
     *
     * @param rectF 矩形
     * @param sizeF 尺寸
     * @return 以屏幕中心为坐标原点的矩形
     */
    fun normalizeRect(rectF: RectF, sizeF: SizeF?): RectF {
        if (sizeF == null)
            return RectF()

        val result = RectF()
        // Edges map the same way as points; with height 1000, top 100 becomes 0.8 and bottom 200
        // becomes 0.6.
        result.left = (rectF.left - (sizeF.width / 2)) / (sizeF.width / 2)
        result.right = (rectF.right - (sizeF.width / 2)) / (sizeF.width / 2)
        result.top = ((sizeF.height / 2) - rectF.top) / (sizeF.height / 2)
        result.bottom = ((sizeF.height / 2) - rectF.bottom) / (sizeF.height / 2)
        return result
    }

    /**
     * 规范化坐标点
     *
     * @param x X坐标
     * @param y Y坐标
     * @param sizeF 尺寸
     * @return 以屏幕中心为坐标原点的坐标点
     */
    fun normalizeXY(x: Float, y: Float,  sizeF: SizeF?): PointF {
        if (sizeF == null)
            return PointF()

        val screenWidth = sizeF.width
        val screenHeight = sizeF.height
        // No center subtraction: with width 1000, an x offset of 250 maps to 0.5, and with height
        // 1000 a y of 250 maps to -0.5.
        return PointF(
            x / (screenWidth / 2),
            -y / (screenHeight / 2)
        )
    }

    /**
     * 获取坐标点的缩放值
     *
     * @param percent 比例
     * @param extent 范围
     * @return 缩放值
     */
     fun scaleValue(percent: Float, extent: Float): Float {
        // Half the extent times percent gives the pixel offset for a normalized value: 0.5 over
        // 1000 is 250.
        return (extent / 2) * percent
    }

    /**
     * 反规范化坐标点
     *
     * @param point 坐标点
     * @param sizeF 尺寸
     * @return 以左上角为坐标原点的坐标点
     */
    fun denormalizePoint(point: PointF, sizeF: SizeF?): PointF {
        if (sizeF == null)
            return PointF()
        val screenWidth = sizeF.width
        val screenHeight = sizeF.height

        val x: Float = point.x
        val y: Float = point.y

        // Inverse of normalizePoint: 0.5 with width 1000 gives 250 + 500 = 750.
        val startX = (x * screenWidth / 2) + (screenWidth / 2)
        val startY = (screenHeight / 2) - (y * screenHeight / 2)
        return PointF(startX, startY)
    }

    /**
     * 反规范化坐标点
     *
     * @param rectF 矩形
     * @param sizeF 尺寸
     * @return 以左上角为坐标原点的坐标点
     */
    fun denormalizeRect(rectF: RectF, sizeF: SizeF?): RectF {
        if (sizeF == null)
            return RectF()

        val result = RectF()
        result.left = (rectF.left) * (sizeF.width / 2) + (sizeF.width / 2)
        result.right = (rectF.right) * (sizeF.width / 2) + (sizeF.width / 2)
        // Top comes from the input bottom and bottom from the input top: with height 1000, bottom
        // 0.6 gives top 200 and top 0.8 gives bottom 100.
        result.top = (sizeF.height / 2) - (rectF.bottom) * (sizeF.height / 2)
        result.bottom = (sizeF.height / 2) - (rectF.top) * (sizeF.height / 2)
        return result
    }

    /**
     * 反规范化坐标点
     *
     * @param x X坐标
     * @param y Y坐标
     * @param sizeF 尺寸
     * @return 以左上角为坐标原点的坐标点
     */
    fun denormalizeXY(x: Float, y: Float, sizeF: SizeF?): PointF {
        if (sizeF == null)
            return PointF()

        val screenWidth = sizeF.width
        val screenHeight = sizeF.height
        // Inverse of normalizeXY, returning center-relative offsets rather than top-left
        // positions.
        return PointF(
            x * (screenWidth / 2),
            -y * (screenHeight / 2)
        )
    }

}
