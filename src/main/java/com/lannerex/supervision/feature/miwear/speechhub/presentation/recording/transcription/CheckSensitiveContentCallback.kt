/*
 * Turns a two-argument check-text callback into the result of a suspended call, pairing the
 * checked text with SUCCESS or FAILED and resuming the waiting continuation.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.xiaomi.ai.capability.request.model.CheckTextInputResponse
import com.xiaomi.aivs.capability.CheckInputTextResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

internal class CheckSensitiveContentCallback(
    private val inputText: String,
    private val cont: CancellableContinuation<Pair<String, CheckInputTextResult>>
) : (Boolean, CheckTextInputResponse?) -> Unit {

    override fun invoke(success: Boolean, res: CheckTextInputResponse?) {
        val data = res?.data
        // A failed call, a missing payload or a blocked verdict all give FAILED; only the failed
        // call is logged.
        val pair: Pair<String, CheckInputTextResult> = if (!success || data == null || data.isBlock) {
            if (!success) {
                Timber.i("checkInputText failed res -> $res")
            }
            Pair(inputText, CheckInputTextResult.FAILED)
        } else {
            Pair(inputText, CheckInputTextResult.SUCCESS)
        }
        // A continuation can be resumed only once, so each instance must be invoked at most once.
        cont.resume(pair)
    }
}
