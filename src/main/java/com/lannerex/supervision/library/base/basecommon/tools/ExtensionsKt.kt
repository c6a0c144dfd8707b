/*
 * Kotlin extensions for views, flows, coroutines and formatting. Clicks become a Flow that
 * throttleFirst thins to one event per window before the action runs. setDoubleClickListener
 * instead wires a gesture detector, a touch listener and ViewEnabler together.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 扩展方法，点击防抖动
 */
fun View.clickDebounce( lifecycleOwner: LifecycleOwner? = null, windowDuration: Long = 1000L, action: (View) -> Unit) {

    // Collection is cancelled with the lifecycle scope when an owner is given; otherwise it runs
    // in a new MainScope.
    clicks().throttleFirst(windowDuration).onEach { action(this) }.launchIn(lifecycleOwner?.lifecycleScope ?: MainScope())
}
fun View.clicks(): Flow<Unit> = callbackFlow {

    // Replaces any click listener already set on the view; trySend does not suspend inside the
    // callback.
    setOnClickListener {
        trySend(Unit)
    }
    // 关闭channel前移除点击监听器，防止内存泄漏
    awaitClose {
        setOnClickListener(null)
    }
}

//防抖处理
fun View.debounce(lifecycleOwner: LifecycleOwner? = null, windowDuration: Long = 1000L, action: (View) -> Unit) {

    clicks().throttleFirst(windowDuration).onEach { action(this) }.launchIn(lifecycleOwner?.lifecycleScope ?: MainScope())
}

@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.setDoubleClickListener(singleClick: (T) -> Unit, doubleClick: (T) -> Unit, delay: Long = 500) {
    val viewEnabler = ViewEnabler(this)
    val debouncedListener = DebouncedGestureListener(this, doubleClick, viewEnabler, delay, singleClick)

    val gestureDetector = GestureDetectorCompat(this.context, debouncedListener)
    val touchListener = GestureTouchListener(gestureDetector)
    // The listener consumes every touch, so the view's own click handling no longer runs. While
    // the view is disabled, its touch listener is not called, which drops taps during the delay.
    this.setOnTouchListener(touchListener)
}

//仅在协程尚未完成时恢复
fun <T> CancellableContinuation<T>.resumeSafely(t: T, onCancellation: ((cause: Throwable) -> Unit)?) {
    // Skips resume when the continuation has already finished or was cancelled, since resuming
    // twice throws.
    if (!this.isCompleted) {
        this.resume(t, onCancellation)
    }
}

//每个时间窗口内只发出第一个事件
fun <T> Flow<T>.throttleFirst(windowDuration: Long): Flow<T> = flow {
    var lastEventTime = 0L
    collect { upstream ->
        val currentTime = System.currentTimeMillis()
        // lastEventTime starts at 0, so the first event always passes. With a window of 1000,
        // events at t, t+400 and t+1200 emit t and t+1200; a gap of exactly 1000 is dropped.
        if ((currentTime - lastEventTime) > windowDuration) {
            lastEventTime = currentTime
            emit(upstream)
        }
    }
}

/**
 * Byte array to Hex
 */
fun ByteArray.toHex(): String {
    return joinToString(separator = "") { byte -> "%02x".format(byte) }
}

/**
 * Map转Query Params String
 */

fun Map<String,String>.toQueryString():String{
    if(this.isEmpty()) return ""
    var query=""
    for (entry in this.toSortedMap().entries){
        query +=String.format("%s=%s&", entry.key,entry.value)
    }
    // Drops the trailing '&'; for example, {b=2, a=1} gives a=1&b=2.
    query=query.removeRange(query.lastIndex,query.length)
    return query
}

fun formatDuration(millis: Int): String {
    val sb = StringBuffer()
    val hours = millis / (1000 * 60 * 60)
    val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
    val seconds = (millis % (1000 * 60)) /1000
    // Hours appear only when nonzero: 3725000 ms gives 01:02:05, and 125000 ms gives 02:05.
    if (hours > 0) sb.append(String.format("%02d", hours)).append(":")
    sb.append(String.format("%02d", minutes))
        .append(":")
        .append(String.format("%02d", seconds))
    return sb.toString()
}

/** True when the text holds a non-whitespace character. */
fun CharSequence?.hasText(): Boolean = TextUtils2.hasText(this)
