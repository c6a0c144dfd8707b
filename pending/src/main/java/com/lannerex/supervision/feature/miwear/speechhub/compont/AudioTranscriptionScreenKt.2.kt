package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.ImageShare
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.RecordShareHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEffect
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import com.lannerex.supervision.library.statistic.O95Statistic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale

private const val DefaultSpacing = 20

// Maps an error code to its message and whether a retry is offered.
private fun errorMessageFor(code: Int): Pair<String, Boolean> {
    val appContext = LibBaseApplication.instance

    // Only -1, 204, 411, 421 and 443 have their own messages. Any other code, e.g. 500, gets the
    // SYSTEM message with "500" filled in.
    val answer = when (code) {
        -1 -> Pair(
            appContext.getString(ErrorCode.NET_WORK_ERROR.reason),
            ErrorCode.NET_WORK_ERROR.showRetry
        )

        204 -> Pair(
            appContext.getString(ErrorCode.TRANS_EMPTY.reason),
            ErrorCode.TRANS_EMPTY.showRetry
        )

        411 -> Pair(
            appContext.getString(ErrorCode.SENSITIVE_IMG.reason),
            ErrorCode.SENSITIVE_IMG.showRetry
        )

        421 -> Pair(
            appContext.getString(ErrorCode.SENSITIVE.reason),
            ErrorCode.SENSITIVE.showRetry
        )

        443 -> Pair(
            appContext.getString(ErrorCode.SUMMARY_FAIL.reason),
            ErrorCode.SUMMARY_FAIL.showRetry
        )

        else -> Pair(
            appContext.getString(ErrorCode.SYSTEM.reason, code.toString()),
            ErrorCode.SYSTEM.showRetry
        )
    }

    return answer
}

private fun getPageState(state: MutableState<AudioTranscriptionViewModel.PageState>): AudioTranscriptionViewModel.PageState {
    return state.value
}

// Guesses the image MIME type from the file extension, falling back to JPEG.
private fun imageMimeType(fileName: String, fallbackName: String): String {
    // An empty fileName falls back to fallbackName. Locale.ROOT keeps the lowercasing independent
    // of the device locale, so "Photo.WEBP" gives "image/webp".
    val lowerName = (if (fileName.isEmpty()) fallbackName else fileName).lowercase(Locale.ROOT)
    return when {
        lowerName.endsWith(".png") -> "image/png"
        lowerName.endsWith(".webp") -> "image/webp"
        lowerName.endsWith(".gif") -> "image/gif"
        lowerName.endsWith(".bmp") -> "image/bmp"
        else -> "image/jpeg"
    }
}

private fun setPageState(
    state: MutableState<AudioTranscriptionViewModel.PageState>,
    value: AudioTranscriptionViewModel.PageState
) {
    state.value = value
}

fun handleEffect(
    viewModel: AudioTranscriptionViewModel,
    effect: AudioTranscriptionEffect?,
    context: Context,
    scope: CoroutineScope,
    navigator: NavController
) {
    Timber.i("handleEffect $effect")

    if (effect is AudioTranscriptionEffect.ShareAudioItem) {
        val mediaBean = effect.bean
        val path = mediaBean.path
        // With a null path nothing is shared and no message is shown.
        if (path != null) {
            RecordShareHelper.shareOgg(context, mediaBean, path)
        }
    } else if (effect is AudioTranscriptionEffect.ShareLink) {
        // The summary state is reset whether or not the link was built; only a failure reaches the
        // toast below.
        viewModel.resetSummaryState(isResetAutoSummary = false)
        if (effect.success) {
            val link = effect.link
            val shareLink = WebPageHelper.buildShareUrl(link)
            ShareHelper.shareText(context, shareLink, null, "分享到")
            return
        }
        launchToast(context, R.string.libs_toast_tip_get_pic_link_failed)
    } else if (effect is AudioTranscriptionEffect.ShareImage) {
        // A success flag with a null image counts as a failure too: the summary state is reset and
        // a toast shown.
        if (!effect.success || effect.image == null) {
            viewModel.resetSummaryState(isResetAutoSummary = false)
            launchToast(context, R.string.libs_toast_tip_pic_gen_failed)
            return
        }
        val bitmap = effect.image
        val jobStop = viewModel.transcriptionJob
        if (jobStop != null) {
            // Any job held in transcriptionJob is cancelled before the new share job is started
            // and tracked in its place.
            jobStop.cancel()
        }
        if (effect.needPreview) {
            val jobAdd = scope.launch(Dispatchers.IO) {
                // The current item is read on the IO thread when the job runs, not when the effect
                // arrives; a null item passes a null file name.
                val item = viewModel.mState.value.currentItem
                ImageShare.saveBitmapToFile(context, bitmap, item?.fileName)
                // Read only after saveBitmapToFile returns, so the path refers to the bitmap just
                // written.
                val filePath = ImageShare.cachedFilePath
                // The upload runs on the main thread, after the file is written on IO.
                withContext(Dispatchers.Main) {
                    uploadShareLink(
                        viewModel = viewModel,
                        path = filePath,
                        context = context,
                        navigator = navigator
                    )
                }
            }
            viewModel.trackJob(jobAdd)
            return
        }
        val redirectToAccountManager = scope.launch(Dispatchers.IO) {
            val item = viewModel.mState.value.currentItem
            // With no current item, the share file is named after the current epoch milliseconds,
            // e.g. "1700000000000".
            val picFileName = item?.fileName ?: System.currentTimeMillis().toString()
            ImageShare.shareBitmap(context, bitmap, picFileName, shareResultCallback(viewModel, context))
        }
        viewModel.trackJob(redirectToAccountManager)
    } else if (effect is AudioTranscriptionEffect.Dismiss) {
        // popBackStack returns false when nothing could be popped; that result is only logged.
        val isOpened = navigator.popBackStack()
        Timber.tag("NavController").d("pop() $isOpened")
    }
}

@Composable
private fun TabSummary(
    scope: ConstraintLayoutScope,
    model: AudioTranscriptionViewModel,
    transOrSummaryFail: AudioTranscriptionViewModel.DialogEvent,
    title: ConstrainedLayoutReference,
    progressView: ConstrainedLayoutReference,
    webContent: ConstrainedLayoutReference,
    summaryTips: ConstrainedLayoutReference,
    bottomBtn: ConstrainedLayoutReference,
    failRef: ConstrainedLayoutReference,
    fragmentLifecycle: Lifecycle
) {
    val popbackStack = model.isSummaryEnabled
    // Progress takes priority over a summary failure, and the failure over the summary content.
    if (popbackStack) {
        TranscriptionInProgress(scope, progressView, title, bottomBtn, 2)
    } else if (transOrSummaryFail is AudioTranscriptionViewModel.DialogEvent.SummaryFail) {
        TransliterateFail(
            scope = scope,
            model = model,
            summaryFail = transOrSummaryFail,
            titleState = title,
            bottomReference = bottomBtn,
            synthesisFailureMsgState = failRef
        )
    } else {
        ShowSummary(
            scope = scope,
            model = model,
            titleState = title,
            viewPriceState = webContent,
            closeState = summaryTips,
            transliterationState = bottomBtn,
            transcriptionProcessRef = progressView,
            summaryProcess = failRef,
            fragmentLifecycle = fragmentLifecycle
        )
        // Exposure is recorded only on the branch that shows the summary content.
        O95Statistic.exposeNamedSheet("Summary_Content")
    }
}

private fun resetDistinguishSpeakersAndTemplate(model: AudioTranscriptionViewModel) {
    // The update runs 100 ms later on the view model's scope, so it is cancelled if the view model
    // is cleared first.
    model.viewModelScope.launch {
        delay(100)
        model.speakerPanelVisible.value = true
        model.templateType.value = "abstractAutopilot"
        model.titleState.value = "zh-CN"
        model.distinguishText.value = ""
    }
}
