/*
 * Opens an editor for a recording's AI summary, taking the recording (a MediaBean) from a binder
 * stored under "Record" in the arguments. onViewCreated puts the recording and editing mode into
 * the shared AudioTranscriptionViewModel and starts a background load that merges the stored
 * transcription records into summary fields and source segments. Back presses either tell the web
 * editor to quit or pop the page. Each summaryUpdates event is sent to the parent fragment as a
 * Fragment Result, and then the page is popped.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.utils.TextUtils
import com.lannerex.supervision.feature.miwear.speechhub.compont.SummaryEditScreen
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.base.webviewhelper.StreamType
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.wearable.core.gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * AI总结编辑界面 Fragment
 */
@Route(path = "/miwear/speechhub/SummaryEditFragment")
class SummaryEditFragment : BaseComposeFragment() {

    /**
     * The same instance is handed to SummaryEditScreen, so every value this fragment writes into
     * it is what the editor reads.
     */
    private val viewModel: AudioTranscriptionViewModel by instance()
    private var backPressedCallback: OnBackPressedCallback? = null

    // 当前传入的 MediaBean
    private var currentMediaBean: MediaBean? = null

    /**
     * currentMediaBean is a plain field, not Compose state, so assigning it does not by itself
     * cause recomposition.
     */
    override val contentView: @Composable (() -> Unit) = {
        val bean = currentMediaBean
        if (bean != null) {
            SummaryEditScreen(
                viewModel = viewModel,
                navigator = findNavController(),
                mediaBean = bean
            )
        } else {
            // 如果 MediaBean 为空，显示错误提示
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black),
                contentAlignment = Alignment.Center
            ) {
                // Shown when no MediaBean could be read from the arguments. There is no retry
                // path.
                Text(text = "数据加载失败", color = Color.White)
            }
        }
    }

    /**
     * Order matters: the bean and editing flag are set first, then the asynchronous load starts,
     * then the back handler and the update collector are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 从 arguments 获取 MediaBean
        val bean = arguments?.getBinder("Record")?.let { binder ->
            (binder as? BinderWrapperBean<*>)?.data as? MediaBean
        }

        // The bean is null when "Record" is missing, is not a BinderWrapperBean, or wraps
        // something other than a MediaBean. In that case no ViewModel state is touched and no load
        // starts.
        if (bean != null) {
            // 设置 MediaBean 以便渲染
            currentMediaBean = bean
            // Mutates the object currently held by mState rather than emitting a new state value.
            viewModel.mState.value.currentItem = bean
            viewModel.isEditingSummary.value = true

            // Returns at once. The database read finishes later on the IO dispatcher.
            loadSummaryDataForEdit(viewModel, bean)

            Timber.d("SummaryEditFragment onViewCreated bean: $bean")
        } else {
            Timber.e("SummaryEditFragment: MediaBean is null")
        }

        // 拦截系统返回键
        backPressedCallback = object : OnBackPressedCallback(true) {
            // If the web helper exists, only the quit event is sent, with the current millisecond
            // timestamp as its payload. This branch does not pop the page; the only other pop in
            // this file is in the summaryUpdates collector.
            override fun handleOnBackPressed() {
                // 通知 Web 端退出编辑器
                val helper = viewModel.webPageHelper
                if (helper != null) {
                    helper.triggerInWebView(
                        StreamType.SUMMARY_EDITOR_QUIT,
                        System.currentTimeMillis().toString()
                    )
                } else {
                    // 如果 WebView 未初始化，直接关闭页面
                    Timber.i("SummaryEditFragment handleOnBackPressed: WebView 未初始化，直接关闭")
                    // popBackStack returns false when there is nothing to pop, and that result is
                    // only logged.
                    val popped = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popped")
                }

            }
        }
        // Tied to the view lifecycle, so the callback is active only while the view is started and
        // is removed when the view is destroyed.
        viewLifecycleOwner.let { lifecycleOwner ->
            requireActivity().onBackPressedDispatcher.addCallback(lifecycleOwner, backPressedCallback!!)
        }

        // 监听总结更新事件，发送 Fragment Result 给上级总结页
        viewModel.summaryUpdates
            .onEach { event ->
                Timber.i("SummaryEditFragment: 收到总结更新事件, title.length=${event.title.length}, content.length=${event.content.length}")

                // 通过 Fragment Result 将更新回传给上级总结页
                val result = bundleOf(
                    "summary_updated" to true,
                    "summary_title" to event.title,
                    "summary_content" to event.content,
                    "focus_speaker_summaries" to event.focusSpeakerSummaries.toTypedArray(),
                    "summary_has_changed" to event.hasChanged
                )
                // The parent must listen on "summary_edit_result". focusSpeakerSummaries is
                // converted to an array so bundleOf can store it.
                parentFragmentManager.setFragmentResult("summary_edit_result", result)
                Timber.i("SummaryEditFragment: 已发送 Fragment Result 给总结页")
                // The pop happens after the result is set, so the summary page gets the result
                // when it becomes active again.
                findNavController().popBackStack()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * 加载总结相关数据到 AudioTranscriptionBean 和 ViewModel（用于总结编辑）
     *
     * @param viewModel AudioTranscriptionViewModel 实例
     * @param mediaBean MediaBean 实例
     */
    private fun loadSummaryDataForEdit(viewModel: AudioTranscriptionViewModel, mediaBean: MediaBean) {
        // Runs in the fragment's own lifecycleScope, not the view's. The ViewModel values below
        // are assigned from the IO thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // 从数据库查找该 MediaBean 对应的转写记录
            val existingItems = AudioTranscriptionDbHelper.findTranscriptions(mediaBean)

            // 找到记录，加载其数据
            if (existingItems.isNotEmpty()) {
                // 1. 先加载当前mediaBean对应的所有源片段并填充到ViewModel（用于AI总结处理）
                val targetAudioTranscriptionBean = AudioTranscriptionBean(id = mediaBean.id, path = mediaBean.path, userId = mediaBean.useId)
                // 收集所有源片段
                val phreaseList = mutableListOf<AudioTranscriptionViewModel.TranscriptSegment>()
                // Merges records in order. A non-empty summary field from a later record
                // overwrites an earlier one, and summaryHasChanged is taken from every non-null
                // record, so the last one wins. Example: records A(summaryStr="x",
                // hasChanged=true) and B(summaryStr="", hasChanged=false) give summaryStr "x" and
                // hasChanged false.
                for ((index, item) in existingItems.withIndex()) {
                    if (item != null) {
                        // 加载总结相关字段到AudioTranscriptionBean
                        if (item.focusSpeakerSummaryStr.isNotNullOrEmpty()) {
                            targetAudioTranscriptionBean.focusSpeakerSummaryStr = item.focusSpeakerSummaryStr
                        }
                        if (item.summaryTaskId.isNotNullOrEmpty()) {
                            targetAudioTranscriptionBean.summaryTaskId = item.summaryTaskId
                        }
                        if (item.summaryStr.isNotNullOrEmpty()) {
                            targetAudioTranscriptionBean.summaryStr = item.summaryStr
                        }
                        if (item.summaryTitle.isNotNullOrEmpty()) {
                            targetAudioTranscriptionBean.summaryTitle = item.summaryTitle
                        }
                        if (item.summaryTemplate.isNotNullOrEmpty()) {
                            targetAudioTranscriptionBean.summaryTemplate = item.summaryTemplate
                        }
                        targetAudioTranscriptionBean.summaryHasChanged = item.summaryHasChanged

                        // 收集源片段
                        if (!TextUtils.isEmpty(item.srcStr)) {
                            // Text that looks like a JSON array yields no phrase. Anything else is
                            // parsed as a single Phrase object.
                            val phrase: Phrase? = if (isJsonArray(item.srcStr)) null else {
                                gson.fromJson<Phrase>(item.srcStr, Phrase::class.java)
                            }
                            // Only records with a parsed phrase become segments. A null
                            // speakerName becomes "".
                            if (phrase != null) {
                                phreaseList.add(
                                    AudioTranscriptionViewModel.TranscriptSegment(
                                        objId = item.objId,
                                        speakerName = item.speakerName ?: "",
                                        phrase = phrase,
                                        isFocusSpeaker = item.isFocusSpeaker
                                    )
                                )
                            }
                        }
                    }
                }

                // 更新 TaskID 和标题状态
                viewModel.summaryTaskId.value = targetAudioTranscriptionBean.summaryTaskId ?: ""
                viewModel.summaryTitle.value = targetAudioTranscriptionBean.summaryTitle ?: ""
                // When no record supplied a template, "abstractAutopilot" is used.
                viewModel.updateSummaryTemplate(targetAudioTranscriptionBean.summaryTemplate ?: "abstractAutopilot")
                viewModel.updateSummaryErrorCode(targetAudioTranscriptionBean.summaryErrorCode)
                viewModel.summaryHasChanged.value = targetAudioTranscriptionBean.summaryHasChanged
                viewModel.summaryContent.value = targetAudioTranscriptionBean.summaryStr ?: ""

                // 将源片段填充到ViewModel（用于总结处理）
                viewModel.fillPhraseList(phreaseList)
                // The bean's srcStr is read from the ViewModel only after both fill calls, and the
                // bean is published to mState last. If no records were found, none of these values
                // are touched.
                viewModel.fillSummary(targetAudioTranscriptionBean.summaryStr ?: "")
                // 更新 srcStr 用于显示
                targetAudioTranscriptionBean.srcStr = viewModel.getSrcStr()
                // 更新 AudioTranscriptionBean
                viewModel.mState.value.audioBean = targetAudioTranscriptionBean

                // Logs at most the first 50 characters of the summary.
                Timber.d("loadSummaryDataForEdit completed: summaryStr=${targetAudioTranscriptionBean.summaryStr?.take(50)}...")
            }
        }
    }

    /**
     * 判断字符串是否为 JSON 数组格式
     *
     * JSON 数组的特征：
     * - 以 '[' 开头
     * - 以 ']' 结尾
     *
     * @param jsonString 待判断的字符串
     * @return true 表示是 JSON 数组，false 表示不是
     */
    private fun isJsonArray(jsonString: String?): Boolean {
        // Null or blank input counts as not an array.
        if (jsonString.isNullOrBlank()) {
            return false
        }
        val trimmed = jsonString.trim()
        // Surrounding whitespace is ignored. For example, " [1,2] " gives true, while "[1,2" and
        // "{...}" give false. The content between the brackets is not checked.
        return trimmed.startsWith('[') && trimmed.endsWith(']')
    }
}
