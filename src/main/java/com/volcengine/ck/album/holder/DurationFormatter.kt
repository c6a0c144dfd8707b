package com.volcengine.ck.album.holder

import java.util.Locale

/** Whole seconds as mm:ss, or hh:mm:ss from one hour on. */
internal object DurationFormatter {
    fun formatDuration(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = seconds / 60 % 60
        val rest = seconds % 60
        return if (hours == 0) {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, rest)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, rest)
        }
    }
}
