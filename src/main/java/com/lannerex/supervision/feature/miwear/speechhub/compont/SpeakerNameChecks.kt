package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.xiaomi.aivs.capability.CheckInputTextResult
import com.xiaomi.aivs.utils.NetWorkUtil

private const val NAME_CHECK_TIMEOUT_MS = 5000L

/** Why a speaker name can't be used (blank or longer than maxLength), or "" when it can. */
internal fun checkNameInvalidInput(context: Context, name: String, maxLength: Int): String = when {
    name.trim().isEmpty() -> context.getString(R.string.text_rename_is_empty)
    name.length > maxLength -> context.getString(R.string.text_rename_speaker_over_limit)
    else -> ""
}

/**
 * Why a renamed speaker name can't be used, or "" when it can. An unchanged or already used name
 * passes; a new one goes through the sensitive-content check, which needs the network.
 */
internal suspend fun checkNameInvalidInputWithOriText(
    context: Context,
    oriText: String,
    name: String,
    viewModel: AudioTranscriptionViewModel,
): String {
    if (name == oriText || name in viewModel.speakerNameHistory.value) return ""
    if (!NetWorkUtil.isNetWorkValidated(context)) return context.getString(R.string.text_no_network_for_check)
    val (text, result) = viewModel.checkSensitiveContent(name, NAME_CHECK_TIMEOUT_MS)
    return when (result) {
        CheckInputTextResult.FAILED -> "[$text]" + context.getString(R.string.text_check_sensitive_content_failed)
        CheckInputTextResult.TIMEOUT -> context.getString(R.string.text_check_sensitive_content_timeout)
        else -> ""
    }
}
