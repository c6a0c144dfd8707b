package com.lannerex.supervision.library.videoplayer

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.lannerex.supervision.library.videoplayer.video.TutorialVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.CURRENT_STATE_PLAYING
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** A tutorial video played to its end starts again from the beginning when the user taps play. */
@RunWith(RobolectricTestRunner::class)
class TutorialVideoTest {
    private val url = "file:///sdcard/tutorial.mp4"

    @After
    fun release() = GSYVideoManager.releaseAllVideos()

    @Test
    fun replaysFromTheStartAfterTheEnd() {
        val context: Context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(10_000, 0))

        val video = TutorialVideo(context, Robolectric.buildAttributeSet().build())
        video.setUp(url, false, "")
        var completed = 0
        video.setVideoAllCallBack(object : VideoAllCallBack {
            override fun onAutoComplete(url: String?, vararg objects: Any?) { completed++ }
            override fun onComplete(url: String?, vararg objects: Any?) {}
        })
        video.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CURRENT_STATE_PLAYING, video.currentState)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(CURRENT_STATE_AUTO_COMPLETE, video.currentState)
        assertEquals(1, completed)

        video.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CURRENT_STATE_PLAYING, video.currentState)
        assertTrue(video.isPlaying)
        assertTrue(GSYVideoManager.instance().getCurrentPosition() < 1_000)
    }
}
