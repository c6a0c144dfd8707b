/*
 * Drives a one-template editing screen. It reads a template description from the app's
 * `template.json` asset, then either prepares the template's media if it is already downloaded or
 * starts a download. When the template has been parsed, the files passed in the fragment's
 * arguments are spread over the template's replaceable slots and handed to `AlvaZaManager`. The UI
 * reads `state` and calls `onAction`. Download results arrive through a listener registered at
 * construction, which only reacts to events for the template currently stored in state.
 */
package com.lannerex.supervision.feature.home.presentation.piece

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.JsonUtils
import com.lannerex.supervision.library.base.mediapicker.FileBean
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.alvaza.TemplateDownloadInteractor
import com.lannerex.supervision.library.alvaza.TemplateEvent
import com.lannerex.supervision.library.alvaza.AlvaZaManager
import com.lannerex.supervision.library.alvaza.model.template.LockingType
import kotlinx.coroutines.launch
import res.R

class OnePieceViewModel(
    private val templeteDownloadInteractor: TemplateDownloadInteractor,
    private val appEnvironment: DeviceInfo2,
) : BaseViewModel() {
    /**
     * Holds the whole screen state. `prepareTemplateMedia` and `handleTemplateEvent` read
     * `templateInfo` back from here, so `loadTemplate` must store it first.
     */
    private val mutableState = MutableLiveData(OnePieceState())

    val state: LiveData<OnePieceState> = mutableState.asLiveData()

    /**
     * Kept in a field so that the same lambda instance added in `init` can be removed in
     * `onCleared`.
     */
    private val templateEventListener: (TemplateEvent) -> Unit = { event ->
        handleTemplateEvent(event)
    }

    init {
        templeteDownloadInteractor.downloadEvents().addListener(templateEventListener)
    }

    /**
     * 生成本次编辑需要的所有媒体文件
     */
    private fun fillReplaceMedia(fragment: Fragment) = viewModelScope.launch {
        // Built to match the slot count reported by `AlvaZaManager.replaceMediaState()`, which
        // must already hold the parsed template's media list.
        val allFileBeans = ArrayList<FileBean>()
        // Files with a positive duration count as videos and all others as images.
        val filterFiles = fragment.arguments?.getParcelableArrayList<FileBean>("file_space_medias")

        // 插入图片
        val initImageFiles = filterFiles?.filter { it.duration <= 0L }

        // 插入视频
        val initVideoFiles = filterFiles?.filter { it.duration > 0L }

        // 计算需要的媒体总数、图像素材总张数和视频素材总个数
        val imageFiles = initImageFiles
        val videoFiles = initVideoFiles
        // Falls back to 0 when there is no state or no media list yet.
        val mediaCount = AlvaZaManager.replaceMediaState().value?.mediaList?.size ?: 0
        val imageCount = imageFiles?.size ?: 0
        val videoCount = videoFiles?.size ?: 0

        if (imageCount == 0) {
            // 没有图片素材则直接循环添加视频素材补齐
            while (allFileBeans.size < mediaCount) {
                // Each pass appends the whole list, so the result can pass `mediaCount`. For
                // example, 2 videos and 5 slots give 2, 4, then 6 entries.
                allFileBeans.addAll(videoFiles!!)
            }
        } else if (videoCount == 0) {
            // 没有视频素材则直接循环添加图片素材补齐
            while (allFileBeans.size < mediaCount) {
                allFileBeans.addAll(imageFiles!!)
            }
        } else {
            // 否则图片视频交叉补齐
            var videoIndex = 0
            var imageIndex = 0
            // Slots locked to images, or unlocked slots at or below `DURATION_THRESHOLD_MS`, take
            // images, and the rest take videos. For example, unlocked slots of 500, 3000 and 800
            // with images [A, B] and video [V] give A, V, B.
            AlvaZaManager.replaceMediaState().value?.mediaList?.forEach { mediaItem ->
                if (mediaItem.lockingType == LockingType.LockingImage || (mediaItem.lockingType != LockingType.LockingVideo && mediaItem.duration <= DURATION_THRESHOLD_MS)) {
                    // The modulo wraps the index, so a short list is reused in order when there
                    // are more slots than files.
                    allFileBeans.add(imageFiles?.get(imageIndex % imageCount)!!)
                    imageIndex++
                } else {
                    if (mediaItem.lockingType == LockingType.LockingVideo || (mediaItem.lockingType != LockingType.LockingImage && mediaItem.duration > DURATION_THRESHOLD_MS)) {
                        allFileBeans.add(videoFiles?.get(videoIndex % videoCount)!!)
                        videoIndex++
                    }
                }
            }
        }
        // Called from the parse callback, so the media is set only after `parseTemplate` has
        // reported success.
        AlvaZaManager.setReplaceMedias(fragment.requireContext(), allFileBeans)
        mutableState.updateState { copy(fetchStatus = OnePieceFetchStatus.LoadingStatus) }
    }

    /**
     * 预加载模板
     */
    private fun loadTemplate(action: OnePieceAction.LoadTemplateAction) = viewModelScope.launch {
        // Set before the asset is read. `fillReplaceMedia` later replaces it with `LoadingStatus`.
        mutableState.updateState { copy(fetchStatus = OnePieceFetchStatus.SuccessStatus) }

        // 解析Json模板
        LibBaseApplication.instance.assets?.open("template.json")?.bufferedReader()?.use {
            it.readText()
        }?.let {
            // When the JSON parses to null, the download check below uses id 0L.
            val templateInfo =
                JsonUtils.getGson()?.fromJson<VideoTemplate>(it, object : TypeToken<VideoTemplate>() {}.type)
            mutableState.updateState {
                copy(templateInfo = templateInfo)
            }

            // 判断模板是否存在
            if (templeteDownloadInteractor.isTemplateDownloaded(templateInfo?.id ?: 0L)) {
                // 已存在填充媒体文件
                prepareTemplateMedia(action.fragment)
            } else {
                // 不存在则下载模板
                openTemplate(action.fragment.requireContext(), templateInfo!!)
            }
        }
    }

    private suspend fun prepareTemplateMedia(fragment: Fragment) {
        // Uses the id stored by `loadTemplate`. The callback's Boolean chooses between filling
        // media and an error status with the parse-failure string.
        AlvaZaManager.parseTemplate(mutableState.value?.templateInfo?.id ?: 0L, {
            if (it) {
                fillReplaceMedia(fragment)
            } else {
                mutableState.updateValue {
                    copy(fetchStatus = OnePieceFetchStatus.ErrorStatus(fragment?.getString(R.string.templateParseFailed)))
                }
            }
        })
    }

    /**
     * 下载编辑模板
     * @param context 上下文
     * @param template 模板信息
     */
    private fun openTemplate(context: Context, template: VideoTemplate) = viewModelScope.launch {
        // Without a network connection the download is not started, and only the error status is
        // published.
        if (!appEnvironment.isNetworkConnected()) {
            mutableState.updateState { copy(fetchStatus = OnePieceFetchStatus.ErrorStatus(context.getString(R.string.No_Network))) }
            return@launch
        }
        // 开始下载模板
        templeteDownloadInteractor.downloadTemplate(context, template.id, template.materialUrl)
    }

    /**
     * 处理模板下载事件
     * @param event 模板下载事件
     */
    @Synchronized
    private fun handleTemplateEvent(event: TemplateEvent) = viewModelScope.launch {
        // Events for any other template id, or events that arrive before a template is stored, are
        // dropped.
        val templateInfo = mutableState.value?.templateInfo
        // 当前下载模板和预加载模板Id一致
        if (templateInfo != null) {
            if (templateInfo.id != event.templateId) {
                return@launch
            }
        } else {
            return@launch
        }
        when (event) {
            // Only flags completion. Moving on to editing is left to whoever observes
            // `isFinished`.
            TemplateEvent.Finish -> {
                // 下载成功 开始进入模板编辑
                mutableState.updateState { copy(isFinished = true) }
            }

            // Reports an error with an empty message, unlike the no-network case, which uses a
            // string resource.
            TemplateEvent.Cancel -> {
                // 下载失败
                mutableState.updateState {
                    copy(fetchStatus = OnePieceFetchStatus.ErrorStatus(""))
                }
            }

            else -> {

            }
        }
    }

    /**
     * `LoadTemplateAction` runs the full load-then-download-or-prepare path. `ReplaceMediaAction`
     * skips straight to parsing and filling, so it needs `templateInfo` to be in state already.
     */
    fun onAction(action: OnePieceAction) {
        when (action) {
            is OnePieceAction.LoadTemplateAction -> loadTemplate(action)
            is OnePieceAction.ReplaceMediaAction -> viewModelScope.launch {
                prepareTemplateMedia(action.fragment)
            }
        }
    }

    override fun onCleared() {
        // Unregisters before the scope is cleared so that the interactor no longer holds this
        // ViewModel.
        templeteDownloadInteractor.downloadEvents().removeListener(templateEventListener)
        super.onCleared()
    }

    /**
     * Holds the constants. `DURATION_THRESHOLD_MS` is compared with each slot's duration when
     * images and videos are mixed.
     */
    companion object {
        private const val IMAGE_TAG = "image"

        //视频是否为图片的最长时间界限
        private const val DURATION_THRESHOLD_MS = 1000
    }
}
