/*
 * Suspends until an Animator ends: a normal end resumes the coroutine, a cancelled animation
 * cancels it, and cancelling the coroutine cancels the animator.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Animator.awaitEnd() = suspendCancellableCoroutine<Unit> {
    it.invokeOnCancellation { cancel() }
    addListener(object : AnimatorListenerAdapter() {
        private var isNotCancelled = true
        // Android calls this before onAnimationEnd, so the flag is already set when the end
        // arrives.
        override fun onAnimationCancel(animation: Animator) {
            isNotCancelled = false
        }

        override fun onAnimationEnd(animation: Animator) {
            animation.removeListener(this)
            if (it.isActive) {
                if (isNotCancelled) it.resumeSafely(Unit, null)
                else it.cancel()
            }
        }
    })
}
