/*
 * Builds a FragmentActivity, gives its bottom-docker view model one slot of duration 3000, and
 * asks TalneNorDurationCheck about two videos. The check is built from the same activity the view
 * model was fetched for. The slot is added and resetItems called before any check runs.
 */
package com.volcengine.talnenor.album.validator

import androidx.fragment.app.FragmentActivity
import app.appholder.ApplicationHolder
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.bytedance.creativex.teltador.repository.internal.main.MediaItemInternal
import com.ss.android.ugc.cut_ui.MediaItem
import com.volcengine.talnenor.album.viewmodel.TalneNorBottomDockerViewModel
import kotlinx.coroutines.runBlocking
import model.SelectedMediaItem
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The cut-same album refuses a video shorter than the current template slot and takes a long enough one. The album
 * sits behind the highlight video's effect licence, which is refused (HighlightVideoTest), so no tap reaches it.
 */
@RunWith(RobolectricTestRunner::class)
class TalneNorDurationCheckTest {

    /**
     * Builds an album video of the given length; only the id and the duration vary between calls.
     */
    private fun video(id: Long, duration: Long) = MediaItemInternal(
        sourceType = BuiltInMaterialType.VIDEO, type = MediaType.VIDEO, id = id,
        width = 1080, height = 1920, duration = duration, name = "v$id.mp4"
    )

    @Test
    fun refusesVideoShorterThanSlot() = runBlocking {
        ApplicationHolder.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val docker = TalneNorBottomDockerViewModel.getViewModel(activity)
        docker.getMediaItemList().add(
            SelectedMediaItem(MediaItem(materialId = "slot1", isMutable = true, width = 1080, height = 1920, duration = 3000L))
        )
        docker.resetItems()

        val check = TalneNorDurationCheck(activity)
        // 1000 is below the slot's 3000, so the selection is refused.
        assertFalse(check.resolveSelection(video(1, 1000L), emptyList(), emptyList(), emptyList(), true))
        // 5000 covers the slot's 3000, so the selection is accepted.
        assertTrue(check.resolveSelection(video(2, 5000L), emptyList(), emptyList(), emptyList(), true))
    }
}
