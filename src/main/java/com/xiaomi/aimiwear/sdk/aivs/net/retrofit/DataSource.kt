/*
 * Runs a suspending call inside a cold Flow, emitting loading first, then either success with code
 * 200 or an error holding the thrown message and cause.
 */
package com.xiaomi.aimiwear.sdk.aivs.net.retrofit

import com.xiaomi.aimiwear.sdk.base.log.aiLogE

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object DataSource {
    fun <T> getDataResultString(
        call: suspend () -> T
    ): Flow<DataResult<T>> = flow {
        emit(DataResult.loading())
        val response = try {
            call()
        } catch (throwable: Throwable) {
            // Rethrown so that cancelling the collector ends the flow instead of emitting an
            // error.
            if (throwable is CancellationException) throw throwable
            aiLogE("----http---${throwable.message}", throwable)
            emit(DataResult.error(throwable.message, e = throwable))
            return@flow
        }
        emit(DataResult.success(response, 200))
    }

}
