/*
 * Sends a checkbox change to the view model: a checked bean is added to the selection and an
 * unchecked one is removed.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import com.lannerex.supervision.library.db.bean.MediaBean

internal class MediaSelectionHandler(private val fragment: MediaExplorerO95Fragment) :
    (Boolean, MediaBean) -> Unit {
    override fun invoke(checked: Boolean, bean: MediaBean) {
        val viewModel = fragment.viewModel
        if (checked) {
            viewModel.addSelectItem(bean)
            // Returning here keeps a checked bean from also being removed.
            return
        }
        viewModel.removeSelectItem(bean)
    }
}
