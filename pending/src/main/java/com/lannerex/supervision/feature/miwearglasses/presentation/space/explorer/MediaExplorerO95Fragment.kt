package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DelFileEvent
import com.lannerex.supervision.library.base.basecommon.extension.asLogString
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.b1_2
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class MediaExplorerO95Fragment : MediaExplorerBaseFragment() {
    override val viewModel: MediaExplorerO95ViewModel by activityViewModels()

    /**
     * Lazy because requireContext() only works once the fragment is attached.
     */
    private val portraitGridLayoutManager by lazy {
        // Must match the full-row span of 3 returned by PortraitSpanSizeLookup.
        val spanCount = 3
        GridLayoutManager(requireContext(), spanCount).apply {
            spanSizeLookup = PortraitSpanSizeLookup()
        }
    }

    /**
     * 保存媒体文件
     * */
    override fun saveMediaFiles(mediaList: List<MediaBean>) {
        // An empty list returns before isSaving is set, so the flag is not left true.
        if(mediaList.isEmpty()) {
            return
        }
        isSaving = true
        lifecycleScope.launch {
            saveMediaFilesSuspend(mediaList)
        }
    }

    /**
     * 删除单个媒体文件
     */
    private suspend fun CoroutineScope.deleteMediaFile(bean: MediaBean) {
        // On success the bean is removed from the view model and the database, and a delete event
        // is posted. On failure only a toast is shown.
        FileSpaceHelper.deleteMediaFile(bean, false, {
            launch(b1_2.e()) {
                viewModel.removeMedia(bean)
                DbHelper.deleteO95Media(bean)
                EventBus.getDefault().q(O95DelFileEvent(bean))
            }
        }) {
            launchToast(this@MediaExplorerO95Fragment, R.string.tip_file_Space_delete_failed)
        }
    }

    /**
     * 批量保存媒体文件
     * */
    private suspend fun saveMediaFilesSuspend(mediaBeans: List<MediaBean>) {
        try {
            FileSpaceHelper.saveMediaFiles(mediaBeans)
        } catch (e: Exception) {
            Timber.tag("O95FileSpace").e("saveMediaFiles error:${e.asLogString()}")
            launchToast(this@MediaExplorerO95Fragment, R.string.libs_save_failed)
        }
        // Runs after the catch as well, so a failed save still clears isSaving.
        isSaving = false
    }

    private fun onMediaDelete(bean: MediaBean) {
        //删除
        lifecycleScope.launch {
            deleteMediaFile(bean)
        }
    }

    private suspend fun deleteCurrentMedia(successCount: Ref.IntRef, curMediaBean: MediaBean) {
        // The counter is shared by every delete action that receives the same IntRef, so it counts
        // successes across the whole batch.
        successCount.element += 1
        Timber.d("successCount: ${successCount.element}")
        val parentBean = curMediaBean.parentBean
        if (parentBean != null) {
            parentBean.sublist?.remove(curMediaBean)
            parentBean.sublist?.let {
                // When a group's last child is removed, the parent entry is dropped from the
                // adapter so no empty group is left.
                if (it.size == 0) {
                    adapter.data.remove(parentBean)
                }
            }
        }
        viewModel.removeMedia(curMediaBean)
        DbHelper.deleteO95Media(curMediaBean)
        EventBus.getDefault().q(O95DelFileEvent(curMediaBean))
    }

    inner class PortraitSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Positions holding a MediaBean take one of the 3 columns. Any other item, or a position
         * past the end of the data, fills the whole row of 3.
         */
        override fun getSpanSize(position: Int): Int = if (adapter.data.size > position) {
            if (adapter.getItem(position) is MediaBean) {
                1
            } else {
                3
            }
        } else {
            3
        }
    }

    /**
     * 删除当前文件
     */
    inner class LaunchDeleteCurrentAction(
        private val scope: CoroutineScope,
        private val successCount: Ref.IntRef,
        private val curMediaBean: MediaBean
    ) : () -> Unit {
        override fun invoke() {
            scope.launch(b1_2.e()) {
                deleteCurrentMedia(successCount, curMediaBean)
            }
        }
    }

    /**
     * 删除失败
     */
    object LogDeleteFailureAction : () -> Unit {
        override fun invoke() {
            Timber.e("删除失败")
        }
    }
}
