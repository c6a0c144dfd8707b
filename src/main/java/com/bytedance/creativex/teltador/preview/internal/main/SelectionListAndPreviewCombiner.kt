/*
 * Connects a selection list, an optional selection manager and an optional preview entrance, and
 * tracks whether the preview is showing. List clicks and onMaterialSelected both reach
 * handleMaterialSelected. That path takes its item list from the manager and passes a lookup that
 * finds an item's view in the list, while enterPreview shows the preview with a list supplied by
 * the caller. applyState is the only place that changes state: on hide it calls exit unless the
 * hide is for an error, and it registers the back-key listener on show and removes it on hide.
 * Loading and Failed events from the preview force the hidden state.
 */
package com.bytedance.creativex.teltador.preview.internal.main

import android.view.KeyEvent
import android.view.View
import app.pager.ListEventSource
import app.pager.MaterialEvent
import app.pager.MediaSelectionManager
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.ss.android.ugc.tools.utils.ONLY_DEBUG_ERROR_CONSUMER
import com.ss.android.ugc.tools.view.activity.AVActivityOnKeyDownListener
import com.ss.android.ugc.tools.view.activity.AVListenableActivityRegistry
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import preview.PreviewEntrance
import preview.PreviewEntranceParam
import combiner.PreviewCombiner

internal class SelectionListAndPreviewCombiner(
    private val selectionListViewProvider: () -> ListEventSource<IMaterialItem>,
    private val selectorViewModelProvider: (() -> MediaSelectionManager<IMaterialItem>)? = null,
    private val previewViewProvider: (() -> PreviewEntrance<IMaterialItem>?)? = null,
    private val activityRegistry: AVListenableActivityRegistry? = null,
) : PreviewCombiner<IMaterialItem> {

    private enum class State {
        PREVIEW_SHOW,
        PREVIEW_HIDE
    }

    /**
     * Starts hidden, so the back-key listener is not registered until a successful showPreview
     * moves this to PREVIEW_SHOW.
     */
    private var state = State.PREVIEW_HIDE

    private val disposables = CompositeDisposable()

    private val selectorViewModel: MediaSelectionManager<IMaterialItem>? by lazy {
        selectorViewModelProvider?.invoke()
    }

    private val keyDownListener by lazy {
        // Returns true for every back key press, hiding the preview first if it is showing. Other
        // keys return false.
        AVActivityOnKeyDownListener { keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (state == State.PREVIEW_SHOW) {
                    applyState(State.PREVIEW_HIDE, false)
                }
                return@AVActivityOnKeyDownListener true
            }
            false
        }
    }

    override val previewView: PreviewEntrance<IMaterialItem>? by lazy {
        // The subscription starts on first access. Loading hides the preview and calls exit,
        // Failed hides it without calling exit, and other states are ignored.
        previewViewProvider?.invoke()?.also {
            it.observeState()
                .subscribe({ state ->
                    if (state == PreviewEntrance.PreviewState.Loading) {
                        applyState(State.PREVIEW_HIDE, false)
                    } else if (state == PreviewEntrance.PreviewState.Failed) {
                        applyState(State.PREVIEW_HIDE, true)
                    }
                }, ONLY_DEBUG_ERROR_CONSUMER)
        }
    }

    override val selectionListView: ListEventSource<IMaterialItem> by lazy {
        // The first read creates the list and subscribes to its changes. Only MaterialClick events
        // lead to a preview; other events are dropped.
        selectionListViewProvider().also {
            it.observeChanges().subscribe({
                when (it) {
                    is MaterialEvent.MaterialClick -> handleMaterialSelected(it.getItem(), it.getPositionIndex(), it.getSelectedState())
                    else -> {}
                }
            }, ONLY_DEBUG_ERROR_CONSUMER).addTo(disposables)
        }
    }

    override fun preloadSelectionList() {
        // Reads the lazy property so the list and its click subscription exist before first use.
        selectionListView
    }

    override fun onMaterialSelected(data: IMaterialItem, position: Int, state: MaterialSelectedState, categoryKey: CategoryKey?) {
        handleMaterialSelected(data, position, state)
    }

    override fun enterPreview(
        data: IMaterialItem,
        list: List<IMaterialItem>,
        position: Int,
        state: MaterialSelectedState,
        transViewProvider: ((IMaterialItem) -> View?)?
    ) {
        // Only tests that a provider was given. If the provider returns null, showPreview does
        // nothing.
        if (hasPreviewView()) {
            showPreview(list, data, position, state, transViewProvider)
        }
    }

    override fun hidePreview() {
        applyState(State.PREVIEW_HIDE, false)
    }

    private fun hasPreviewView() = previewViewProvider != null

    private fun showPreview(
        list: List<IMaterialItem>,
        item: IMaterialItem,
        position: Int,
        state: MaterialSelectedState,
        transViewProvider: ((IMaterialItem) -> View?)? = null
    ) {
        previewView?.run {
            // The state becomes PREVIEW_SHOW only when onBackPressed returns true. If it returns
            // false, the combiner stays hidden and no back listener is added.
            if (onBackPressed(PreviewEntranceParam(item, list, position, state, null, transViewProvider))) {
                applyState(State.PREVIEW_SHOW, false)
            }
        }
    }

    private fun enterPreviewWithCategory(item: IMaterialItem, position: Int,state: MaterialSelectedState) {
        if (previewView != null) {
            // Returns without showing when there is no manager or its current items value is null.
            showPreview(
                selectorViewModel?.observeItems()?.value ?: return,
                item,
                position,
                state
            ) {
                // The lookup turns a preview item into its index in the manager and then into the
                // list view at that index. It yields null when the item or the index is null.
                val index = selectorViewModel?.indexOf(it ?: return@showPreview null)
                selectionListView.findViewAt(index ?: return@showPreview null)
            }
        }

    }

    private fun applyState(state: State, showWithError: Boolean) {
        // Repeated requests for the current state do nothing, so exit and listener registration
        // happen once per change.
        if (this.state == state) {
            return
        }
        // For example, going from PREVIEW_SHOW to hidden with showWithError false calls exit, sets
        // PREVIEW_HIDE and unregisters the back listener. With showWithError true, only exit is
        // skipped.
        if (state == State.PREVIEW_HIDE && !showWithError) {
            this.previewView?.exit()
        }
        this.state = state
        if (this.state == State.PREVIEW_SHOW) {
            activityRegistry?.registerActivityOnKeyDownListener(keyDownListener)
        } else if (this.state == State.PREVIEW_HIDE) {
            activityRegistry?.unRegisterActivityOnKeyDownListener(keyDownListener)
        }
    }

    private fun handleMaterialSelected(data: IMaterialItem, index: Int, state: MaterialSelectedState) {
        if (hasPreviewView()) {
            enterPreviewWithCategory(data, index, state)
        }
    }
}
