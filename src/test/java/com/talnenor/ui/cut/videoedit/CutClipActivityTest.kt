package com.talnenor.ui.cut.videoedit

import android.app.Activity
import android.media.MediaMetadataRetriever
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import app.talnenor.navigation.TalneNorIntentFactory
import com.ss.android.ugc.cut_ui.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/**
 * The clip screen a template slot opens: a 3 s slot over a 10 s video may start anywhere up to 7 s
 * into it; the start the user sets goes back to the player on the item, its duration unchanged. The album and
 * player that open it sit behind the highlight video's refused effect licence (HighlightVideoTest): no tap reaches it.
 */
@RunWith(RobolectricTestRunner::class)
class CutClipActivityTest {

    @Test
    fun theSlotsStartIsSetWithinTheSource() {
        val app = RuntimeEnvironment.getApplication()
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("/sdcard/DCIM/clip.mp4"), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        val item = MediaItem(materialId = "m1", isMutable = true, width = 1080, height = 1920, duration = 3000, source = "/sdcard/DCIM/clip.mp4", type = MediaItem.TYPE_VIDEO)
        val screen = Robolectric.buildActivity(CutClipActivity::class.java, TalneNorIntentFactory.createClipIntent(app, item)).setup().get()
        val views = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val range = (0 until views.childCount).map { views.getChildAt(it) }.filterIsInstance<SeekBar>().single()
        assertEquals(7000, range.max)

        range.progress = 4500
        (0 until views.childCount).map { views.getChildAt(it) }.filterIsInstance<Button>().first().performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val clipped = shadowOf(screen).resultIntent.getParcelableExtra<MediaItem>(TalneNorIntentFactory.ARG_CLIP_MEDIA_ITEM)!!
        assertEquals(4500L, clipped.sourceStartTime)
        assertEquals(3000L, clipped.duration)
    }
}
