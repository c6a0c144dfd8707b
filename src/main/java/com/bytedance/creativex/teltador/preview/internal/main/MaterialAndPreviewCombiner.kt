/*
 * Coordinates a material picker view and an optional preview view as one screen with three states:
 * list shown, preview shown, or hidden. Picker clicks and back or retry events, preview state
 * changes, the back key and the host calls all change state only through transitionTo.
 * transitionTo shows, hides or exits the views according to the previous state, then registers or
 * unregisters the back-key listener. Both views are created lazily on first access, and the config
 * block is applied once in init.
 */
package com.bytedance.creativex.teltador.preview.internal.main

import android.view.KeyEvent
import android.view.View
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.ss.android.ugc.tools.utils.ONLY_DEBUG_ERROR_CONSUMER
import com.ss.android.ugc.tools.view.activity.AVActivityOnKeyDownListener
import com.ss.android.ugc.tools.view.activity.AVListenableActivityRegistry
import host.MaterialPreviewHost
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.pager.TeltaDorContainer
import preview.PreviewEntrance
import preview.PreviewEntranceParam
import app.selection.MaterialPickerView

/**
 * 负责管理媒体列表View与视频预览View，以及界面切换。
 */
internal class MaterialAndPreviewCombiner(
    /**
     * 素材选择窗口提供
     */
    private val materialSelectViewProvider: () -> MaterialPickerView,
    /**
     * 素材选择数据ViewModel提供
     */
    private val viewModelProvider: () -> TeltaDorContainer<IMaterialItem, IFolderItem>,
    /**
     * 预览页面提供
     */
    private val previewViewProvider: (() -> PreviewEntrance<IMaterialItem>)? = null,
    /**
     * Activity Key Event 分发器（默认处理返回键事件用）
     */
    private val activityRegistry: AVListenableActivityRegistry? = null,
    /**
     * 配置项
     */
    config: (PreviewConfig.() -> Unit)? = null
) : MaterialPreviewHost<IMaterialItem> {
    /**
     * Defaults watch the back key whenever the screen is not hidden and take the preview list from
     * the clicked category; the constructor's config block may change both in init.
     */
    private val config = PreviewConfig()

    /**
     * 资源处理：
     * 1. 自动创建 MaterialListView
     * 2. 自动监听 MaterialListView 的事件
     */
    override val materialSelectView: MaterialPickerView by lazy {
        // Created on first access; its events are subscribed at once and the subscription is kept
        // in disposables.
        materialSelectViewProvider().apply {
            // A selection-result click passes no category, so the preview list comes from the
            // selection manager. Back hides without animation; retry hides with animate set, which
            // leaves the picker's hide() uncalled when the list is showing.
            observeEvents().subscribe(
                { event ->
                    when (event) {
                        is MaterialPickerView.UiEvent2.SelectionItemClick ->
                            enterPreviewIfAvailable(
                                event.data,
                                event.position,
                                event.state
                            )
                        is MaterialPickerView.UiEvent2.ListItemClick -> {
                            // A list click is previewed only when a selection manager exists and
                            // reports the item selectable; a null manager means no preview.
                            if (mediaViewModel.selectionManager?.isSelectable(event.data) == true) {
                                enterPreviewIfAvailable(
                                    event.data,
                                    event.position,
                                    event.state,
                                    event.categoryType
                                )
                            }
                        }
                        is MaterialPickerView.UiEvent2.BackEvent -> hideInternal(false)
                        is MaterialPickerView.UiEvent2.RetryEvent -> hideInternal(true)
                        else -> {}
                    }
                },
                ONLY_DEBUG_ERROR_CONSUMER
            ).addTo(disposables)
        }
    }

    private val disposables = CompositeDisposable()

    private val mediaViewModel: TeltaDorContainer<IMaterialItem, IFolderItem> by lazy {
        viewModelProvider()
    }

    /**
     * 资源处理：
     * 1. 自动创建 PreviewView
     * 2. 自动监听 PreviewView 的事件
     */
    override val previewView: PreviewEntrance<IMaterialItem>? by lazy {
        // Null when no preview provider was given. Loading goes back to the list with animate
        // false, which calls exit(). Failed uses animate true, so transitionTo only updates the
        // state and the key listener and does not call exit().
        previewViewProvider?.invoke()?.apply {
            observeState().subscribe(
                {
                    when (it) {
                        PreviewEntrance.PreviewState.Loading -> transitionTo(
                            State.MATERIAL_LIST_SHOW,
                            false
                        )
                        PreviewEntrance.PreviewState.Failed -> transitionTo(
                            State.MATERIAL_LIST_SHOW,
                            true
                        )
                        else -> {
                        }
                    }
                },
                ONLY_DEBUG_ERROR_CONSUMER
            )
        }
    }

    private enum class State {
        /**
         * 预览界面显示
         */
        PREVIEW_SHOW,

        /**
         * 媒体列表界面显示
         */
        MATERIAL_LIST_SHOW,

        /**
         * 都不显示（界面关闭）
         */
        HIDE
    }

    /**
     * Starts hidden, and only transitionTo writes it.
     */
    private var state = State.HIDE

    private val keyDownListener: AVActivityOnKeyDownListener by lazy {
        // Back in the preview returns to the list, and back in the list hides everything. The back
        // key is reported as handled in every state, even HIDE, while other keys are passed on.
        AVActivityOnKeyDownListener { keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (state == State.PREVIEW_SHOW) {
                    transitionTo(State.MATERIAL_LIST_SHOW, false)
                } else if (state == State.MATERIAL_LIST_SHOW) {
                    transitionTo(State.HIDE, false)
                }
            } else {
                return@AVActivityOnKeyDownListener false
            }
            return@AVActivityOnKeyDownListener true
        }
    }

    init {
        config?.invoke(this.config)
    }

    private fun hideInternal(animateExit: Boolean) {
        transitionTo(State.HIDE, animateExit)
    }

    private fun enterPreviewIfAvailable(
        toPreviewItem: IMaterialItem,
        index: Int,
        selectedState: MaterialSelectedState,
        displayCategory: CategoryKey? = null
    ) {
        // Does nothing when no preview provider was supplied.
        if (hasPreviewView()) {
            enterPreviewWithCategory(toPreviewItem, index, selectedState, displayCategory)
        }
    }

    private fun hasPreviewView(): Boolean {
        return previewViewProvider != null
    }

    /**
     * 根据显示的分类从素材仓库中获取相应的素材，
     * 然后再找出 [materialToDisplay] 在新列表中的 index, 进行预览展示
     */
    private fun enterPreviewWithCategory(
        materialToDisplay: IMaterialItem,
        index: Int,
        selectedState: MaterialSelectedState,
        displayCategory: CategoryKey?
    ) {
        val previewView = this.previewView

        if (previewView != null) {
            // With a category, the list is the first group of the selected folder, either for that
            // category (previewFirst) or for images; a missing folder or group gives an empty
            // list. Without a category, the selection list is used; it may be null, and then no
            // preview opens.
            val materials = if (displayCategory != null) {
                val selectedGroup =
                    mediaViewModel.folderHolder?.observeSelectedItem()?.value?.first
                (if (config.previewFirst) {
                    selectedGroup?.getGroups(
                        displayCategory
                    )?.firstOrNull()?.materialList
                } else {
                    selectedGroup?.getGroups(BuiltInMaterialType.IMAGE)?.firstOrNull()?.materialList
                }).orEmpty()
            } else {
                // 没有指定展示的分类，则认为是从选择结果点击，从选择结果列表寻找需要展示的图片
                mediaViewModel.selectionManager?.observeItems()?.value
            }

            if (materials != null) {
                showPreview(
                    materials,
                    materialToDisplay,
                    if (displayCategory != null && !config.previewFirst) {
                        // When the image group replaces the clicked category, the clicked position
                        // no longer applies, so the index is looked up in the image list; it is -1
                        // if the item is not there.
                        materials.indexOf(materialToDisplay)
                    } else {
                        index
                    },
                    selectedState,

                    // 不按点击的分类预览时，category 传 null
                    displayCategory?.takeIf { config.previewFirst }
                ) {
                    // Transition lookup: a null item gives no view. Otherwise the item's position
                    // in the category's list holder, or in the selection manager when there is no
                    // category, selects the picker's item view.
                    if (it == null) {
                        return@showPreview null
                    }
                    val position = if (displayCategory != null) {
                        mediaViewModel.getListHolder(displayCategory)
                            ?.getItemPosition(it)
                    } else {
                        mediaViewModel.selectionManager?.indexOf(it)
                    }
                    position?.let { materialSelectView.getItemView(displayCategory, it) }
                }
            }
        }
    }

    private fun showPreview(
        materials: List<IMaterialItem>,
        materialToDisplay: IMaterialItem,
        index: Int,
        selectedState: MaterialSelectedState,
        displayCategory: CategoryKey? = null,
        transitionViewGetter: ((IMaterialItem?) -> View?)? = null
    ) {
        val previewView = previewView ?: return

        // All parameters go to the preview through onBackPressed; only a true result switches the
        // state to PREVIEW_SHOW, without animation.
        if (previewView.onBackPressed(
                PreviewEntranceParam(
                    materialToDisplay,
                    materials,
                    index,
                    selectedState,
                    displayCategory,
                    transitionViewGetter
                )
            )
        ) {
            transitionTo(State.PREVIEW_SHOW, false)
        }
    }

    private fun transitionTo(
        targetView: State,
        animate: Boolean
    ) {
        val previousState = state
        // Same-state requests are ignored, so repeated calls neither re-show views nor register
        // the listener twice.
        if (state == targetView) {
            return
        }

        when (targetView) {
            // No view calls are made here; only the state and the key listener change.
            State.PREVIEW_SHOW -> {
                //do nothing
            }
            State.MATERIAL_LIST_SHOW -> {
                // Coming back from the preview exits it only when not animated; coming from HIDE
                // shows the picker.
                if (state == State.PREVIEW_SHOW) {
                    if (!animate) {
                        previewView?.exit()
                    }
                } else {
                    materialSelectView.show()
                }
            }
            State.HIDE -> {
                // Coming from the preview closes both views regardless of animate; coming from the
                // list hides the picker only without animation.
                if (state == State.PREVIEW_SHOW) {
                    previewView?.exit()
                    materialSelectView.hide()
                }
                if (state == State.MATERIAL_LIST_SHOW) {
                    if (!animate) {
                        materialSelectView.hide()
                    }
                }
            }
        }

        this.state = targetView

        // Listener bookkeeping uses the state captured before the change. With categoryFiltered
        // false: HIDE→LIST registers, LIST→PREVIEW leaves it alone, and PREVIEW→HIDE unregisters.
        // With categoryFiltered true: HIDE→LIST does nothing, LIST→PREVIEW registers, and
        // PREVIEW→LIST unregisters, so back in the list reaches the activity.
        if (!config.categoryFiltered) {
            if (previousState == State.HIDE) {
                activityRegistry?.registerActivityOnKeyDownListener(keyDownListener)
            } else if (targetView == State.HIDE) {
                activityRegistry?.unRegisterActivityOnKeyDownListener(keyDownListener)
            }
        } else {
            if (previousState == State.PREVIEW_SHOW) {
                activityRegistry?.unRegisterActivityOnKeyDownListener(keyDownListener)
            } else if (targetView == State.PREVIEW_SHOW) {
                activityRegistry?.registerActivityOnKeyDownListener(keyDownListener)
            }
        }
    }

    override fun backToMaterialList() {
        // Ignored unless the preview is showing.
        if (state != State.PREVIEW_SHOW) return
        transitionTo(State.MATERIAL_LIST_SHOW, false)
    }

    override fun showMaterialList() {
        // From HIDE this shows the picker; from the preview it exits the preview.
        transitionTo(State.MATERIAL_LIST_SHOW, false)
    }

    override fun hide() {
        transitionTo(State.HIDE, false)
    }

    override fun enterPreview(
        data: IMaterialItem,
        index: Int,
        state: MaterialSelectedState,
        displayCategory: CategoryKey?
    ) {
        enterPreviewIfAvailable(data, index, state, displayCategory)
    }

    override fun enterPreviewInList(
        data: IMaterialItem,
        list: List<IMaterialItem>,
        index: Int,
        state: MaterialSelectedState,
        transitionViewGetter: ((IMaterialItem?) -> View?)?
    ) {
        // Uses the caller's list and index as given, with no category lookup, and passes no
        // category.
        if (hasPreviewView()) {
            showPreview(
                list,
                data,
                index,
                state,
                null,
                transitionViewGetter
            )
        }
    }

    /**
     * Values are read at each transition and preview request rather than copied; only the
     * constructor's config block sets them here.
     */
    class PreviewConfig(
        /**
         * 为 true 时只在预览界面显示期间监听返回键，否则在界面未关闭期间都监听
         */
        var categoryFiltered: Boolean = false,

        /**
         * 为 true 时按点击的分类取预览列表，否则取图片分组
         */
        var previewFirst: Boolean = true
    )
}
