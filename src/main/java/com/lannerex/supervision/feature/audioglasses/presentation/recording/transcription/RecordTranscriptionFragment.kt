/*
 * Hosts the Compose screen for a single phone recording and loads its saved transcription before
 * the view model starts. On view creation the RecordingPhoneFile is read from the "Record"
 * argument, stored in the view model state, and then the matching database rows are read on the IO
 * dispatcher. Those rows are merged into one SS2RecordTranscriptionBean and a list of SpeakPhrase.
 * Their fields are pushed into the view model, and only then is InitEvent sent on the main thread.
 * The fragment also forwards edited file names to the view model and stops playback when its view
 * is destroyed.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordingPhoneFile
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component.RecordMainScreen
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.SS2RecordTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.SS2RecordTranscriptionBean
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.wearable.core.gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.generic.instance
import timber.log.Timber

class RecordTranscriptionFragment : BaseComposeFragment() {

    /**
     * The view model is resolved through Kodein, and the same instance is shared by the Compose
     * content and the loading code.
     */
    private val viewModel: RecordTranscriptionViewModel by instance()

    override val contentView: @Composable () -> Unit = {
        RecordMainScreen(this, viewModel, findNavController())
    }

    private fun initializeState(
        viewModel: RecordTranscriptionViewModel, bean: RecordingPhoneFile
    ) {
        // This sets a field on the state object currently held and does not replace that object.
        viewModel.mState.value.currentItem = bean
    }

    /**
     * 判断字符串是否是json数据
     */
    private fun isJsonArray(jsonString: String?): Boolean {
        if (jsonString.isNullOrBlank()) return false
        // 不使用 Gson 解析，直接检查字符串结构
        val trimmed = jsonString.trim()
        // Only the first and last characters are checked after trimming, so "[...]" counts as an
        // array and "{...}" does not, whatever lies between them.
        return trimmed.startsWith('[') && trimmed.endsWith(']')
    }

    private fun loadAudioTranscriptionData(
        viewModel: RecordTranscriptionViewModel, bean: RecordingPhoneFile
    ) {
        // The coroutine is bound to the view lifecycle, so it is cancelled if the view is
        // destroyed before loading ends.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            Timber.d("loadAudioTranscriptionData file.path:" + bean.fileDnPath + ",fileName:" + bean.fileName)
            val path: String
            // Rows for a path ending in "pcm" are stored under the MP3 name, so a fileName of
            // "rec1" is looked up at RecordingHelper.getRecordingFilePath("rec1.MP3"). Any other
            // path is used unchanged.
            path = if(bean.fileDnPath.endsWith("pcm")){
                var fileName = bean.fileName
                fileName+=".MP3"
                RecordingHelper.getRecordingFilePath(fileName)
            }else{
                bean.fileDnPath
            }
            Timber.d("loadAudioTranscriptionData convertAfterPath:$path")
            val listAudio = SS2RecordTranscriptionDbHelper.findByPath(path)
            Timber.d("loadAudioTranscriptionData called " + listAudio.size)

            if (listAudio.isNotEmpty()) {
                val ss2AudioBean = SS2RecordTranscriptionBean(0L, path)
                val listItem = ArrayList<SpeakPhrase>()
                // Every non-null row overwrites the summary fields, null values included. With
                // three rows, the third row's summary, ids and template are the ones kept.
                listAudio.forEachIndexed { _, it ->
                    if (it != null) {

                        ss2AudioBean.transcriptionId = it.transcriptionId
                        ss2AudioBean.summaryTaskId = it.summaryTaskId
                        ss2AudioBean.summaryContent = it.summaryContent
                        ss2AudioBean.isDistinguishSpeakers = it.isDistinguishSpeakers
                        ss2AudioBean.summaryTitle = it.summaryTitle
                        ss2AudioBean.summaryTemplate = it.summaryTemplate
                        ss2AudioBean.summaryErrorCode = it.summaryErrorCode

                        // Only non-empty content that is not a JSON array is parsed, as a single
                        // Phrase. Array content and a null parse result add no SpeakPhrase.
                        if (!TextUtils.isEmpty(it.transcriptionContent)) {
                            if (isJsonArray(it.transcriptionContent)) {
                                null
                            } else {
                                gson.fromJson(it.transcriptionContent, Phrase::class.java)
                            }?.let { phrase ->
                                listItem.add(SpeakPhrase(it.objId, it.speakerName ?: "", phrase))
                            }
                        }
                    }
                }
                Timber.d("loadAudioTranscriptionData called audioPhrase:" + listItem.size)
                // A missing id or title becomes an empty string.
                viewModel.transcribeTaskId.value = ss2AudioBean.transcriptionId ?: ""
                viewModel.summaryTaskId.value = ss2AudioBean.summaryTaskId ?: ""
                viewModel.summaryDraft.value = ss2AudioBean.summaryTitle ?: ""
                this@RecordTranscriptionFragment.viewModel.summaryTemplate =
                    ss2AudioBean.summaryTemplate ?: "abstractAutopilot"
                this@RecordTranscriptionFragment.viewModel.summaryErrorCode = ss2AudioBean.summaryErrorCode
                this@RecordTranscriptionFragment.viewModel.fillPhraseList(listItem)
                this@RecordTranscriptionFragment.viewModel.summaryContent.value = ss2AudioBean.summaryContent ?: ""
                // The merged bean's transcript text is taken from the view model after
                // fillPhraseList has run, not from the rows.
                ss2AudioBean.transcriptionContent =
                    this@RecordTranscriptionFragment.viewModel.transcriptText()
                viewModel.distinguishSpeakers.value =
                    ss2AudioBean.isDistinguishSpeakers
                viewModel.mState.value.audioBean = ss2AudioBean
            } else {
                Timber.d("loadAudioTranscriptionData called audioPhrase empty")

                // A null audioBean marks a recording that has no saved transcription rows.
                viewModel.mState.value.audioBean = null
            }
            // InitEvent is sent on the main thread in both branches, after the view model fields
            // are set. requireContext throws if the fragment is no longer attached.
            withContext(Dispatchers.Main) {
                sendInitializationEvent(viewModel, requireContext(), viewLifecycleOwner)
            }
        }
    }

    private fun sendInitializationEvent(
        viewModel: RecordTranscriptionViewModel, context: Context, lifecycleOwner: LifecycleOwner
    ) {
        viewModel.sendEvent(RecordTranscriptionEvent.InitEvent(context, lifecycleOwner))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Playback is stopped whenever the view is torn down.
        viewModel.stopPlay()
    }

    override fun onResume() {
        super.onResume()
        RecordShare.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity window resizes when the soft keyboard opens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        arguments?.let {
            // If the argument is missing or does not wrap a RecordingPhoneFile, nothing is loaded
            // and InitEvent is never sent.
            val bean = it.getBinder("Record")
            val localWeatherCityBean = (bean as? BinderWrapperBean<*>)?.data as? RecordingPhoneFile
            if (localWeatherCityBean != null) {
                // currentItem is set before loading starts, so it is already in place when the
                // load coroutine runs.
                initializeState(viewModel, localWeatherCityBean)
                loadAudioTranscriptionData(viewModel, localWeatherCityBean)
                Timber.d("onViewCreated bean: $localWeatherCityBean")
            }
        }
        SpeakerColors.reset()
        // The new name is stored in the bundle under the request key itself. A null or empty
        // result is ignored.
        setFragmentResultListener("edit_file_name_text") { requestKey, bundle ->
            val result = bundle.getString(requestKey)
            if (result.isNotNullOrEmpty()) {
                Timber.e(" result:$result")
                viewModel.updateFileName(result!!)
            }
        }
    }

}
