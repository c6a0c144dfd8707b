/*
 * Matches a recognized utterance against send and cancel phrases and calls the matching listener
 * callback, and it can also save feedback text to the app cache. Input is lowercased and stripped
 * of whitespace and full-width punctuation before matching. Send phrases are tested first.
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

import android.content.Context
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.io.File
import java.io.IOException

object FeedbackAsrUtil {
    interface FeedbackActionListener {
        fun onSendTriggered()
        fun onCancelTriggered()
    }

    //提交反馈
    private val SEND_PATTERNS = arrayListOf(
        ".*(小爱|同学)?提交反馈[吧呀].*",
        ".*(小爱|同学)*提交[吧呀].*",
        ".*(小爱|同学)*发送反馈[吧呀].*",
        ".*(小爱|同学)*over[吧呀].*",
        ".*(小爱|同学)*发送[吧呀].*",
    ).map { it.toRegex() }

    /**
     * Cancel phrases need no trailing particle. matches() tests the whole string, so the
     * surrounding .* lets other words come before and after the phrase.
     */
    private val CANCEL_PATTERNS = arrayListOf(
        ".*取消反馈.*",
        ".*退出反馈.*",
        ".*关闭反馈.*",
        ".*停止反馈.*",
    ).map { it.toRegex() }

    /**
     * The callback runs first and the debug log comes after it, both on the caller's thread.
     */
    private fun handleCancelAction(listener: FeedbackActionListener) {
        listener.onCancelTriggered()
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}FeedbackAsrUtil", "handleCancelAction")
    }

    private fun handleSendAction(listener: FeedbackActionListener) {
        listener.onSendTriggered()
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}FeedbackAsrUtil", "handleSendAction")
    }


    fun processInput(input: String,listener: FeedbackActionListener) {
        val s = input.lowercase().replace("\\s+".toRegex(), "")  // 忽略空格/全角标点
            .replace("[，。！？]".toRegex(), "")
        // Send wins over cancel: "取消反馈发送吧" matches the send phrase ending in 发送吧 and never reaches
        // the cancel check. Each send phrase needs 吧 or 呀 after its keyword, so "提交反馈" alone
        // triggers nothing. Because of the lowercasing, "OVER吧" also matches.
        if (SEND_PATTERNS.any { it.matches(s) }) {
            handleSendAction(listener)
        } else {
            val k = input.lowercase().replace("\\s+".toRegex(), "")  // 忽略空格/全角标点
                .replace("[，。！？]".toRegex(), "")
            if (CANCEL_PATTERNS.any { it.matches(k) }) {
                handleCancelAction(listener)
            }
        }
    }


    /**
     * 将指定字符写入缓存文件
     */
    fun writeToCacheFile(context: Context, content: String,requestId:String) {
        // A repeated requestId overwrites the earlier file. Only IOException is caught, so other
        // errors reach the caller.
        try {
            val file = File(
                context.cacheDir,
                "FeedBack_$requestId.txt"
            )
            file.writeText(content)
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}FeedbackAsrUtil","writeToCacheFile")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
