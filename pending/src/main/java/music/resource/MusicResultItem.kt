/*
 * Holds an optional resource item and its i_2 params with mutable download flags, which start as
 * not downloading, REOMTE and not completed.
 */
package music.resource

import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.data.i_2
import com.volcengine.effectone.music.data.DownloadStatus

data class EOBaseMusicResultItem(
    val resourceItem: IEOResourceItem?, val params: i_2?
) {
    var downloading = false
    var downloadStatus: DownloadStatus = DownloadStatus.REOMTE
    var downloadCompleted: Boolean = false
}
