/*
 * Turns a CancellableContinuation<Boolean> into a (Boolean) -> Unit callback, so the suspended
 * caller resumes with whatever value the callback receives.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import kotlinx.coroutines.CancellableContinuation

// 以传入的结果恢复挂起的协程
class ResumeWithResult(private val continuation: CancellableContinuation<Boolean>) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
      continuation.resumeSafely(result, null)
    }
  }
