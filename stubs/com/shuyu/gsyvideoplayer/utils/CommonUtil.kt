// Stand-in for GSYVideoPlayer's CommonUtil (library not served): the time formatting the app uses.
package com.shuyu.gsyvideoplayer.utils

object CommonUtil {
    @JvmStatic
    fun stringForTime(timeMs: Long): String {
        if (timeMs <= 0 || timeMs >= 24L * 60 * 60 * 1000) return "00:00"
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%02d:%02d".format(minutes, seconds)
    }

    @JvmStatic
    fun stringForTime(timeMs: Int): String = stringForTime(timeMs.toLong())
}
