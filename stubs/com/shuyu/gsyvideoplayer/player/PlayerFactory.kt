// Stand-in for GSYVideoPlayer's player-kernel choice (library not served). Every kernel plays on
// android.media.MediaPlayer here; the choice is only recorded.
package com.shuyu.gsyvideoplayer.player

object PlayerFactory {
    private var playManager: Class<*> = SystemPlayerManager::class.java

    @JvmStatic
    fun setPlayManager(manager: Class<*>) {
        playManager = manager
    }
}

/** The kernel on Android's own MediaPlayer. */
class SystemPlayerManager
