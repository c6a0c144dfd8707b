/*
 * Shows the share provider's media items as a horizontal list and keeps the list's selection in
 * step with preview playback. attachTo builds the adapter, selects the first item, wires click and
 * selection listeners that post selectedMedia and backEvent, installs a layout manager whose
 * smooth scroll centres the target item, and then starts the observers. A tap pauses and seeks the
 * player and records selectedPosition and selectedStartTime. The progress observer selects the
 * tapped item once playback reports exactly that time; at other times the selection follows
 * progress.
 */
package com.talnenor.ui.cut.preview.helper

import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.talnenor.ui.customview.SpacesItemDecoration
import com.talnenor.ui.cut.preview.VideoListAdapter
import com.talnenor.ui.cut.preview.viewmodel.PreviewPlayerViewModel
import com.talnenor.ui.cut.preview.viewmodel.PreviewRootViewModel
import com.talnenor.ui.share.TalneNorPlayerShareViewModel
import com.talnenor.ui.share.ShareContentProvider
import com.talnenor.ui.utils.postOrRunBlock
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_ui.MediaItem
import resources.R
import kotlin.math.min

/**
 * Takes its view models from the activity through obtain, so other holders of the same activity
 * can observe what this helper posts.
 */
class PreviewSlotViewHelper(
    override val activity: FragmentActivity,
    override val owner: LifecycleOwner,
    private val talnenorSourceShareApi: ShareContentProvider,
    private val talneNorPlayerShareViewModel: TalneNorPlayerShareViewModel
) : IPreviewHelper {

    /**
     * Lazy, so obtain first runs when attachTo posts the initial selection.
     */
    private val previewRootViewModel: PreviewRootViewModel by lazy {
        PreviewRootViewModel.obtain(activity)
    }
    private val previewPlayerViewModel: PreviewPlayerViewModel by lazy {
        PreviewPlayerViewModel.obtain(activity)
    }
    private lateinit var videoRecyclerView: RecyclerView

    override fun attachTo(rootView: ViewGroup) {
        val adapter = VideoListAdapter(talnenorSourceShareApi.mediaItems, activity.lifecycleScope)
        // Starts with the first item selected before any playback progress arrives.
        previewRootViewModel.selectedMedia.postValue(talnenorSourceShareApi.mediaItems[0])
        previewRootViewModel.backEvent.postValue(Unit)
        adapter.setOnItemClickListener(object : VideoListAdapter.OnItemClickListener2 {
            override fun onItemClick(
                selectMediaItem: MediaItem,
                absolutePosition: Int
            ) {
                // Items whose uri is Uri.EMPTY are ignored: no seek and no change to selection
                // state.
                if (selectMediaItem.uri == Uri.EMPTY) {
                    return
                }
                // The player may be null, in which case both calls are skipped; the seek target is
                // the item's targetStartTime converted to Int.
                talneNorPlayerShareViewModel.player?.pause2()
                talneNorPlayerShareViewModel.player?.seekTo(
                    selectMediaItem.targetStartTime.toInt(),
                    false
                )
                // Stored so the progress observer selects this exact item once the seek lands,
                // instead of an item chosen from an intermediate progress value.
                selectedPosition = absolutePosition
                selectedStartTime = selectMediaItem.targetStartTime
                previewRootViewModel.selectedMedia.postValue(selectMediaItem)
                previewRootViewModel.backEvent.postValue(Unit)
                //如果点击的是已选中素材，使用backEvent刷新
                if (adapter.isSelected(absolutePosition)) {
                    LogUtil.d(
                        TAG,
                        "onItemClick selectMediaItem=${selectMediaItem.source}, type=${selectMediaItem.type}"
                    )
                    previewRootViewModel.backEvent.postValue(Unit)
                }
            }
        })
        adapter.setOnItemSelectedListener(object : VideoListAdapter.OnItemSelectedListener {
            override fun onItemSelected(
                selectMediaItem: MediaItem,
                absolutePosition: Int
            ) {
                previewRootViewModel.selectedMedia.postValue(selectMediaItem)
                previewRootViewModel.backEvent.postValue(Unit)
            }
        })
        videoRecyclerView = rootView.requireViewById(R.id.videoRecyclerView)
        videoRecyclerView.adapter = adapter
        // Overrides only smooth scrolling, so that automatic scrolls centre the target item
        // instead of just making it visible.
        videoRecyclerView.layoutManager =
            object : LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) {
                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView?,
                    state: RecyclerView.State?,
                    position: Int
                ) {
                    val linearSmoothScroller =
                        object : LinearSmoothScroller(recyclerView!!.context) {

                            // 将目标项滚动到水平居中位置
                            override fun calculateDxToMakeVisible(
                                view: View?,
                                snapPreference: Int
                            ): Int {
                                // The scroller's own layout manager, which can be null when the
                                // scroller is not running; returning 0 then means no horizontal
                                // shift.
                                val layoutManager = layoutManager
                                if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
                                    return 0
                                }
                                val params =
                                    view!!.layoutParams as RecyclerView.LayoutParams
                                val left: Int =
                                    layoutManager.getDecoratedLeft(view) - params.leftMargin
                                val right: Int =
                                    layoutManager.getDecoratedRight(view) + params.rightMargin
                                val start = layoutManager.paddingLeft
                                val end =
                                    layoutManager.width - layoutManager.paddingRight

                                // Distance that centres the view in the padded width. For example,
                                // start 0, end 1000, left 100 and right 300 give 0 + 500 - 100 -
                                // 100 = 300, which moves the item to span 400..600 around the
                                // midpoint 500.
                                return start + (end - start) / 2 - (right - left) / 2 - left
                            }

                            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                                // Doubling the time per pixel halves the scroll speed.
                                return super.calculateSpeedPerPixel(displayMetrics) * 2
                            }
                        }
                    linearSmoothScroller.setTargetPosition(position)
                    startSmoothScroll(linearSmoothScroller)
                }
            }
        videoRecyclerView.setHasFixedSize(true)
        val spaceDecoration =
            SpacesItemDecoration(
                0,
                0,
                rowCountLimit = 1
            )
        // Zero spacing, laid out as a single row.
        videoRecyclerView.addItemDecoration(spaceDecoration)

        // Registered only after videoRecyclerView is assigned, because every callback reads that
        // lateinit field.
        observeViewModels()
    }

    //正在执行跳转
    private var selectedPosition: Int = -1

    //需要跳转的位置,当跳到该位置才选中
    private var selectedStartTime = -1L

    private fun observeViewModels() {
        previewPlayerViewModel.progress.observe(
            owner
        ) { progress ->
            //seek时，handle进度回调，有可能改变当前选中item
            postOrRunBlock {
                val adapter = videoRecyclerView.adapter as VideoListAdapter?
                adapter ?: return@postOrRunBlock
                // findPositions is whatever selectItemAt or updateSelectionByProgress returns, and
                // its first element becomes the scroll target.
                val findPositions = if (selectedPosition >= 0) {
                    val selectedStartTime = this.selectedStartTime
                    // Needs exact equality. With selectedStartTime 3000, a progress of 2980 still
                    // follows progress. A progress of 3000 selects the tapped index and resets
                    // selectedPosition to -1, so later updates follow progress again.
                    if (progress == selectedStartTime) {
                        val curIndex = selectedPosition
                        selectedPosition = -1
                        previewRootViewModel.backEvent.postValue(Unit)
                        adapter.selectItemAt(curIndex)
                    } else {
                        adapter.updateSelectionByProgress(progress)
                    }
                } else {
                    adapter.updateSelectionByProgress(progress)
                }
                // Auto-scroll runs only while the list is not pressed, dragged or settling, so it
                // never fights the user's own scroll.
                findPositions?.firstOrNull()?.let { positionFirst ->
                    if (!videoRecyclerView.isPressed && videoRecyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING && videoRecyclerView.scrollState != RecyclerView.SCROLL_STATE_SETTLING) {
                        videoRecyclerView.smoothScrollToPosition(
                            min(
                                adapter.itemCount,
                                positionFirst
                            )
                        )
                    }
                }
            }
        }
        // A null currentMedia is ignored; otherwise the adapter refreshes the matching item.
        previewPlayerViewModel.currentMedia.observe(
            owner

        ) { currentMedia ->
            (videoRecyclerView.adapter as VideoListAdapter?)?.updateItem(
                currentMedia ?: return@observe
            )
        }
        // Reloads the adapter from the provider's current mediaItems; the safe cast skips the
        // reload when the adapter is not a VideoListAdapter.
        previewRootViewModel.resetEvent.observe(
            owner
        ) {
            (videoRecyclerView.adapter as? VideoListAdapter)?.replaceItems(talnenorSourceShareApi.mediaItems)

        }
    }

    companion object {
        /**
         * Tag for the LogUtil call in the click handler.
         */
        const val TAG = "TalneNorPreviewSlotViewHelper"
    }
}
