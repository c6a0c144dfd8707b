// Stand-in for GSYVideoPlayer's IJK kernel (library not served). Naming it in
// PlayerFactory.setPlayManager only records the choice; playback stays on android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player

class IjkPlayerManager
