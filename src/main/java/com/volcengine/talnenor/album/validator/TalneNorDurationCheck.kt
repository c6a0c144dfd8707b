/*
 * Decides whether album picks for template slots are accepted, using slot state from the
 * activity-scoped TalneNorBottomDockerViewModel. validate turns the filled flag and the selected
 * count into enable flags. resolveSelection always allows deselection. It refuses any pick once
 * every slot is filled or the slot count is reached, and refuses a video shorter than the selected
 * slot, each time with a toast. A video that passes the length check is still refused when no slot
 * lacks material; images skip both video checks.
 */
package com.volcengine.talnenor.album.validator

import androidx.fragment.app.FragmentActivity
import app.appholder.ApplicationHolder
import app.pager.MediaSelector
import app.pager.SelectionValidator
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.isVideo
import com.volcengine.ck.album.AlbumResources
import com.volcengine.talnenor.album.viewmodel.TalneNorBottomDockerViewModel
import com.volcengine.effectone.widget.ToastHelper
import model.SelectedMediaItem
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 剪同款相册选择校验：数量上限与视频时长校验
 *
 * 校验流程：
 * 1. validate(): 根据是否还有未填充的位置决定按钮状态
 * 2. resolveSelection(): 选择视频时，时长不能小于当前选中位置的素材时长
 */
class TalneNorDurationCheck(
    private val activity: FragmentActivity
) : MediaSelector<IMaterialItem>, SelectionValidator<IMaterialItem> {

    /**
     * Fetched on first use, so the activity must still be alive then. Because the view model is
     * activity-scoped, this reads the same slot state the docker screen writes.
     */
    private val viewModel: TalneNorBottomDockerViewModel by lazy {
        TalneNorBottomDockerViewModel.getViewModel(activity)
    }

    /**
     * 模板中全部待填充的素材位置
     */
    private val mediaItems: List<SelectedMediaItem>
        get() = viewModel.getMediaItems()

    /**
     * 是否所有位置都已填充
     */
    private val isAllSelected: Boolean
        get() = viewModel.isAllSelected()

    /**
     * [SelectionValidator.validate] 实现
     *
     * 逻辑：
     * - 未全部填充且已选数量少于位置数 → buttonVisible 为 true
     * - 否则 → 允许改变选择
     */
    override suspend fun validate(
        selectedItems: List<IMaterialItem>,
        selectedVideos: List<IMaterialItem>,
        selectedImages: List<IMaterialItem>,
    ): SelectionValidator.Result {
        // Example: with 3 slots, 2 selected and not all filled, buttonVisible is true, so confirm
        // is off and picking stays on; with 3 selected the flags flip. With no slots, 0 < 0 is
        // false, so confirm is on at once.
        val selectedCount = selectedItems.size
        val totalCount = mediaItems.size
        // Confirming is allowed only once every slot is filled or the selected count reaches the
        // slot count; until then videos and images can still be selected.
        val buttonVisible = !isAllSelected && selectedCount < totalCount
        return SelectionValidator.Result(
            confirmEnable = !buttonVisible,
            videoSelectEnable = buttonVisible,
            imageSelectEnable = buttonVisible,
        )
    }

    /**
     * [SelectionValidator.resolveSelection] 实现 — 时长校验的核心
     *
     * 新选的视频时长不能小于当前选中位置的素材时长；已达上限时提示并拒绝。
     */
    override suspend fun resolveSelection(
        item: IMaterialItem,
        selectedItems: List<IMaterialItem>,
        selectedVideos: List<IMaterialItem>,
        selectedImages: List<IMaterialItem>,
        isSelected: Boolean,
    ): Boolean {
        // 取消选择 → 直接允许
        if (!isSelected) return true

        val itemsList = mediaItems
        val maxCount = itemsList.size
        val selectedCount = selectedItems.size

        // 已全部填充或已达上限 → 提示并拒绝
        if (isAllSelected || selectedCount >= maxCount) {
            // The slot count both chooses the plural form and fills the message; for example, 3
            // slots give the tip for 3.
            val errorTip = ApplicationHolder.instance.resources.getQuantityString(
                AlbumResources.plurals.eo_album_material_limit_tips,
                maxCount,
                maxCount,
            )
            ToastHelper.showToast(ApplicationHolder.instance, errorTip)
            return false
        }

        // ── 时长校验 ─────────────
        if (item.isVideo()) {
            // 当前选中位置的素材时长
            val maxVideoDuration: Long? = itemsList
                .firstOrNull { it.selected }
                ?.mediaItem?.duration

            // Durations are compared in milliseconds. A 3500 ms slot rejects a 3000 ms video,
            // formats "3.5" with Locale.ENGLISH so the dot parses back, and uses plural quantity
            // roundToInt(3.5) = 4. Only the first slot with selected true counts, and with none
            // selected the check is skipped.
            if (maxVideoDuration != null && item.duration < maxVideoDuration) {
                val selectDurationStr = String.format(
                    Locale.ENGLISH, "%.1f", maxVideoDuration / 1000.0f
                )
                val hintFormat = ApplicationHolder.instance.resources.getQuantityString(
                    AlbumResources.plurals.eo_album_tips_video_min_duration,
                    selectDurationStr.toFloatOrNull()?.roundToInt() ?: 0,
                    selectDurationStr,
                )
                ToastHelper.showToast(ApplicationHolder.instance, hintFormat)
                return false
            }

            // 没有未填充的位置 → 拒绝
            itemsList.firstOrNull { it.material == null } ?: return false
        }

        // 通过全部校验 → 允许选择
        return true
    }
}
