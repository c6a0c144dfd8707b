/*
 * Reports an unbind request's outcome to a waiting Boolean continuation, resuming it with true on
 * success and false on error.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UnBindCollector(
    private val continuation: CancellableContinuation<Boolean>
) : FlowCollector<DataResult<Boolean>> {
    override suspend fun emit(value: DataResult<Boolean>) {
        handleResult(value)
    }

    private suspend fun handleResult(it: DataResult<Boolean>) {
        Timber.d("SV OOB确认后向设备发命令同步数据失败 发送解绑请求给服务器端 结果 %s", it)
        // Every emission is logged first. A result that is neither success nor error, such as
        // loading, leaves the continuation pending.
        when {
            it.isSuccess() -> {
                continuation.resumeSafely(true, null)
            }
            it.isError() -> {
                continuation.resumeSafely(false, null)
            }
        }
    }
}
