/*
 * Source-retained integer codes for why recognition stopped: 0 through 4 name specific reasons,
 * and UNKNOWN uses -1, outside that range.
 */
package com.xiaomi.ai.capability.constant

@Retention(AnnotationRetention.SOURCE)
annotation class RecognizeStopReason {
    companion object {
        const val REMOTE_STOP = 0
        const val DIALOG_FINISH = 1 // 一轮（语句对话） ASR 识别完成
        const val IS_FINAL = 2
        const val STOP_CAPTURE = 3  // 主动停止
        const val ERROR = 4  // 错误导致
        const val UNKNOWN = -1// 未知

    }
}
