package finishpageimpl

import android.app.Activity
import android.content.Intent
import app.talnenor.navigation.TalneNorIntentFactory
import com.ss.android.ugc.cut_ui.MediaItem
import com.talnenor.ui.share.TalneNorSourceShareVM
import finishpage.FinishPage

/**
 * Default step: the picked media go back to the screen that opened the album, as its result.
 */
class DefaultFinishPage : FinishPage {
    override fun start(activity: Activity, shareVM: TalneNorSourceShareVM, mediaItems: ArrayList<MediaItem>) {
        activity.setResult(
            Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(TalneNorIntentFactory.ARG_PICK_RESULT_MEDIA_ITEMS, mediaItems)
        )
        activity.finish()
    }
}
