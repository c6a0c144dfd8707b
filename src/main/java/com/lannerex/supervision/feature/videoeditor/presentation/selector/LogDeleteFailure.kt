/*
 * Logs a delete-flow exception as a warning. Its shape fits a Flow.catch handler, and it emits
 * nothing.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

suspend fun FlowCollector<DelFileResult>.logDeleteFailure(cause: Throwable) {
  Timber.w("删除文件异常 cause %s", cause.toLogString())
}
