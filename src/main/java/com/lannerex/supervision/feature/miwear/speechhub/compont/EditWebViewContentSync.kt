package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.webviewhelper.StreamType
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * 同步总结编辑 WebView 内容。
 *
 * ## 依赖参数：
 * - [content]：要显示的摘要内容
 * - [isInitialized]：WebView 是否已加载
 *
 * ## 处理逻辑：
 * - 仅当 `content.isNotEmpty()` 时继续；空内容跳过加载与发送
 * - 若 WebView 已初始化：置 `summaryReady = false` 并调用 `sendStream(SUMMARY_STREAM, content, System.currentTimeMillis().toString())`
 * - 若 WebView 未初始化：把 content 加入 `pendingContents` 队列
 *
 * ## 副作用：
 * - 调 `viewModel.summaryReady.value` 修改
 * - 调 `webPageHelper.recordChanged(...)` 推送流
 * - 可能把 content 加入 `pendingContents` 队列
 * - 通过 `Timber.d` 打印日志
 *
 * @param content 摘要 Markdown 内容
 * @param isInitialized WebView 是否已加载完成
 * @param viewModel 总结编辑 ViewModel
 * @param webPageHelper WebView 流推送助手
 */
internal suspend fun syncEditWebContent(
    scope: CoroutineScope,
    content: String,
    isInitialized: Boolean,
    viewModel: AudioTranscriptionViewModel,
    webPageHelper: WebPageHelper,
) {
    Timber.d("EditWebView LaunchedEffect content:${content.isNotEmpty()}")
    // Empty content returns here: nothing is sent or queued, and summaryReady keeps its current
    // value.
    if (content.isEmpty()) return

    Timber.d("EditWebView LaunchedEffect isInitialized:$isInitialized")
    // Once the page is loaded, summaryReady goes false and the content is sent with the current
    // epoch milliseconds as its id; this function never sets it true again. Before loading, every
    // call appends to pendingContents, duplicates included.
    if (isInitialized && content.isNotEmpty()) {
        // 设置摘要未准备好
        viewModel.summaryReady.value = false
        // 发送摘要内容
        webPageHelper.recordChanged(
            StreamType.SUMMARY_STREAM,
            content,
            System.currentTimeMillis().toString()
        )
    } else {
        // 添加到待加载内容队列
        webPageHelper.pendingContents().add(content)
    }

}
