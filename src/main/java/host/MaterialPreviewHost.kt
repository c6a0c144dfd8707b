package host

import android.view.View
import app.selection.MaterialPickerView
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import preview.PreviewEntrance

/**
 * Hosts the material list and its preview and switches between them.
 */
internal interface MaterialPreviewHost<DATA> {
    val materialSelectView: MaterialPickerView

    val previewView: PreviewEntrance<DATA>?

    /** Returns from the preview to the list; does nothing unless the preview is showing. */
    fun backToMaterialList()

    fun showMaterialList()

    fun hide()

    /** Previews [data] within its category's list, or within the selection when [displayCategory] is null. */
    fun enterPreview(data: DATA, index: Int, state: MaterialSelectedState, displayCategory: CategoryKey?)

    /** Previews [data] within the given [list]. */
    fun enterPreviewInList(
        data: DATA,
        list: List<DATA>,
        index: Int,
        state: MaterialSelectedState,
        transitionViewGetter: ((DATA?) -> View?)?
    )
}
