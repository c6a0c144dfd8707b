/*
 * Selector bar for the preview that passes every constructor argument unchanged to
 * AlbumPreviewSelectorBottomView and keeps its select view hidden at all times.
 */
package com.volcengine.talnenor.album.preview

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewSelectorView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.volcengine.ck.album.view.preview.AlbumPreviewSelectorBottomView
import previewapi.MaterialHandler
import app.pager.MediaSelectionManager
import app.pager.SelectionTracker
import ui.viewutils.setVisibleOrGone

/**
 * 预览区域Selector View
 */
class TalneNorAlbumSelectorView constructor(
    root: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    selectionManager: MediaSelectionManager<IMaterialItem>?,
    selectorProvider: SelectionTracker<IMaterialItem>?,
    materialHandler: MaterialHandler<IMaterialItem>? = null,
    useNext: Boolean = true,
    confirmEnabled: Boolean = true,
    configure: ((BasePreviewSelectorView.PreviewSelectorConfig) -> Unit)? = null
) : AlbumPreviewSelectorBottomView(
    root,
    lifecycleOwner,
    selectionManager,
    selectorProvider,
    materialHandler,
    useNext,
    confirmEnabled,
    configure
) {

    /**
     * Always reports the select view as hidden, in line with setVisible below.
     */
    override fun isSelectViewVisible(): Boolean {
        return false
    }

    // 选择视图始终隐藏，忽略传入的可见性
    override fun setVisible(visible: Boolean) {
        // If selectView is null, this call does nothing.
        selectView?.setVisibleOrGone(false)
    }

}
