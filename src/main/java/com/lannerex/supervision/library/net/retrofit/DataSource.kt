/*
 * Wraps suspend network calls in cold flows of DataResult, and each flow emits a loading item
 * before any outcome. getDataResult checks connectivity and then sorts the RestResult by its code.
 * On a 401 it refreshes the service token through the login proxy and retries once through
 * getDataResultWithoutTokenUpdate, which has no refresh path of its own, so retries cannot loop.
 * updateServiceTokenSuspend turns the callback-based updateServiceToken, which runs on a
 * GlobalScope IO coroutine, into a suspend call. A 403 shows a toast and posts UnLoginEvent on
 * EventBus, and getMiWearDataResult works from a raw Retrofit Response instead of a RestResult.
 */
package com.lannerex.supervision.library.net.retrofit

import android.annotation.SuppressLint
import android.widget.Toast
import app.host.R2
import com.lannerex.supervision.library.base.basecommon.config.ErrorCodes
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.net.proxy.ILoginModuleProxy
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import locator.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * Holds no state, and each builder returns a cold flow, so every collection runs the call again.
 */
object DataSource {

    /**
     * For a 403 body code the flow ends after loading with no result item, and the caller learns
     * of it only through UnLoginEvent.
     */
    @SuppressLint("StaticFieldLeak")
    fun <T> getDataResult(call: suspend () -> RestResult<T>): Flow<DataResult<T>> {
        return flow {
            emit(DataResult.loading())
            try {
                // Checking before the call means no request is made while offline, and the error
                // carries null data, code and error.
                if (!NetWorkUtil.isNetworkAvailable(LibBaseApplication.instance)) {
                    emit(DataResult.error(LibBaseApplication.instance.getString(R2.string.No_Network), null, null, null))
                    return@flow
                }
                val response = call.invoke()
                Timber.d("----http---data=%s---msg=%s", response.data, response.message)
                when {
                    // Both conditions must hold, so a body with code 200 but null data goes to the
                    // else branch as an error whose message comes from ErrorCodes for 200.
                    response.data != null && 200 == response.code -> {
                        emit(DataResult.success(response.data, response.code))
                    }

                    // Emits the single retry's outcome, which is a success or error item produced
                    // after the token refresh.
                    401 == response.code -> {
                        emit(updateServiceTokenSuspend(call))
                    }

                    403 == response.code -> {
                        launchToast(
                            LibBaseApplication.instance,
                            app.host.R2.string.NOT_LOGIN,
                            Toast.LENGTH_LONG
                        )
                        EventBus.getDefault().post(UnLoginEvent())
                    }

                    else -> {
                        emit(
                            DataResult.error(
                                message = LibBaseApplication.instance.getString(ErrorCodes.getLoginErrorResId(response.code)),
                                data = response.data,
                                code = response.code
                            )
                        )
                    }
                }
            } catch (throwable: Throwable) {
                Timber.e("----http---error=%s", throwable.toStackTraceString())
                // For a 401 the collector sees loading, then this error, then the retry's result,
                // so it gets two outcome items.
                if (throwable is HttpException) {//这里是网络异常错误，!!!500也属于这里
                    val code = throwable.code()
                    Timber.e("----HttpException---code:" + throwable.code())
                    emit(
                        DataResult.error(
                            message = LibBaseApplication.instance.getString(ErrorCodes.getLoginErrorResId(code)),
                            data = null,
                            code = throwable.code(),
                            error = throwable
                        )
                    )
                    if (401 == code) {
                        emit(updateServiceTokenSuspend(call))
                    } else if (403 == code) {
                        launchToast(
                            LibBaseApplication.instance,
                            app.host.R2.string.NOT_LOGIN,
                            Toast.LENGTH_LONG
                        )
                        EventBus.getDefault().post(UnLoginEvent())
                    }
                } else {//其他异常错误
                    emit(
                        DataResult.error(
                            message = LibBaseApplication.instance.getString(app.host.R2.string.Request_Error),
                            data = null,
                            code = null,
                            error = throwable
                        )
                    )
                }
            }
        }
    }


    /**
     * Same flow as getDataResult minus all 401 and 403 handling. Only updateServiceToken uses it,
     * so a second 401 becomes a plain error instead of another refresh.
     */
    private fun <T> getDataResultWithoutTokenUpdate(call: suspend () -> RestResult<T>): Flow<DataResult<T>> {
        return flow {
            emit(DataResult.loading())
            try {
                if (!NetWorkUtil.isNetworkAvailable(LibBaseApplication.instance)) {
                    emit(DataResult.error(LibBaseApplication.instance.getString(R2.string.No_Network), null, null, null))
                    return@flow
                }
                val response = call.invoke()
                Timber.d("----device---data=%s---msg=%s", response.data, response.message)
                if (response.data != null && 200 == response.code) {
                    emit(DataResult.success(response.data, response.code))
                } else {
                    emit(
                        DataResult.error(
                            message = LibBaseApplication.instance.getString(ErrorCodes.getLoginErrorResId(response.code)),
                            data = response.data,
                            code = response.code
                        )
                    )
                }
            } catch (throwable: Throwable) {
                Timber.e("----device---error=%s", throwable.toStackTraceString())
                if (throwable is HttpException) {
                    val code = throwable.code()
                    emit(
                        DataResult.error(
                            message = LibBaseApplication.instance.getString(ErrorCodes.getLoginErrorResId(code)),
                            data = null,
                            code = throwable.code(),
                            error = throwable
                        )
                    )
                } else {
                    emit(
                        DataResult.error(
                            message = LibBaseApplication.instance.getString(app.host.R2.string.Request_Error),
                            data = null,
                            code = null,
                            error = throwable
                        )
                    )
                }
            }
        }
    }

    /**
     * Suspends until updateServiceToken calls back and resumes with the DataResult it was given. A
     * null code on failure is looked up as 0 in ErrorCodes.
     */
    private suspend fun <T> updateServiceTokenSuspend(call: suspend () -> RestResult<T>): DataResult<T> =
        suspendCancellableCoroutine { con ->
            updateServiceToken(call) { isSuccess, result ->
                if (isSuccess) con.resume(
                    DataResult.success(
                        result.data,
                        result.code
                    )
                )
                else con.resume(
                    DataResult.error(
                        message = LibBaseApplication.instance.getString(ErrorCodes.getLoginErrorResId(result.code ?: 0)),
                        data = result.data,
                        code = result.code
                    )
                )
            }
        }

    /**
     * Runs on Dispatchers.IO in GlobalScope, so the refresh is not tied to the collector's scope.
     * It updates the token through the proxy from ServiceLocator and then collects the retry flow.
     * Loading items are neither success nor error and are skipped.
     */
    private fun <T> updateServiceToken(
        call: suspend () -> RestResult<T>,
        callback: (
            isSuccess: Boolean,
            result: DataResult<T>
        ) -> Unit
    ): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            // Records that the callback has run, so onFailure cannot call it a second time and
            // resume the continuation twice.
            var delivered = false
            runCatching {
                val result: ILoginModuleProxy = ServiceLocator.get(ILoginModuleProxy::class.java)
                result.updateWearServiceTokenProxy()
                getDataResultWithoutTokenUpdate { call() }.collect {
                    // The retry flow emits one outcome after loading, so the callback runs once
                    // here unless an exception comes first.
                    if (it.isSuccess()) { delivered = true; callback(true, it) } else if (it.isError()) {
                        delivered = true
                        callback(false, it)
                        // A 401 or 403 after a fresh token is treated as a lost session, so the
                        // user is told and logged out through UnLoginEvent.
                        if (401 == it.code || 403 == it.code) {
                            launchToast(
                                LibBaseApplication.instance,
                                app.host.R2.string.NOT_LOGIN,
                                Toast.LENGTH_LONG
                            )
                            EventBus.getDefault().post(UnLoginEvent())
                        }
                    }
                }
            }.onFailure {
                // Covers failures from the proxy lookup, the token update or the collection
                // itself. Without this the suspended caller would never be resumed.
                if (!delivered) callback(
                    false,
                    DataResult.error(
                        message = LibBaseApplication.instance.getString(app.host.R2.string.Request_Error),
                        data = null,
                        code = null,
                        error = it
                    )
                )
            }
        }

    }

    /**
     * Does no connectivity or code check, so any returned value becomes a success with code 200.
     * The error message is throwable.message, which may be null.
     */
    fun <T> getDataResultString(call: suspend () -> T): Flow<DataResult<T>> {
        return flow {
            emit(DataResult.loading())
            try {
                val response = call.invoke()
                emit(DataResult.success(response, 200))
            } catch (throwable: Throwable) {//这里包括网络异常和其他异常
                Timber.e("----http---%s", throwable.toStackTraceString())
                emit(DataResult.error(throwable.message, data = null, error = throwable, code = null))
            }
        }
    }

    /**
     * Success needs a non-null result field and body.isSuccess(). On error the body's message and
     * code are used when present, and otherwise the HTTP status message and code.
     */
    fun <T> getMiWearDataResult(call: suspend () -> Response<RestResult<T>>): Flow<DataResult<T>> {
        return flow {
            emit(DataResult.loading())
            try {
                if (!NetWorkUtil.isNetworkAvailable(LibBaseApplication.instance)) {
                    emit(DataResult.error(LibBaseApplication.instance.getString(R2.string.No_Network), null, null, null))
                    return@flow
                }
                val response = call.invoke()
                val body = response.body()
                // The server Date header is kept for timeDiff on errors, and an empty string is
                // passed when it is missing.
                val date = response.headers()["Date"]
                Timber.d(
                    "----http---code=" + response.code() + "timeDiff=" + date + ",data=" + body?.result + ",code=" + body?.code + ",msg=" + body?.message
                )
                // Retrofit's body() is null for non-2xx responses, so those statuses land in the
                // else branch with the HTTP code.
                if (body?.result != null && body.isSuccess()) {
                    emit(DataResult.success(body.result, body.code))
                } else {
                    emit(
                        DataResult.error(
                            message = body?.message ?: response.message(),
                            data = body?.data,
                            code = body?.code ?: response.code(),
                            timeDiff = TimeUtils2.parseHttpDate(date ?: "")
                        )
                    )
                }
            } catch (throwable: Throwable) {//这里是网络异常错误，!!!500也属于这里
                Timber.e("----http---error=%s", throwable.toStackTraceString())
                // Retrofit methods that return Response do not throw HttpException for non-2xx
                // statuses, so this branch only catches what the call lambda throws itself.
                if (throwable is HttpException) {
                    val code = throwable.code()
                    emit(
                        DataResult.error(
                            message = LibBaseApplication.instance.getString(ErrorCodes.getLoginErrorResId(code)),
                            data = null,
                            code = throwable.code(),
                            error = throwable
                        )
                    )
                } else {
                    // Any other throwable becomes a generic request error with a null code and the
                    // throwable attached.
                    emit(
                        DataResult.error(
                            message = LibBaseApplication.instance.getString(app.host.R2.string.Request_Error),
                            data = null,
                            code = null,
                            error = throwable
                        )
                    )
                }
            }
        }
    }
}
