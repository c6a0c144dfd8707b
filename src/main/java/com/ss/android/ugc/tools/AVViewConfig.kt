/*
 * Holds one shared set of options for the recording screen, covering text weight, image colour
 * switching, tab layout, video length limits and rounded corners. An IStyleLaunchHandler fills
 * these in by running its configuration lambda on the single instance. Whichever comes first, the
 * first getInstance call or a non-delayed setStyleLaunchHandler call, wins the compare-and-set and
 * runs the handler at most once. A handler registered after the first getInstance call is never
 * applied.
 */
package com.ss.android.ugc.tools

import com.ss.android.ugc.tools.launcher.IStyleLaunchHandler
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

class AVViewConfig {

    //录制页面的主题样式

    // 文字是否加粗
    var textViewBoldText: Boolean = false

    //图片是否支持换色
    var imageTextViewCanSwitchColor: Boolean = false

    //  是否是水平的图片文字布局显示文字
    var horizontalImageTextLayoutShowText = true

    //顶部tab的样式

    // tab是否可以适配屏幕
    var tabItemViewAdaptiveScreen = false

    var tabLayoutMargin: Int = 0

    //  是否加粗字体
    var tabItemViewTextFontIsBold = false

    //  是否能变粗
    var tabItemViewTextCanTurnBold = true

    // 视频时长限制
    var videoDurationLimit = 1000L

    // 是否开启长视频
    var longVideoFun: () -> Boolean = { false }

    // 长视频最大拍摄时长
    var longVideoMaxShootingDurationFun: () -> Long = { 0L }

    //打开拍摄注意拍摄时间
    var focusOnVideoTimeFun: () -> Boolean = { false }

    // 是否启用圆角
    var enableRoundCorner: () -> Boolean = { false }

    companion object {
        private var styleLaunchHandler: IStyleLaunchHandler? = null
        private val instance = AVViewConfig()
        private val initialized = AtomicBoolean(false)
        @JvmStatic
        fun getInstance(): AVViewConfig {
            // If no handler has been set yet, the flag still flips here, which stops any later
            // handler from being applied.
            if (initialized.compareAndSet(false, true)) {
                styleLaunchHandler?.getViewConfig()?.invoke(instance)
            }
            return instance
        }

        @JvmStatic
        internal fun setStyleLaunchHandler(handler: IStyleLaunchHandler, delay: Boolean) {
            styleLaunchHandler = handler
            // With delay true, nothing runs until the first getInstance call. Calling getInstance
            // here cannot run the handler twice, because the flag is already set.
            if (!delay && initialized.compareAndSet(false, true))
                handler.getViewConfig()?.invoke(getInstance())
        }

    }
}
