package albumfinish

import android.app.Activity
import android.content.Intent
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.volcengine.ck.album.base.AlbumConfig

/**
 * The album's step after the user confirms a selection; the Intent returned, if any, is started next.
 */
interface FinishAction {
    suspend fun finishAction(activity: Activity, mediaList: List<IMaterialItem>, albumConfig: AlbumConfig): Intent?
}

/**
 * Default step: no screen follows the selection.
 */
class DefaultFinishAction : FinishAction {
    override suspend fun finishAction(activity: Activity, mediaList: List<IMaterialItem>, albumConfig: AlbumConfig): Intent? = null
}
