package com.lannerex.supervision.feature.audioglasses.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Playback waveform: draws the given amplitudes (0..1) around a centre cursor, scrolled to the
 * current play time; dragging moves the play time and reports it.
 */
class PlayWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3482FF") }
    private val restPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFC4C4C4") }
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFFF5C5C")
        strokeWidth = density
    }
    private val barWidth = 2f * density
    private val barStep = 4f * density
    private var data: List<Double> = emptyList()
    private var totalDuration = 0.0
    private var currentTime = 0.0
    private var playing = false
    private var lastTouchX = 0f
    private var updateTimeBlock: ((Double) -> Unit)? = null
    private var moveTimeBlock: ((Double) -> Unit)? = null
    private var onTouchDown: (() -> Unit)? = null
    private var onPlaybackFinished: (() -> Unit)? = null

    fun setUpdateTimeBlock(block: (Double) -> Unit) { updateTimeBlock = block }

    /** The block gets the dragged-to play time in milliseconds. */
    fun setMoveTimeBlock(block: (Double) -> Unit) { moveTimeBlock = block }

    fun setOnTouchDown(block: () -> Unit) { onTouchDown = block }

    fun setOnPlaybackFinished(block: () -> Unit) { onPlaybackFinished = block }

    fun setWaveformData(list: List<Double>, totalDuration: Double) {
        data = list
        this.totalDuration = totalDuration
        invalidate()
    }

    fun startPlaying() {
        playing = true
    }

    /**
     * Scrolls to [seconds] (a negative value means back at the start); passing the end while
     * playing reports the playback as finished.
     */
    fun scrollToTime(seconds: Double, isPlaying: Boolean) {
        currentTime = seconds.coerceIn(0.0, maxOf(totalDuration, 0.0))
        updateTimeBlock?.invoke(currentTime)
        if (playing && isPlaying && totalDuration > 0 && seconds >= totalDuration) {
            playing = false
            onPlaybackFinished?.invoke()
        } else {
            playing = isPlaying
        }
        invalidate()
    }

    private fun secondsPerPixel(): Double =
        if (data.isEmpty()) 0.0 else totalDuration / (data.size * barStep)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                onTouchDown?.invoke()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastTouchX
                lastTouchX = event.x
                currentTime = (currentTime - dx * secondsPerPixel()).coerceIn(0.0, maxOf(totalDuration, 0.0))
                updateTimeBlock?.invoke(currentTime)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> moveTimeBlock?.invoke(currentTime * 1000)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        val progressBars = if (totalDuration > 0) currentTime / totalDuration * data.size else 0.0
        data.forEachIndexed { i, amp ->
            val x = (centerX + (i - progressBars) * barStep).toFloat()
            if (x + barWidth < 0 || x > width) return@forEachIndexed
            val half = (amp.coerceIn(0.0, 1.0) * height / 2).toFloat().coerceAtLeast(barWidth / 2f)
            canvas.drawRect(x, centerY - half, x + barWidth, centerY + half, if (i < progressBars) playedPaint else restPaint)
        }
        canvas.drawLine(centerX, 0f, centerX, height.toFloat(), cursorPaint)
    }
}
