/*
 * Builds spoken text from notification fields for app and SMS notifications. Both take content
 * from notifyTickerText minus a leading notifyTitle, bounded by speechType.size: the app path cuts
 * content to that size, the SMS path replaces overlong content with a fixed string.
 */
package com.lannerex.supervision.library.speech.model

import android.os.Bundle
import androidx.annotation.Keep
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toChineseDigits
import resources.R
import timber.log.Timber

@Keep
data class SpeechParams(
    var appName: String = "",
    var packageName: String = "",
    var notifyTitle: String = "",
    var notifyText: String = "",
    var notifyTickerText: String = "",
    var ttsText: String = "",
    var queueMode: Int = 0,
    var speechType: SpeechType = SpeechType.LongText,
    var bundle: Bundle? = null
) {
    /**
     * 处理应用通知内容，提取相关文本并根据规则进行截取
     */
    private fun dealAppContent(): String {
        // 默认使用通知文本
        var text = notifyText

        // 处理特殊情况：截取标题后的内容
        if (notifyTickerText.startsWith(notifyTitle)) {
            val newText = notifyTickerText.removePrefix(notifyTitle)
            // A ticker equal to the title leaves nothing, so notifyText is kept instead.
            if (newText.isNotEmpty()) {
                text = newText
            }
        }

        // 按类型截取文本长度
        text = text.take(speechType.size)
        Timber.d("应用通知文本: [%s] 长度: %d", text, text.length)
        return text.toChineseDigits()
    }

    /**
     * 生成应用通知的最终播报文本
     * @param isSample 是否只返回通知内容
     * @return 格式化后的播报文本
     */
    fun appText(isSample: Boolean): String {
        val prefix = if (isSample) {
            ""
        } else {
            LibBaseApplication.instance.getString(R.string.notification_title_app, appName)
        }
        // The title comes before the content even when the content was taken from after the title
        // in the ticker.
        val appText = prefix + notifyTitle + dealAppContent()
        Timber.d("应用最终文本:$appText")
        return appText
    }

    /**
     * 生成短信通知的最终播报文本
     * @return 格式化后的播报文本
     */
    fun msgText(): String {
        // 构建短信播报前缀
        var speechText = LibBaseApplication.instance
            .getString(R.string.notification_title_msg, notifyTitle)

        // 获取短信内容
        var text = if (notifyTickerText.startsWith(notifyTitle)) {
            // Unlike the app path, an empty remainder is kept here.
            notifyTickerText.removePrefix(notifyTitle)
        } else {
            notifyText
        }

        // 默认提示文本（用于长消息）
        val tempText = LibBaseApplication.instance
            .getString(R.string.notification_long_msg)

        // 如果内容超过类型限制，用默认文本替代
        if (text.length > speechType.size) {
            // Length exactly equal to the size is kept; with ShortText, 51 characters trigger the
            // replacement.
            text = tempText
        }

        Timber.d("短信内容文本: [%s] 长度: %d", text, text.length)

        // 合并前缀和内容
        speechText += text

        // Conversion covers the prefix too, unlike appText, which converts only the content.
        val msgText = speechText.toChineseDigits()
        Timber.d("短信最终文本:$msgText")
        return msgText
    }
}
