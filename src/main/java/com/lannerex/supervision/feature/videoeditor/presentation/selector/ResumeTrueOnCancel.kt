/*
 * Turns a CancellableContinuation<Boolean> into a (Throwable?) -> Unit callback that discards the
 * cause and resumes the coroutine with true.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import kotlinx.coroutines.CancellableContinuation

// 被调用时以 true 恢复挂起的协程
class ResumeTrueOnCancel(private val continuation: CancellableContinuation<Boolean>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
      continuation.resumeSafely(true, null)
    }
  }
