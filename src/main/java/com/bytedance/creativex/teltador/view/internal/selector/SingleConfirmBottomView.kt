/*
 * Builds a confirm panel that inflates its own single-confirm layout into root and forces the
 * confirm view visible whenever the base class looks it up.
 */
package com.bytedance.creativex.teltador.view.internal.selector

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.ConfirmSelectorPanel
import app.pager.MediaSelectionManager
import resources.R
import ui.viewutils.setVisibleOrGone

class SingleConfirmBottomView(
    root: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    selectionManager: MediaSelectionManager<IMaterialItem>?,
    showSureView: Boolean = true,
    confirmText: String = root.context.resources.getString(R.string.tools_media_next),
) : ConfirmSelectorPanel<IMaterialItem>(root, lifecycleOwner, selectionManager, showSureView, confirmText) {

    override fun findSureView(content: ViewGroup): View? {
        // Whatever view the base lookup returns is made visible at once; a null result is passed
        // through unchanged.
        return super.findSureView(content)?.also { it.setVisibleOrGone(true) }
    }

    override fun inflateContentView(root: ViewGroup): ViewGroup {
        // With attachToRoot true, inflate returns root itself rather than the layout's top view,
        // so the content view handed back is root with the layout's children added to it.
        return LayoutInflater.from(root.context).inflate(R.layout.tools_media_import_single_confirm_view, root, true) as ViewGroup
    }
}
