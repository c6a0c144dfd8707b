/*
 * Answers MaterialSourceProvider requests from constructor arguments: the selection manager and
 * material handler are returned as given, and list holders come from the provider function on each
 * call, never cached.
 */
package com.bytedance.creativex.teltador.preview.internal.viewmodel

import app.pager.TeltaDorContainer
import app.pager.MediaListHolder
import app.pager.MediaSelectionManager
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import previewapi.MaterialHandler
import previewapi.MaterialSourceProvider

open class PreviewViewModel(
    private val selectedFolder: MediaSelectionManager<IMaterialItem>?,
    private val stateViewModel: MaterialHandler<IMaterialItem>? = PreviewStateViewModel(),
    private val mediaSelectListViewModelProvider: (CategoryKey) -> MediaListHolder<IMaterialItem>? = { null }
) :
    MaterialSourceProvider<IMaterialItem> {
    companion object {
        /**
         * Reuses the container's selection manager and forwards each list-holder lookup to the
         * container at call time; the handler falls back to a new PreviewStateViewModel.
         */
        fun create(mediaSelectViewModel: TeltaDorContainer<IMaterialItem, *>): MaterialSourceProvider<IMaterialItem> =
            PreviewViewModel(
                mediaSelectViewModel.getSelectionManager(),
                mediaSelectListViewModelProvider = { mediaSelectViewModel.getListHolder(it) }
            )
    }

    override fun getSelectionManager(): MediaSelectionManager<IMaterialItem>? = selectedFolder

    override fun getMaterialHandler(): MaterialHandler<IMaterialItem>? = stateViewModel

    // With the default provider this is null for every category.
    override fun getListHolder(categoryType: CategoryKey): MediaListHolder<IMaterialItem>? =
        mediaSelectListViewModelProvider(categoryType)


}
