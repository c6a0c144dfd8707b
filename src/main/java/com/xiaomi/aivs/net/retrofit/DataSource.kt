/*
 * Runs a suspending call inside a cold Flow. The Flow emits loading before the call starts, then a
 * success or error result built from the call's outcome.
 */
package com.xiaomi.aivs.net.retrofit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

object DataSource {

    private const val OK = 200

    fun <T> getDataResultString(call: suspend () -> T): Flow<DataResult<T?>> {
        return flow {
            emit(DataResult.loading())
            // Any Throwable from call becomes an error result carrying its message. A success is
            // tagged with the fixed code OK, not a status read from the response.
            val result: DataResult<T?> = try {
                val response = call()
                DataResult.success(
                    data = response,
                    code = OK
                )
            } catch (e: Throwable) {
                Timber.e(e, "----http---%s", e.message)
                DataResult.error(
                    message = e.message,
                    e = e
                )
            }
            emit(result)
        }
    }

}
