/*
 * Turns the DataResult values of the bind-verify request flow into the outcome of a suspended
 * continuation, so the waiting coroutine gets either the BindVerifyResult or an exception.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.lib.channel.data.model.BindVerifyResult
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import kotlin.coroutines.resumeWithException

class BindVerifyCollector(
    private val continuation: CancellableContinuation<BindVerifyResult>
) : FlowCollector<DataResult<BindVerifyResult>> {
    override suspend fun emit(value: DataResult<BindVerifyResult>) {
        handleResult(value)
    }

    private suspend fun handleResult(it: DataResult<BindVerifyResult>) {
        when {
            // A loading result only logs and leaves the continuation pending, so a later emission
            // must resume it.
            it.isLoading() -> Timber.d("server api 3 bindKeys isLoading")
            it.isSuccess() -> {
                Timber.d("server api 3 bindKeys succ %s", it.data.toString())
                val bindVerifyResult = it.data
                // A success that carries null data is treated as a failure and is never resumed
                // with null.
                if (bindVerifyResult != null) {
                    continuation.resumeSafely(bindVerifyResult, null)
                } else {
                    continuation.resumeWithException(IllegalStateException("SV bindVerify 接口数据异常！"))
                }
            }

            else -> {
                Timber.e("server api 3 bindKeys Fail %s", it.e.toString())
                continuation.resumeWithException(IllegalStateException("SV bindVerify 接口请求异常！"))
            }
        }
    }
}
