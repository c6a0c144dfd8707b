/*
 * Album grid list built on BaseMediaSelectListView that supplies its own loading and empty state
 * views, month-based section labels and item view holders. The empty view's message follows the
 * list's category type. Each cell is inflated from the album item layout and wrapped in an
 * AlbumSelectViewHolder, which receives the base class's content and selector click listeners
 * together with the album config. Binding is delegated to BaseMediaViewHolder.bind, and section
 * text is built from each item's date.
 */
package com.volcengine.ck.album.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.pager.MediaListHolder
import app.pager.MediaSelectionManager
import app.pager.SelectedItemHolder
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaSelectListView
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.widget.createEmptyView
import com.ss.android.ugc.tools.view.widget.state.CommonUiState
import com.ss.android.ugc.tools.view.widget.state.IStateAware
import com.ss.android.ugc.tools.view.widget.state.StateView
import com.ss.android.ugc.tools.view.widget.state.stateLoadingView
import com.volcengine.ck.album.AlbumResources
import com.volcengine.ck.album.R
import com.volcengine.ck.album.base.AlbumConfig
import com.volcengine.ck.album.holder.AlbumSelectViewHolder
import media.util.MediaFileUtils
import media.util.MediaItemDescriber
import kotlin.time.Duration.Companion.seconds

/**
 * albumConfig is kept only to hand to each created item holder; every other argument goes straight
 * to the base list view.
 */
open class AlbumDuplicatedListView(
    context: Context,
    lifecycle: LifecycleOwner,
    category: CategoryKey,
    selectionManager: MediaSelectionManager<IMaterialItem>?,
    listHolder: MediaListHolder<IMaterialItem>?,
    companionColumnCategoryHolder: SelectedItemHolder<MaterialCategory>? = null,
    miniatureImagePreviewContainer: ViewGroup? = null,
    addHeadViewBeforeAttachToWindow: Boolean = false,
    viewActionCallback: ((viewConfig: BaseMediaSelectListView.ViewConfig<IMaterialItem>) -> Unit)? = null,
    private val albumConfig: AlbumConfig
) : BaseMediaSelectListView<IMaterialItem>(
    context,
    lifecycle,
    category,
    selectionManager,
    listHolder,
    companionColumnCategoryHolder,
    miniatureImagePreviewContainer,
    addHeadViewBeforeAttachToWindow,
    viewActionCallback
){
    /**
     * Builds a StateView whose LOADING and EMPTY views are produced by lambdas that take the
     * parent, with EMPTY passed as the third constructor argument. The state view is added to
     * contentView so that it fills it, then returned to the base class.
     */
    override fun providePageStateView(content: View): IStateAware<CommonUiState> {
        val providers =
            mapOf<CommonUiState, (ViewGroup) -> View>(
                CommonUiState.LOADING to { parent -> stateLoadingView(parent) },
                CommonUiState.EMPTY to { parent ->
                    createEmptyView(parent) { desc ->
                        desc.setTextColor(
                            ContextCompat.getColor(desc.context, AlbumResources.color.TextTertiary)
                        )
                        // The message is chosen from categoryType: VIDEO shows the no-video text
                        // and IMAGE the no-image text, while ALL or any other key gets the generic
                        // no-media text.
                        desc.setText(
                            when (categoryType) {
                                BuiltInMaterialType.ALL -> AlbumResources.string.eo_album_no_media
                                BuiltInMaterialType.VIDEO -> AlbumResources.string.eo_album_no_video
                                BuiltInMaterialType.IMAGE -> AlbumResources.string.eo_album_no_image
                                else -> AlbumResources.string.eo_album_no_media
                            }
                        )
                    }
                }
            )
        // content supplies only the context here; the state view is attached to the list's own
        // contentView, not to content.
        val stateView: StateView =
            StateView(content.context, providers, CommonUiState.EMPTY).apply {
                layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
            }
        (contentView as ViewGroup).addView(stateView)
        return stateView
    }

    /**
     * Holders that are not a BaseMediaViewHolder are skipped by the safe cast and stay unbound.
     */
    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        data: IMaterialItem,
        state: BaseMediaViewHolder.SelectionState
    ) {
        (holder as? BaseMediaViewHolder<IMaterialItem>)?.bind(data, position, state)
    }

    /**
     * Section header text is the item's date formatted with the month pattern from
     * MediaItemDescriber.
     */
    override fun sectionTextOf(position: Int): CharSequence {
        // The cast throws a ClassCastException if the adapter holds something other than an
        // IMaterialItem at this position.
        val item = getDataAdapter().getData(position) as IMaterialItem
        return MediaFileUtils.formatTimestamp(
            MediaItemDescriber.getMonthFormat(),
            item.date
        )
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
        contentClickListener: (IMaterialItem, Int, MaterialSelectedState) -> Unit,
        selectorClickListener: (IMaterialItem, Int, MaterialSelectedState) -> Unit
    ): RecyclerView.ViewHolder {
        // Inflated with attachToRoot set to false so the RecyclerView can attach the view itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.album_import_item_view, parent, false)
        // requireViewById throws if the layout lacks the indicator view, and View.requireViewById
        // needs API level 28 or higher.
        val indicatorView = itemView.requireViewById<View>(AlbumResources.id.fl_image_select_indicator)
        // The holder gets both click callbacks from the base class plus albumConfig, which it uses
        // to decide how items behave.
        return AlbumSelectViewHolder(
            itemView, indicatorView, contentClickListener, selectorClickListener, albumConfig
        )
    }

}
