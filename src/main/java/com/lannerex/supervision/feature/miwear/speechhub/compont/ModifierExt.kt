/*
 * Adds a tap detector that tells a short press from a long one: each enabled press starts a timer
 * coroutine, then waits for release. If the timer reached longPressTime first, the long-press
 * start and end callbacks run; otherwise a completed release counts as a click.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.annotation.SuppressLint

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.detectPressGestures(
    enable: () -> Boolean,
    longPressTime: Long,
    onClick: () -> Unit,
    onLongPressStart: () -> Unit,
    onLongPressEnd: () -> Unit
) = pointerInput(Unit) {
    detectTapGestures(
        onPress = {
            Timber.d("detectTapGestures:${enable.invoke()}")
            if (!enable.invoke()) {
                // A press made while disabled gets no callbacks at all.
                return@detectTapGestures
            }
            var isLongPress = false

            // 协程处理长按逻辑
            val job = CoroutineScope(currentCoroutineContext()).launch {
                delay(longPressTime)
                isLongPress = true
                // Runs as a child of the press coroutine, on its dispatcher.
                onLongPressStart()
            }

            // 监听按压状态变化
            val released = this.tryAwaitRelease()

            // 取消长按任务（如果还未触发）
            job.cancelAndJoin()

            if (isLongPress) {
                onLongPressEnd()
            } else if (released) {
                // With longPressTime 500, a release at 300 cancels the timer and lands here; a
                // press that is cancelled before any long press calls nothing.
                onClick()
            }
        }
    )
}
