package combiner

import android.view.View
import app.pager.ListEventSource
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import preview.PreviewEntrance

/**
 * Joins a selection list to the preview: a tap on the list opens the preview, and back closes it.
 */
interface PreviewCombiner<DATA> {
    val previewView: PreviewEntrance<DATA>?

    val selectionListView: ListEventSource<DATA>

    /** Builds the selection list ahead of its first use. */
    fun preloadSelectionList()

    fun onMaterialSelected(data: DATA, position: Int, state: MaterialSelectedState, categoryKey: CategoryKey?)

    fun enterPreview(
        data: DATA,
        list: List<DATA>,
        position: Int,
        state: MaterialSelectedState,
        transViewProvider: ((DATA) -> View?)?
    )

    fun hidePreview()
}
