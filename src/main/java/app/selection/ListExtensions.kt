package app.selection

import app.pager.FolderSelectionHolder

/**
 * Passes every current item that matches [predicate], paired with its index, to [FolderSelectionHolder.updateSelection].
 */
fun <DATA> FolderSelectionHolder<DATA>.filterList(predicate: (DATA) -> Boolean) {
    // Does nothing when the items value is null. Indexes count every item, not only the matching
    // ones.
    observeItems()
        .value?.forEachIndexed { index, data ->
            if (predicate(data)) {
                updateSelection(data to index)
            }
        }
}
