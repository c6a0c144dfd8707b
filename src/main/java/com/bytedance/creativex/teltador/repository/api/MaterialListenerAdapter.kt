/*
 * Gives empty bodies for five TeltaDorCallbacks events, so subclasses override only the ones they
 * care about. These cover item selection, loading state, import start, imported-media details and
 * selection changes. Calling any one that is not overridden does nothing.
 */
package com.bytedance.creativex.teltador.repository.api

abstract class MaterialListenerAdapter : TeltaDorCallbacks {
    override fun onItemSelected(position: Int, isFirstCheck: Boolean) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onImportStarted() {

    }

    override fun onMediaImported(
        isSelected: Boolean,
        mediaType: MediaType,
        duration: Int,
        height: Int,
        width: Int,
        size: Long
    ) {

    }

    override fun onMediaSelectionChanged(
        hasMedia: Boolean,
        mediaType: MediaType,
        range: MaterialRange,
        maxSelectionCount: Int
    ) {

    }
}
