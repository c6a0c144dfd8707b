/*
 * A vertical folder list whose item views and binding come from subclasses, and which reports
 * folder clicks to two places. Each holder the adapter creates gets the same click lambda. A click
 * goes through onFolderClicked, which pairs the folder with the position returned by
 * clampPosition. That pair is pushed to the stream returned by observeSelection and then to the
 * optional listener. configFactory fills the config once in init, and that config later supplies
 * the background and the empty-state text.
 */
package com.bytedance.creativex.teltador.view.internal.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pager.FolderSelectionHolder
import resources.R
import app.selection.ObservableItemHolder
import com.bytedance.creativex.teltador.widget.createEmptyView
import com.ss.android.ugc.tools.view.widget.adapter.DataListAdapter
import com.ss.android.ugc.tools.view.widget.state.CommonUiState
import com.ss.android.ugc.tools.view.widget.state.IStateAware
import com.ss.android.ugc.tools.view.widget.state.StateView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

abstract class BaseMediaSelectFolderListView<DATA>(
    context: Context,
    lifecycle: LifecycleOwner,
    private val listener: FolderSelectionHolder<DATA>?,
    group: ViewGroup? = null,
    private val attachToRoot: Boolean = false,
    configFactory: ((FolderViewConfig) -> Unit)? = null
) : BaseMediaCoreListView<DATA>(context, lifecycle, listener, group, attachToRoot),
    ObservableItemHolder<DATA> {

    /**
     * A backgroundRes of 0 leaves the background unset. A null emptyTextProvider, or one that
     * returns null, falls back to the default no-media hint.
     */
    open class FolderViewConfig(
        @DrawableRes var backgroundRes: Int = 0,
        var emptyTextProvider: (() -> Int?)? = null
    )

    private val config = FolderViewConfig()
    /**
     * This one lambda is handed to every holder the adapter creates, so all clicks reach
     * onFolderClicked.
     */
    private val folderClickListener: (DATA, Int) -> Unit = { data, position ->

        onFolderClicked(data, position)
    }
    /**
     * A PublishSubject does not replay, so a subscriber sees only the clicks that happen after it
     * subscribes.
     */
    private val clickSubject: Subject<Pair<DATA, Int>> = PublishSubject.create<Pair<DATA, Int>>()

    init {
        configFactory?.invoke(config)
    }

    protected abstract fun bindData(holder: RecyclerView.ViewHolder, position: Int, data: DATA, partialBind: Boolean)

    protected abstract fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        folderClickListener: (DATA, Int) -> Unit
    ): RecyclerView.ViewHolder

    override fun observeSelection(): Observable<Pair<DATA, Int>> {
        // hide() returns a plain Observable, so callers can listen but cannot emit clicks
        // themselves.
        return clickSubject.hide()
    }

    protected fun getConfig(): FolderViewConfig {
        return config
    }

    override fun initialize() {
        super.initialize()
        // 0 is the "no resource" marker; any other id replaces the content view's background.
        if (config.backgroundRes != 0) {
            contentView.setBackgroundResource(config.backgroundRes)
        }
    }

    override fun inflateContentView(viewGroup: ViewGroup?): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.tools_media_import_folder_list_view, viewGroup, attachToRoot)
    }

    override fun createAdapter(): DataListAdapter<DATA> {
        return FolderListAdapter()
    }

    override fun provideDiffCallback(oldData: List<DATA>, newData: List<DATA>): DiffUtil.Callback? {
        return null
    }

    override fun createLayoutManager(recyclerView: RecyclerView): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun providePageStateView(contentView: View): IStateAware<CommonUiState> {
        // Only a StateView gets its EMPTY view replaced; other IStateAware implementations keep
        // their default empty view.
        return super.providePageStateView(contentView).also { aware ->
            (aware as? StateView)?.updateViewProvider(CommonUiState.EMPTY) { parent ->
                // The configured empty text wins over the default hint
                val emptyText = config.emptyTextProvider?.invoke() ?: R.string.tools_no_media_hint
                createEmptyView(parent) { desc ->
                    desc.setText(emptyText)
                }
            }
        }
    }

    private fun bindItem(holder: RecyclerView.ViewHolder, position: Int, partialBind: Boolean) {
        // The item is read from the adapter at the position being bound and then passed to the
        // subclass with the partial flag.
        val data = dataAdapter.getData(position)
        bindData(holder, position, data, partialBind)
    }

    private fun onFolderClicked(data: DATA, position: Int) {
        val safeIndex = clampPosition(position)
        val info = data to safeIndex
        // Stream subscribers receive the pair before the listener is updated.
        clickSubject.onNext(info)
        listener?.updateSelection(info)
    }

    inner class FolderListAdapter : DataListAdapter<DATA>() {

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItem(holder, position, false)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            // Any non-empty payload list means a partial bind; for example, one payload gives true
            // and an empty list gives false.
            bindItem(holder, position, !payloads.isNullOrEmpty())
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The qualified call uses the outer view's abstract factory and hands it the shared
            // folder click lambda.
            return this@BaseMediaSelectFolderListView.createViewHolder(parent, viewType, folderClickListener)
        }
    }
}
