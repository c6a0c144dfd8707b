/*
 * Maps each speaker name to one of five palette colors, cycling when names outnumber colors.
 * assignColor stores a color for a name, getSpeakerColor only reads, and reset restarts the cycle.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette
import java.util.concurrent.atomic.AtomicInteger

@StabilityInferred(parameters = 0)
object SpeakerColors {
    private val speakerColors = arrayOf(
        ColorPalette.palette97,
        ColorPalette.palette98,
        ColorPalette.palette99,
        ColorPalette.palette100,
        ColorPalette.palette101,
    )

    private val speakerColorMap = mutableMapOf<String, Color>()
    private val nextColorIndex = AtomicInteger(0)

    /**
     * 获取指定说话人的颜色
     */
    fun getSpeakerColor(speakerName: String): Long {
        // Color.value is a ULong, and toLong keeps the same packed bits.
        return if (speakerColorMap[speakerName] != null) {
            speakerColorMap[speakerName]!!.value.toLong()
        } else {
            //如果索引大于等于配色总数就回到0
            if (nextColorIndex.get() >= speakerColors.size) {
                nextColorIndex.set(0)
            }
            // Unknown names get the next color in line without storing it or advancing the index,
            // so repeated calls return the same color.
            val color = speakerColors[nextColorIndex.get()]
            color.value.toLong()
        }
    }

    /**
     * 重置颜色映射
     */
    fun reset() {
        speakerColorMap.clear()
        nextColorIndex.set(0)
    }

    /**
     * 为新说话人分配颜色
     */
    fun assignColor(speakerName: String) {
        if (speakerColorMap[speakerName] != null) return
        //索引大于等于配色数量时回到0
        if (nextColorIndex.get() >= speakerColors.size) {
            nextColorIndex.set(0)
        }
        val index = nextColorIndex.get() % speakerColors.size
        speakerColorMap[speakerName] = speakerColors[index]
        // After five names the index is 5, so the sixth name wraps to 0 and shares palette97 with
        // the first.
        nextColorIndex.incrementAndGet()
    }
}
