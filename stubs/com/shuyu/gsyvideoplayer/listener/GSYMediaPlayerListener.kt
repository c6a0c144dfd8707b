// Stand-in for GSYVideoPlayer's listeners (library not served).
package com.shuyu.gsyvideoplayer.listener

/**
 * The library's listener also declares buffering and seek callbacks.
 */
interface GSYMediaPlayerListener {
    fun onPrepared()
    fun onAutoCompletion()
    fun onCompletion()
    fun onError(what: Int, extra: Int)
}

interface VideoAllCallBack {
    fun onAutoComplete(url: String?, vararg objects: Any?)
    fun onComplete(url: String?, vararg objects: Any?)
}

fun interface GSYVideoProgressListener {
    fun onProgress(progress: Int, secProgress: Int, currentPosition: Int, duration: Int)
}
