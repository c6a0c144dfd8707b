package finishpage

import android.app.Activity
import com.ss.android.ugc.cut_ui.MediaItem
import com.talnenor.ui.share.TalneNorSourceShareVM

/**
 * The step that follows the cut-same album once every slot is filled and the picked media are
 * composed. Implementations need a public no-argument constructor.
 */
interface FinishPage {
    fun start(activity: Activity, shareVM: TalneNorSourceShareVM, mediaItems: ArrayList<MediaItem>)
}
