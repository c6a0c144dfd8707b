package model

import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.ss.android.ugc.cut_ui.MediaItem

/**
 * One template slot of the cut-same album: the slot's media item, the material picked for it (null
 * while the slot is empty) and whether the slot is the current one.
 */
class SelectedMediaItem(var mediaItem: MediaItem) {
    var material: IMaterialItem? = null
    var selected: Boolean = false
    private var first: Boolean = false

    fun setFirst(first: Boolean) {
        this.first = first
    }

    fun isPicked(): Boolean = material != null
}
