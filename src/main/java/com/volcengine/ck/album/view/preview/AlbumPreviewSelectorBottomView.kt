/*
 * Draws the bottom bar of the album preview: a confirm button whose label carries the picked
 * count, a plural hint showing that count, and an add button. initialize first inflates and wires
 * the views, then subscribes to the selection manager's item list and empty flag and to the
 * tracker's selection changes, so the observers always find their views in place. The add button
 * is hidden and disabled while the item being previewed is already in the picked list. Confirm
 * clicks reach observeEvents subscribers through a private subject before onConfirm runs. The base
 * class's index, tip and per-item select hooks are left empty here.
 */
package com.volcengine.ck.album.view.preview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.appholder.ApplicationHolder
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewSelectorView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.ss.android.ugc.aweme.views.DebounceOnClickListener
import com.ss.android.ugc.aweme.views.hide
import com.ss.android.ugc.aweme.views.show
import com.volcengine.ck.album.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.pager.MediaSelectionManager
import app.pager.SelectionTracker
import app.pager.PageEvent
import previewapi.MaterialHandler
import timber.log.Timber

open class AlbumPreviewSelectorBottomView(
    private val rootView: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    viewModel: MediaSelectionManager<IMaterialItem>?,
    private val selectionController: SelectionTracker<IMaterialItem>?,
    val selectedItemSource: MaterialHandler<IMaterialItem>? = null,
    showIndex: Boolean = true,
    showSelectView: Boolean = true,
    onConfig: ((BasePreviewSelectorView.PreviewSelectorConfig) -> Unit)? = null
) : BasePreviewSelectorView<IMaterialItem>(
    rootView,
    lifecycleOwner,
    viewModel,
    selectionController,
    selectedItemSource,
    showIndex,
    showSelectView,
    confirmText = ApplicationHolder.instance.getString(R.string.eo_album_confirm),
    onConfig
) {

    private var sizeHintView: TextView? = null

    private var addButton: View? = null

    /**
     * Exposed only through hide(), so outside code can subscribe to page events but cannot emit
     * them.
     */
    private val selectorEventSubject: PublishSubject<PageEvent> = PublishSubject.create<PageEvent>()

    private fun observeSelectionState() {
        viewModel?.observeItems()?.observe(lifecycleOwner) {
            // The label and the hint both follow the size of each emitted list.
            updateConfirmText(it.size)
            updateSizeHint(it.size)
        }
        // Each selection change is destructured, and only its item is used, to recheck whether the
        // add button should show.
        selectionController?.observeSelection()?.observe(lifecycleOwner) { (t, state, data) ->
            Timber.d("select state update ${data.uri} | $state")
            updateAddButtonState(data)
        }
        // The emitted flag is passed straight through as the confirm button's enabled state.
        viewModel?.observeEmpty()?.observe(lifecycleOwner) { setConfirmEnabled(it) }
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        sureTextView?.isEnabled = enabled
    }

    @SuppressLint("SetTextI18n")
    private fun updateConfirmText(size: Int) {
        sureTextView?.apply {
            // Zero shows the bare label; a size of 3 gives the label followed by " (3)".
            if (size == 0) {
                text = context.getString(R.string.eo_album_confirm)
            } else {
                text = context.getString(R.string.eo_album_confirm) + " (" + size + ")"
            }
        }
    }

    private fun updateSizeHint(size: Int) {
        if (size == 0) {
            sizeHintView?.visibility = View.GONE
        } else {
            sizeHintView?.apply {
                visibility = View.VISIBLE
                // The quantity string is chosen by size, and then its placeholder is filled with
                // the size as text; for example, 2 picks the plural form for 2 and inserts "2".
                val str = resources.getQuantityString(
                    R.plurals.eo_album_tips_selectedCount, size
                )
                val formatStr = String.format(str, size.toString())
                text = formatStr
            }
        }

    }

    override fun findSureTextView(content: ViewGroup): TextView? {
        // Reads from contentView rather than from the argument, so contentView must already be
        // inflated when this runs.
        return contentView.findViewById(R.id.sure_view)
    }

    override fun inflateContentView(root: ViewGroup): ViewGroup {
        return LayoutInflater.from(root.context)
            .inflate(R.layout.album_import_preview_selector_view,root,true) as ViewGroup
    }

    override fun observeEvents(): Observable<PageEvent> {
        return selectorEventSubject.hide()
    }

    override fun updateIndexBackground(selectedState: MaterialSelectedState) {}

    override fun updateIndexText(selectedState: MaterialSelectedState, position: Int) {}

    override fun updateTipText(selectedState: MaterialSelectedState) {}

    override fun updateSelectState(
        enable: Boolean,
        position: Int,
        selectedState: MaterialSelectedState,
        data: IMaterialItem
    ) {}

    override fun initialize() {
        initViews()
        observeSelectionState()
    }

    private fun initViews() {
        // This must come first, because findSureTextView and the lookups below all search
        // contentView.
        contentView = inflateContentView(rootView)
        //设置确认按钮
        val sureTextView = findSureView(rootView)?.apply {
            // Clicks are debounced with 1100 as the interval; each accepted click emits PageFailed
            // to observeEvents subscribers and then calls onConfirm.
            setOnClickListener(object : DebounceOnClickListener(1100){
                override fun doClick(v: View?) {
                    selectorEventSubject.onNext(PageEvent.PageFailed)
                    onConfirm()
                }
            })
        }
        sureView = sureTextView
        this.sureTextView = findSureTextView(rootView)
        //设置添加按钮
        sizeHintView = contentView.findViewById(R.id.size_hint_view)
        // requireViewById throws if the layout has no add_view; tapping the button resets the
        // selection tracker.
        addButton = contentView.requireViewById<View>(R.id.add_view).apply {
            setOnClickListener {
                selectionController?.reset()
            }
        }
        // Fills the label and the hint from the list already held, since these views exist only
        // from this point; a missing manager or list is treated as zero.
        val list = viewModel?.observeItems()?.value
        updateConfirmText(list?.size ?: 0)
        updateSizeHint(list?.size ?: 0)
    }

    //当前预览项已被选中时隐藏添加按钮
    fun updateAddButtonState(data: IMaterialItem?) {
        // Only acts when the changed item is the one now shown in the preview; two null uris also
        // count as a match.
        val dataUri = data?.uri
        val currentUri = selectedItemSource?.observeSelected()?.value?.first?.uri
        if (dataUri == currentUri) {
            val selectedList = viewModel?.observeItems()?.value
            if (selectedList?.contains(data) == true) {
                addButton?.isEnabled = false
                addButton?.hide()
            } else if (selectedList != null) {
                addButton?.isEnabled = true
                addButton?.show()
            }
        }
    }
}
