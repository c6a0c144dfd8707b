/*
 * Closed set of outcomes a processing step reports: succeeded, failed, or skipped.
 */
package com.xiaomi.aivs.engine.process

import androidx.annotation.Keep

@Keep
sealed class ProcessResult {
    object Success : ProcessResult()
    object Failed : ProcessResult()

    /**
     * 不需要处理
     */
    object Filtered : ProcessResult()
}
