// Stand-in for GSYVideoPlayer's utilities (library not served).
package com.shuyu.gsyvideoplayer.utils

import android.util.Log

object Debuger {
    @JvmStatic
    fun printfLog(log: String) {
        Log.d("GSYVideoPlayer", log)
    }
}

object GSYVideoType {
    private var mediaCodec = true

    @JvmStatic
    fun disableMediaCodec() {
        mediaCodec = false
    }
}
