/*
 * Shows a saved recording's transcript, images and summary, using a view model looked up through
 * Kodein and a Compose screen. When the view is created it takes the recording from the "Record"
 * binder argument and starts two independent IO loads, one for transcript rows and one for images.
 * Whichever load finishes second re-links phrases and images. The transcript load then sends the
 * Init event. A fragment-result listener reloads the summary after an edit, and pause and resume
 * switch the foreground file path used by the notification manager.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.utils.TextUtils
import com.lannerex.supervision.feature.miwear.speechhub.compont.AudioTranscriptionScreen
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.SummaryStatus
import com.lannerex.supervision.library.db.bean.TranscriptionStatus
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.wearable.core.gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference
import timber.log.Timber

/**
 * 音频转写页面
 */
@Route(path = "/miwear/speechhub/AudioTranscriptionFragment")
class AudioTranscriptionFragment : BaseComposeFragment() {

    /**
     * Subclassing TypeReference keeps the generic argument, so Kodein can find the
     * AudioTranscriptionViewModel binding by its full type.
     */
    private class ViewModelTypeReference : TypeReference<AudioTranscriptionViewModel>()
    private val viewModel: AudioTranscriptionViewModel by Instance(TT(ViewModelTypeReference()))
    /**
     * The screen gets the shared view model, this fragment's nav controller and its lifecycle, so
     * the Compose code observes the same state the loaders below write to.
     */
    override val contentView: @Composable () -> Unit = {
        AudioTranscriptionScreen(
            viewModel,
            findNavController(),
            lifecycle,
        )
    }

    /**
     * Writes into the current state object in place rather than setting a new value, so the
     * recording is available to the screen before either load finishes.
     */
    private fun initializeState(model: AudioTranscriptionViewModel, bean: MediaBean) {
        model.mState.value.currentItem = bean
    }

    /**
     * 检查字符串是否是数组格式（用于识别旧数据中的 JsonArray）
     */
    private fun isJsonArray(jsonString: String?): Boolean {
        // Both ends are checked after trimming: " [..] " counts as an array, "{...}" does not, and
        // null or blank input returns false without trimming.
        return !jsonString.isNullOrBlank() && jsonString.trim().startsWith('[') && jsonString.trim().endsWith(']')
    }

    private fun loadAudioTransImageData(
        model: AudioTranscriptionViewModel,
        bean: MediaBean
    ) {
        // 加载图片数据
        lifecycleScope.launch(Dispatchers.IO) {
            // Only the second element of each pair is kept as the image; the first is only logged.
            val list = AudioTranscriptionDbHelper.findImagesByFileCreateTimeStamp(bean)
            val newImageList = arrayListOf<MediaBean>()
            list.forEachIndexed { index, pair ->
                Timber.e("index=$index first=${pair.first} second=${pair.second}")
                newImageList.add(pair.second)
            }
            // The image list is stored first, in its own Main-thread step, so the re-linking step
            // after it already sees the new images.
            withContext(Dispatchers.Main) {
                model.mState.value.imageList = newImageList
            }
            withContext(Dispatchers.Main) {
                // 图片数据加载完成后，重新关联到现有的转写段落
                val existingPhrases = model.getPhraseList().toList()
                // An empty phrase list means the transcript load has not filled it yet; that load
                // calls fillPhraseList itself and picks up these images then.
                if (existingPhrases.isNotEmpty()) {
                    Timber.d("loadAudioTransImageData: 图片数据加载完成，重新关联图片和转写段落，phrases.size=${existingPhrases.size}")
                    model.fillPhraseList(existingPhrases)
                } else {
                    Timber.d("loadAudioTransImageData: 图片数据加载完成，但转写数据尚未加载，等待转写数据加载完成后再关联")
                }
                Timber.i("onResume xiaoaimark: 数据加载完成，准备刷新总结页")
                Timber.i("onResume xiaoaimark: refreshSummaryPageIfNeeded 调用完成")
            }
        }
    }

    /**
     * 加载音频转写数据
     */
    private fun loadAudioTranscriptionData(model: AudioTranscriptionViewModel, bean: MediaBean) {
        // Bound to the view lifecycle, unlike the image load, which uses the fragment's own scope.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val audioTranscriptionBeans = AudioTranscriptionDbHelper.findTranscriptions(bean)
            // No rows clears audioBean, but the Init event at the end is still sent.
            if (audioTranscriptionBeans.isEmpty()) {
                withContext(Dispatchers.Main) {
                    model.mState.value.audioBean = null
                }
            } else {
                // One merged bean is built for the recording, keyed by the media id, path and
                // useId, and filled from every row below.
                val audioTranscriptionBean = AudioTranscriptionBean(
                    id = bean.id,
                    path = bean.path,
                    userId = bean.useId
                )
                val audioPhrase = arrayListOf<AudioTranscriptionViewModel.TranscriptSegment>()
                // Rows are merged in order, and a non-empty string field overwrites the earlier
                // value, so the last row that has a value wins. For example, summaryStr values
                // "A", "", "B" give "B". isDistinguishSpeakers, summaryErrorCode and
                // summaryHasChanged are copied from every non-null row, so the last non-null row
                // decides them.
                audioTranscriptionBeans.forEachIndexed { _, item ->
                    item?.let {
                        if (it.focusSpeakerSummaryStr.isNotNullOrEmpty()) {
                            audioTranscriptionBean.focusSpeakerSummaryStr = it.focusSpeakerSummaryStr
                        }
                        if (it.fileIdInCloud.isNotNullOrEmpty()) {
                            audioTranscriptionBean.fileIdInCloud = it.fileIdInCloud
                        }
                        if (it.transcriptionId.isNotNullOrEmpty()) {
                            audioTranscriptionBean.transcriptionId = it.transcriptionId
                        }
                        if (it.summaryTaskId.isNotNullOrEmpty()) {
                            audioTranscriptionBean.summaryTaskId = it.summaryTaskId
                        }
                        if (it.summaryStr.isNotNullOrEmpty()) {
                            audioTranscriptionBean.summaryStr = it.summaryStr
                        }
                        audioTranscriptionBean.isDistinguishSpeakers = it.isDistinguishSpeakers
                        if (it.summaryTitle.isNotNullOrEmpty()) {
                            audioTranscriptionBean.summaryTitle = it.summaryTitle
                        }
                        if (it.summaryTemplate.isNotNullOrEmpty()) {
                            audioTranscriptionBean.summaryTemplate = it.summaryTemplate
                        }
                        if (it.transcriptionStatus.isNotNullOrEmpty()) {
                            audioTranscriptionBean.transcriptionStatus = it.transcriptionStatus
                        }
                        // 恢复总结错误码
                        audioTranscriptionBean.summaryErrorCode = it.summaryErrorCode
                        // 恢复总结变更状态
                        audioTranscriptionBean.summaryHasChanged = it.summaryHasChanged
                        // 旧数据可能是 JsonArray 格式，需要特殊处理
                        if (!TextUtils.isEmpty(it.srcStr)) {
                            // A row whose srcStr is a JSON array gets a null phrase and adds no
                            // segment. Only an object-shaped srcStr is parsed into a Phrase by
                            // Gson.
                            val phrase: Phrase? = if (isJsonArray(it.srcStr)) {
                                // 旧数据是 JsonArray 格式，无法处理
                                null
                            } else {
                                // 正常的 Phrase JSON 对象格式
                                gson.fromJson(it.srcStr, Phrase::class.java)
                            }
                            if (phrase != null) {
                                audioPhrase.add(
                                    AudioTranscriptionViewModel.TranscriptSegment(
                                        objId = it.objId,
                                        speakerName = it.speakerName ?: "",
                                        phrase = phrase,
                                        isFocusSpeaker = it.isFocusSpeaker
                                    )
                                )
                            }
                        }
                    }
                }
                Timber.d("loadAudioTranscriptionData called audioPhrase:${audioPhrase.size}")
                // 回调到主线程更新状态
                withContext(Dispatchers.Main) {
                    // Missing ids and title become empty strings, so the Compose state never holds
                    // null.
                    val transcriptionIdState = model.transcriptionIdState()
                    transcriptionIdState.value = audioTranscriptionBean.transcriptionId ?: ""
                    val summaryTaskIdState = model.summaryTaskIdState()
                    summaryTaskIdState.value = audioTranscriptionBean.summaryTaskId ?: ""
                    val summaryTitleState = model.summaryTitleState()
                    summaryTitleState.value = audioTranscriptionBean.summaryTitle ?: ""
                    //恢复总结选择状态
                    model.updateSummaryTemplate(audioTranscriptionBean.summaryTemplate ?: "abstractAutopilot")
                    // 恢复总结错误码
                    model.updateSummaryErrorCode(audioTranscriptionBean.summaryErrorCode)
                    // 恢复总结变更状态
                    model.summaryHasChangedState().value = audioTranscriptionBean.summaryHasChanged
                    
                    // 检查图片数据是否已加载
                    val currentImageList = model.mState.value.imageList
                    // Both branches make the same fillPhraseList call and differ only in their
                    // log. If images arrive later, the image load links them by calling
                    // fillPhraseList again with the phrases stored here.
                    if (!currentImageList.isNullOrEmpty()) {
                        // 图片数据已加载，直接关联图片和转写段落
                        Timber.d("loadAudioTranscriptionData: 转写数据加载完成，图片数据已存在，直接关联图片和转写段落")
                        model.fillPhraseList(audioPhrase)
                    } else {
                        // 图片数据未加载，先更新转写段落（不包含图片），等待图片数据加载完成后再关联
                        Timber.d("loadAudioTranscriptionData: 转写数据加载完成，但图片数据尚未加载，先更新转写段落，等待图片数据加载完成后再关联")
                        model.fillPhraseList(audioPhrase)
                    }
                    
                    val summary = audioTranscriptionBean.summaryStr
                    Timber.d("loadAudioTranscriptionData called summary:${summary?.isNotEmpty()}")
                    model.fillSummary(audioTranscriptionBean.summaryStr ?: "")
                    // srcStr is read back from the view model after fillPhraseList, so it matches
                    // the segments that were actually kept.
                    audioTranscriptionBean.srcStr = model.getSrcStr()
                    // audioBean is set last, once ids, template, phrases and summary are already
                    // in place.
                    model.mState.value.audioBean = audioTranscriptionBean
                }
            }
            // This runs whether or not any rows were found, so the Init event is always sent once
            // the data load ends. The load is tied to the view lifecycle, so it is cancelled once
            // the view is gone and this step then never runs.
            withContext(Dispatchers.Main) {
                // Context and owner are read on the Main thread at the end of the load, so Init
                // always comes after the state above has been filled.
                val context = requireContext()
                val owner = viewLifecycleOwner
                sendInitializationEvent(model, context, owner)
            }
        }
    }

    /**
     * 检查并重置录音状态
     * 当页面进入后台时调用
     */
    private fun resetRecordingStatus(mediaBean: MediaBean) {
        // Runs in the fragment's scope, so a reset started from onPause is not tied to the view
        // lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Timber.i("检查录音状态是否可以重置: ${mediaBean.fileName}")

                // 使用AudioTranscriptionDbHelper的isDeletable方法检查状态
                val isDeletable = AudioTranscriptionDbHelper.isDeletable(mediaBean)

                // Both statuses are reset to NONE only when isDeletable allows it. Otherwise the
                // current transcribing and summarizing flags are only logged.
                if (isDeletable) {
                    Timber.i("录音状态可以安全重置，执行重置: ${mediaBean.fileName}")

                    // 重置转写状态
                    AudioTranscriptionDbHelper.updateTranscriptionStatus(mediaBean, TranscriptionStatus.NONE)

                    // 重置总结状态
                    AudioTranscriptionDbHelper.updateSummaryStatus(mediaBean, SummaryStatus.NONE)

                    Timber.i("成功重置录音状态: ${mediaBean.fileName}")
                } else {
                    Timber.i("录音有任务正在进行中，跳过状态重置: ${mediaBean.fileName}")
                    Timber.i("转写进行中: ${AudioTranscriptionDbHelper.isTranscribing(mediaBean)}, 总结进行中: ${AudioTranscriptionDbHelper.isSummarizing(mediaBean)}")
                }
            } catch (e: Exception) {
                // Any failure in the check or the updates is logged and swallowed, so pausing the
                // page never crashes on it.
                Timber.e(e, "检查或重置录音状态失败: ${mediaBean.fileName}")
            }
        }
    }

    /**
     * 发送初始化事件
     */
    private fun sendInitializationEvent(model: AudioTranscriptionViewModel, context: Context, owner: LifecycleOwner) {
        // Init carries the context and view lifecycle owner so the view model can use them after
        // the data has loaded.
        model.sendEvent(AudioTranscriptionEvent.Init(context, owner))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            // 尝试获取BinderWrapperBean
            val binderWrapper = args.getBinder("Record") as? BinderWrapperBean<*>
            val bean = binderWrapper?.data as? MediaBean
            if (bean != null) {
                // 保存当前MediaBean引用，用于状态重置
                currentMediaBean = bean
                // currentItem is set synchronously before the two loads, which run at the same
                // time and may finish in either order.
                initializeState(viewModel, bean)
                loadAudioTranscriptionData(viewModel, bean)
                loadAudioTransImageData(viewModel, bean)
                
                // 检查是否需要直接进入总结Tab
                val initialTab = arguments?.getString("initial_tab")
                // Only the exact string "Summary" switches the tab; any other value or no value
                // keeps the default tab.
                if (initialTab == "Summary") {
                    viewModel.setTab(AudioTranscriptionViewModel.Tab.Summary)
                    Timber.i("设置初始Tab为总结")
                }
                Timber.d("onViewCreated bean: $bean")
            }
        }

        O95Statistic.trackTranscriptionPage()
        
        // 监听总结编辑结果
        setFragmentResultListener("summary_edit_result") { _, bundle ->
            val summaryUpdated = bundle.getBoolean("summary_updated", false)
            // A missing "summary_updated" key reads as false, and the whole result is then
            // ignored.
            if (summaryUpdated) {
                val newTitle = bundle.getString("summary_title", "")
                val newContent = bundle.getString("summary_content", "")
                // A missing "summary_has_changed" key defaults to true.
                val hasChanged = bundle.getBoolean("summary_has_changed", true)
                
                Timber.i("AudioTranscriptionFragment: 收到总结更新结果, title.length=${newTitle.length}, content.length=${newContent.length}")
                
                // 重新从数据库加载最新的总结数据
                currentMediaBean?.let { bean ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        val audioTranscriptionBeans = AudioTranscriptionDbHelper.findTranscriptions(bean)
                        // 找到最新的转写记录
                        val latestTranscription = audioTranscriptionBeans.firstOrNull()
                        val latestTitle = audioTranscriptionBeans.lastOrNull { it?.summaryTitle.isNotNullOrEmpty() }?.summaryTitle
                        val latestSummary = audioTranscriptionBeans.lastOrNull { it?.summaryStr.isNotNullOrEmpty() }?.summaryStr
                        
                        withContext(Dispatchers.Main) {
                            if (latestTranscription != null) {
                                // 更新 ViewModel 中的 Compose 状态
                                viewModel.summaryTitleState().value = latestTitle ?: newTitle
                                viewModel.summaryContentState().value = latestSummary ?: newContent
                                viewModel.summaryHasChangedState().value = hasChanged
                                
                                // 更新 audioBean
                                val mergedBean = viewModel.mState.value.audioBean
                                // An existing audioBean is changed in place, so the transcript
                                // data already merged into it is kept.
                                if (mergedBean != null) {
                                    mergedBean.summaryTitle = latestTitle ?: newTitle
                                    mergedBean.summaryStr = latestSummary ?: newContent
                                } else {
                                    // With no audioBean yet, the first database row is used as it
                                    // is.
                                    viewModel.mState.value.audioBean = latestTranscription
                                }
                                
                                // 更新 currentItem 的 fileName（用于顶部标题显示）
                                bean.fileName = latestTitle ?: newTitle
                                viewModel.mState.value.currentItem = bean
                                
                                // 手动刷新 WebView 以显示最新数据
                                viewModel.summaryRefreshTimeState().value = System.currentTimeMillis()
                                Timber.i("AudioTranscriptionFragment: 已从数据库重新加载编辑后的总结数据并刷新 WebView")
                            } else {
                                // 如果数据库中没有找到，使用 FragmentResult 中的数据
                                // 更新 ViewModel 中的 Compose 状态
                                if (newTitle.isNotEmpty()) {
                                    viewModel.summaryTitleState().value = newTitle
                                    viewModel.mState.value.audioBean?.summaryTitle = newTitle
                                    // 更新 currentItem 的 fileName
                                    bean.fileName = newTitle
                                    viewModel.mState.value.currentItem = bean
                                }
                                viewModel.summaryContentState().value = newContent
                                viewModel.mState.value.audioBean?.summaryStr = newContent
                                viewModel.summaryHasChangedState().value = hasChanged
                                
                                // 手动刷新 WebView
                                viewModel.summaryRefreshTimeState().value = System.currentTimeMillis()
                                Timber.w("AudioTranscriptionFragment: 数据库未找到最新总结记录，使用 FragmentResult 中的数据刷新 WebView")
                            }
                        }
                    }
                }
            }
        }
    }

    // 保存当前MediaBean引用，用于状态重置
    private var currentMediaBean: MediaBean? = null

    /**
     * 页面暂停时发送恢复通知
     */
    override fun onPause() {
        super.onPause()
        // Without a loaded recording, pause does nothing.
        currentMediaBean?.let { bean ->
            // 1. 恢复通知发送
            viewModel.transcriptionNotificationManager.setForegroundFilePath(null)
            Timber.i("页面进入后台，恢复通知发送: ${bean.path}")
            
            // 2. 检查并重置可能异常的录音状态
            resetRecordingStatus(bean)
        }
    }

    /**
     * 页面恢复时发送暂停通知
     */
    override fun onResume() {
        super.onResume()
        currentMediaBean?.let { bean ->
            // 暂停通知发送
            viewModel.transcriptionNotificationManager.setForegroundFilePath(bean.path)
            Timber.i("页面进入前台，暂停通知发送: ${bean.path}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Playback stops with the view, and full-screen preview is turned off, so a recreated view
        // does not open in that mode.
        viewModel.stopPlay()
        viewModel.fullScreenPreviewState().value=false
    }
}
