/*
 * Shows a list of path strings as pager pages. Each page is either a zoomable image or, when the
 * extension is mp4, avi, mov or mkv, a video that an ExoPlayer plays on a TextureView. Each bind
 * resets the reused holder, then builds a paused player whose listener shows the play button while
 * the video is not playing and resizes the surface once a video size arrives. The adapter
 * callbacks rewind and pause on detach and release on recycle. Players are also kept by position
 * so that releasePlayers can free them all. Video sizes live in each holder, while the adapter
 * keeps the last size reported by any player.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.exoplayer2.video.VideoSize
import com.lannerex.supervision.feature.profile.ProfileResources
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

@StabilityInferred(parameters = 0)
class MediaPagerAdapter(
    private val mediaList: List<String>,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<MediaPagerAdapter.MediaViewHolder>() {

    /**
     * Filled by bind and keyed by adapter position, so a later bind at the same position replaces
     * the entry. releasePlayers releases and empties the map.
     */
    private val players = mutableMapOf<Int, ExoPlayer>()

    override fun getItemCount(): Int = mediaList.size

    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 图片控件
        val photoView: SubsamplingScaleImageView =
            itemView.requireViewById(ProfileResources.IdResources.photo_view)

        // 视频控件
        val videoSurface: TextureView =
            itemView.requireViewById(ProfileResources.IdResources.video_surface)

        // 播放暂停控件
        val playPauseButton: AppCompatImageView =
            itemView.requireViewById(ProfileResources.IdResources.play_pause_button)

        /**
         * The player for the currently bound video. It is null for images and after recycleMedia.
         */
        var player: SimpleExoPlayer? = null
        var lastImageView: SubsamplingScaleImageView? = null
        var currentPath: String? = null

        // Size reported by this holder's own player, 0 until it arrives.
        var videoWidth: Int = 0
        var videoHeight: Int = 0

        @SuppressLint("SetTextI18n")
        fun bind(path: String, position: Int) {

            // The extension is the text after the last dot, lowercased. For example, "clip.MP4"
            // gives "mp4" and is treated as a video, while "photo.jpg" or a path with no dot takes
            // the image branch.
            val extension = path.substringAfterLast(".", "").lowercase()
            val isVideo = extension in listOf("mp4", "avi", "mov", "mkv")

            // 绑定前先回收之前绑定的视图
            player?.release()
            player = null
            photoView.recycle()
            photoView.visibility = View.GONE
            videoSurface.visibility = View.GONE
            playPauseButton.visibility = View.GONE
            currentPath = path
            // Zeroing the size makes resizeVideoSurface return early until this path's player
            // reports a size, so a reused holder never applies an earlier video's aspect ratio.
            videoWidth = 0
            videoHeight = 0

            if (isVideo) {
                // 视频相关
                videoSurface.visibility = View.VISIBLE
                playPauseButton.visibility = View.VISIBLE
                val exoPlayer =
                    SimpleExoPlayer.Builder(itemView.context).build().apply {
                        setMediaItem(MediaItem.fromUri(Uri.parse(path)))
                        // Preparing loads the media now, while playWhenReady set to false keeps it
                        // paused until the user taps.
                        prepare()
                        // 默认不自动播放
                        playWhenReady = false

                        // Inside this object, isPlaying and playWhenReady resolve to the enclosing
                        // player from apply, not to listener members.
                        addListener(object : Player.Listener, VideoListener {

                            //处理播放和暂停的情况
                            private fun updatePlayButton() {
                                // The button is hidden only while the player is actually playing.
                                // It is shown when the player is paused, has ended or is idle.
                                playPauseButton.visibility =
                                    if (isPlaying) View.GONE else View.VISIBLE
                            }

                            override fun onPlayWhenReadyChanged(
                                playWhenReady: Boolean,
                                reason: Int
                            ) {
                                updatePlayButton()
                            }

                            //处理播放结束的情况
                            @SuppressLint("SwitchIntDef")
                            override fun onPlaybackStateChanged(@Player.State state: Int) {
                                when (state) {
                                    // When the video ends, clearing playWhenReady leaves the
                                    // player paused at the end so the button reappears. The next
                                    // tap goes through the STATE_ENDED branch of togglePlayback
                                    // and restarts from 0.
                                    Player.STATE_ENDED -> {
                                        playWhenReady = false
                                        updatePlayButton()
                                    }

                                    Player.STATE_IDLE -> {
                                        updatePlayButton()
                                    }
                                    Player.STATE_READY -> {
                                        updatePlayButton()
                                    }
                                }
                            }

                            override fun onVideoSizeChanged(videoSize: VideoSize) {
                                // 尺寸变化时重新布局
                                super<VideoListener>.onVideoSizeChanged(videoSize)
                                // The holder's own fields drive its resize. The adapter fields are
                                // overwritten too, so they always hold the latest size from any
                                // holder.
                                videoWidth = videoSize.width
                                videoHeight = videoSize.height
                                this@MediaPagerAdapter.videoWidth = videoSize.width
                                this@MediaPagerAdapter.videoHeight = videoSize.height
                                resizeVideoSurface()
                            }
                        })
                    }
                player = exoPlayer
                // 设置视频输出到TextureView
                exoPlayer.setVideoTextureView(videoSurface)
                // On a fresh bind the size is still 0, so this returns at once. The real resize
                // comes later from onVideoSizeChanged.
                resizeVideoSurface()

                // 点击事件统一处理
                videoSurface.setOnClickListener {
                    togglePlayback(exoPlayer, videoSurface)

                }
                // 保存实例以便生命周期管理
                players[position] = exoPlayer
            } else {
                // 图片加载
                photoView.visibility = View.VISIBLE
                // Clears any zoom or pan left over from the previous image shown in this reused
                // view.
                photoView.resetScaleAndCenter()

                photoView.setImage(ImageSource.uri(path))
                lastImageView = photoView
            }
        }

        // TextureView尺寸处理逻辑
        private fun resizeVideoSurface() {
            // Also guards the divisions below against a zero width or height.
            if (videoWidth <= 0 || videoHeight <= 0) return

            val context = itemView.context
            val displayMetrics = context.resources.displayMetrics
            val orientation = context.resources.configuration.orientation

            // In portrait, a 1080-pixel-wide screen showing a 1920x1080 video gives height
            // 1080*1080/1920 = 607.5, truncated to 607. In landscape, a 1080-pixel-high screen
            // with a 1280x720 video gives width 1080*1280/720 = 1920. Any other orientation uses
            // the raw video pixels. Assigning the params back makes the view lay out again.
            videoSurface.layoutParams.apply {
                when (orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> {
                        width = displayMetrics.widthPixels
                        height = (width.toFloat() * videoHeight / videoWidth).toInt()
                    }

                    Configuration.ORIENTATION_LANDSCAPE -> {
                        height = displayMetrics.heightPixels
                        width = (height.toFloat() * videoWidth / videoHeight).toInt()
                    }

                    else -> {
                        width = videoWidth
                        height = videoHeight
                    }
                }
            }.also { params -> videoSurface.layoutParams = params }
        }

        // 播放控制逻辑
        private fun togglePlayback(player: SimpleExoPlayer, view: View) {
            // An ended video is rewound to 0 and started. Otherwise playWhenReady is flipped, so
            // paused becomes playing and playing becomes paused. The listener then updates the
            // button.
            when (player.playbackState) {
                Player.STATE_ENDED -> {
                    player.seekTo(0)
                    player.playWhenReady = true
                }

                else -> player.playWhenReady = !player.playWhenReady
            }
        }

        // 回收资源
        fun recycleMedia() {
            // Frees the last image's tiles and the current player but leaves view visibility
            // alone. The next bind resets visibility.
            lastImageView?.recycle()
            player?.release()
            player = null
        }
        /**
         * Recomputes the layout from the holder's stored size against the current orientation, for
         * example after a configuration change. It does nothing before a size has arrived.
         */
        fun refreshVideoSize() {
            resizeVideoSurface()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        // The layout is inflated with attachToRoot set to false because RecyclerView attaches item
        // views itself.
        return MediaViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(ProfileResources.LayoutResources.fragment_photo_pager, parent, false)
        )

    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // The position is passed along so that bind can key the players map by it.
        holder.bind(mediaList[position], position)
    }

    // 在适配器中管理播放器生命周期
    override fun onViewDetachedFromWindow(holder: MediaViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Detaching only rewinds and pauses, so a page scrolled back into view starts from the
        // beginning. Release waits for recycling.
        holder.player?.seekTo(0)
        holder.player?.playWhenReady = false
    }

    override fun onViewRecycled(holder: MediaViewHolder) {
        super.onViewRecycled(holder)
        holder.recycleMedia() // 复用时回收旧资源
    }

    // 释放所有播放器
    fun releasePlayers() {
        // Holders' player fields are not cleared here and may still reference the released
        // instances.
        players.values.forEach { it.release() }
        players.clear()
    }

    /**
     * These sizes belong to the adapter, not to a holder, and hold the last size any player
     * reported. Holders resize with their own size. They stay 0 until a size arrives.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0

}
