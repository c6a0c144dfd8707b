package previewapi

import app.pager.ListEventSource

/**
 * The list of selected items shown under the preview.
 */
interface SelectionListView<DATA> : ListEventSource<DATA> {
    fun setVisible(visible: Boolean)

    fun isSelectionVisible(): Boolean
}
