/*
 * Gives each speaker name one of five palette colors in rotation, shared across the app as a
 * single object. assignColorForSpeaker stores a color and advances the counter, getColorForSpeaker
 * returns the stored color or previews the next one without storing it, and clear resets both.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette
import java.util.concurrent.atomic.AtomicInteger

/**
 * Hands out palette colors to speakers in rotation, remembering each speaker's color.
 */
object SpeakerColorPicker {
    private val palette = arrayOf(
        ColorPalette.palette97,
        ColorPalette.palette98,
        ColorPalette.palette99,
        ColorPalette.palette100,
        ColorPalette.palette101
    )
    private val speakerColors = mutableMapOf<String, Color>()

    private val nextIndex = AtomicInteger(0)

    fun getColorForSpeaker(speakerName: String): Color {
        return speakerColors[speakerName] ?: run {
            val colorIndex = nextIndex.get()
            if (colorIndex >= palette.size) {
                nextIndex.set(0)
            }
            palette[nextIndex.get()]
        }
    }

    fun clear() {
        speakerColors.clear()
        nextIndex.set(0)
    }

    fun assignColorForSpeaker(speakerName: String) {
        if (speakerColors[speakerName] != null) return
        val colorIndex = nextIndex.get()
        // After five assignments the index is 5, so it wraps to 0 and the sixth speaker reuses the
        // first color.
        if (colorIndex >= palette.size) {
            nextIndex.set(0)
        }
        speakerColors[speakerName] = palette[nextIndex.get() % palette.size]
        nextIndex.incrementAndGet()
    }
}
