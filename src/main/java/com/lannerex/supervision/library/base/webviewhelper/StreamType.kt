/*
 * Pairs each streamed operation, from AI summary creation to editor save and quit, with the string
 * value that names it.
 */
package com.lannerex.supervision.library.base.webviewhelper

enum class StreamType(val value: String) {
    // ai 总结的流式创建
    SUMMARY_STREAM("summaryStream"),

    // 记录的流式接口
    RECORD_STREAM("recordStream"),

    // 分享为图片
    SUMMARY_SHARE_IMAGE("summaryShareImage"),

    // 记录详情页保存逻辑
    SUMMARY_SAVE_STREAM("summaryEditorSave"),

    // 记录详情页离开逻辑
    SUMMARY_EDITOR_QUIT("summaryEditorQuit")
}
