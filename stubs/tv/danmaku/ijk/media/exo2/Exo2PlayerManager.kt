// Stand-in for GSYVideoPlayer's ExoPlayer kernel (library not served). Naming it in
// PlayerFactory.setPlayManager only records the choice; playback stays on android.media.MediaPlayer.
package tv.danmaku.ijk.media.exo2

class Exo2PlayerManager
