/*
 * Resolves a suspended continuation from the bind-keys request flow. A successful result first
 * asks SVBindHandler to move to the Pairing state, then resumes the waiting coroutine with the
 * BindKeysResult or with an exception.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.lib.channel.data.model.BindKeysResult
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import kotlin.coroutines.resumeWithException

class StartOOBCollector(
    private val handler: SVBindHandler,
    private val continuation: CancellableContinuation<BindKeysResult>
) : FlowCollector<DataResult<BindKeysResult>> {
    override suspend fun emit(value: DataResult<BindKeysResult>) {
        handleResult(value)
    }

    private suspend fun handleResult(it: DataResult<BindKeysResult>) {
        when {
            // A loading emission only logs and leaves the continuation pending for the next value.
            it.isLoading() -> Timber.d("StartOOB server api 2 bindKeys isLoading")
            it.isSuccess() -> {
                // Pairing is posted on every success before the data is checked, so it is posted
                // even when the data is null.
                handler.postAction(SVAction.SyncStateAction(SVConnectState.Pairing))
                val bindKeysResult = it.data
                if (bindKeysResult != null) {
                    continuation.resumeSafely(bindKeysResult, null)
                } else {
                    continuation.resumeWithException(IllegalStateException("SV awaitStartOOB bindKeys 数据异常！"))
                }
            }

            else -> continuation.resumeWithException(IllegalStateException("SV awaitStartOOB bindKeys 数据请求异常！"))
        }
    }
}
