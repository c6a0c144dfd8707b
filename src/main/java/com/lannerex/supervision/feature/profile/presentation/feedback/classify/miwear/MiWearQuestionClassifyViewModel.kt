/*
 * Loads feedback tags from the repository, flattens every module's tags into one list and
 * publishes that list as screen state. When the device model passes
 * `DeviceCodeChecker.isKnownCodeText`, listed tags and question items are removed first. For every
 * other model, all tags are kept as they are. The caller's callback runs both on success and on
 * error.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.classify.miwear

import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.data.model.TagItem
import com.lannerex.lib.channel.data.model.WideTag
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.MiWearBindRepository
import timber.log.Timber

class MiWearQuestionClassifyViewModel(
    private val miWearBindRepository: MiWearBindRepository
) : BaseMVIViewModel<MiWearQuestionClassifyData, MiWearQuestionClassifyEffect, MiWearQuestionClassifyEvent>() {

    companion object {
        /**
         * Pause before publishing the new list, and before running the callback on error.
         */
        private const val delayMillis: Long = 200L
    }

    /**
     * Compared against each tag's `wideTagContent`; a matching tag is dropped whole, but only for
     * models passing `isKnownCodeText`.
     */
    private val excludedTags = listOf(
        "相机拍照", "相机录像", "相机协同", "小爱", "电致变色镜片"
    )
    /**
     * Compared against each item's `showContent` inside tags that were kept.
     */
    private val excludedItems = listOf(
        "绑定中touch没响应", "wifi配置失败", "拍摄耗电快", "小爱", "电致变色镜片"
    )

    override fun createInitialState(): MiWearQuestionClassifyData =
        MiWearQuestionClassifyData()

    override fun reduce(oldState: MiWearQuestionClassifyData, event: MiWearQuestionClassifyEvent) {
        when (event) {
            is MiWearQuestionClassifyEvent.FetchTags -> {
                // `oldState` is the state at the time the event was handled, so the later update
                // copies that snapshot.
                fetchTags(
                    event.deviceModel, oldState,
                    event.modelId, event.call
                )
            }
        }
    }

    private fun fetchTags(
        devicdModel: String,
        oldState: MiWearQuestionClassifyData,
        modelId: List<Int>,
        call: () -> Unit,
    ) = viewModelScope.launch(Dispatchers.IO) {
        miWearBindRepository.getFeedbackTags(
            modelId, { result ->
                runCatching {
                    // This launch returns at once, so `call()` runs before the delay and before
                    // the state update.
                    viewModelScope.launch {
                        val logicTagList = result?.feedback_tags_list
                        // A null or empty result leaves the state untouched, so any earlier list
                        // stays shown.
                        if (!logicTagList.isNullOrEmpty()) {
                            val list = mutableListOf<WideTag>()
                            logicTagList?.forEach { module ->
                                if (!module.tags.isNullOrEmpty()) {
                                    // Example: module 5 has tag A, which is excluded, and tag B
                                    // with items x (excluded) and y; a known model gives [B with
                                    // tagList [y]], and any other model gives [A, B].
                                    module.tags?.forEach { tag ->
                                        if (DeviceCodeChecker.isKnownCodeText(devicdModel)) {
                                            //特殊处理excludedTags，去除相机、小爱、电致变色眼镜
                                            if (!excludedTags.contains(tag?.wideTagContent)) {
                                                // Tags from the result are changed in place to carry
                                                // their module's id.
                                                tag?.module_id = module.module_id
                                                //特殊处理excludedItems，过滤掉列表中的问题项
                                                val itemList = mutableListOf<TagItem>()
                                                tag?.tagList?.forEach { item ->
                                                    if (!excludedItems.contains(item?.showContent)) {
                                                        itemList.add(item)
                                                    }
                                                }
                                                // A tag whose `tagList` was null ends up with an
                                                // empty list.
                                                tag?.tagList = itemList
                                                list.add(tag)
                                            }
                                        } else {
                                            tag?.module_id = module.module_id
                                            list.add(tag)
                                        }
                                    }
                                }
                            }
                            delay(delayMillis)
                            updateState(oldState.copy(list = list))
                        }
                    }
                }.exceptionOrNull()?.let {
                    Timber.d("fetchTags--error=${it.toLogString()}")
                }
                // Runs whether or not the launch threw.
                call()
            },
            error = {
                launchToast(
                    LibBaseApplication.instance,
                    R.string.No_Network
                )
                viewModelScope.launch {
                    // On failure, the callback still runs, after the toast and the same pause.
                    delay(delayMillis)
                    call()
                }
            })
    }
}
