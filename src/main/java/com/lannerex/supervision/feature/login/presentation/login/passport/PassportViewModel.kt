/*
 * Signs the user in with a Xiaomi account, either through the system account or through a locally
 * added one, and publishes progress to the screen through loginState. Both paths end in
 * onPassportLoginSuccess. That method fetches the user's core info and hands it to
 * onLoginSuccessWaitGotoHome, which requests three service tokens at the same time, builds an
 * AccountInfo, saves it through accountManager and marks the state as logged in. Rx subscriptions
 * are observed on the main thread and collected in disposables, which destroy releases.
 * Construction clears the stored account and may start an automatic system login.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport

import account.AccountManager2
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.login.R
import com.lannerex.supervision.feature.login.presentation.login.FetchCodeState
import com.lannerex.supervision.feature.login.presentation.login.FetchLoginState
import com.lannerex.supervision.feature.login.presentation.login.LoginState
import com.lannerex.supervision.feature.login.presentation.login.passport.user.AccountInfo2
import com.lannerex.supervision.feature.login.presentation.login.passport.user.UserInfoManager
import com.lannerex.supervision.feature.login.presentation.login.passport.user.XiaomiCoreInfo
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.config.ServerConfig
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.showToast
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseResultLaunchComposeFragment
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.xiaomi.passport.servicetoken.ServiceTokenResult
import com.xiaomi.passport.servicetoken.data.XmAccountVisibility
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import timber.log.Timber
import java.io.PrintWriter
import java.io.StringWriter

/**
 * View model for the passport login screen; accountManager is cleared on creation and receives the
 * newly built account after a successful login.
 */
class PassportViewModel(
    private val accountManager: AccountManager2,
    private val appEnvironment: DeviceInfo2
) : BaseViewModel() {

    /**
     * Its fetchServiceToken observable is the token stream that systemLogin subscribes to.
     */
    private var sessionHolder = PassportServiceImpl()
    /**
     * Every subscription made by subscribeWithCallback and subscribeWithLoading is added here in
     * onSubscribe, so destroy can clear them all together.
     */
    private var disposables = CompositeDisposable()
    private var disposable: Disposable? = null

    /**
     * Written only by postLoginInfo through postValue, so it can be set from any thread.
     */
    private val loginInfo = MutableLiveData<LoginInfo>()

    /**
     * Starts from a default LoginState; each update copies it and changes only fetchCodeState or
     * loginFetchState, so the other fields carry over between steps.
     */
    private val mutableLoginState = MutableLiveData(LoginState())

    val loginState = mutableLoginState.asLiveData()

    /**
     * The stored account is cleared before the auto-login check, so any account saved afterwards
     * comes from a login started by this view model.
     */
    init {
        accountManager.clearAccount()
        checkIsNeedAutoLogin()
    }

    /**
     * Runs only on MIUI when the need_auto_login flag is true. The flag is reset to false before
     * systemLogin starts, so one set flag triggers at most one automatic login: a second view
     * model created later finds false and does nothing.
     */
    fun checkIsNeedAutoLogin() = viewModelScope.launch {
        if (DeviceInfo2.isMiui() && MMKVUtils.getBoolean("need_auto_login", false)) {
            MMKVUtils.put("need_auto_login", false)
            systemLogin(false)
        }
    }

    /**
     * Switches the proxy to local mode. If an account already exists, it is removed first and the
     * add step runs only inside the removal callback, so adding never overlaps the removal. The
     * removal result is logged but not checked, so adding goes ahead whatever it reports.
     */
    fun loginToLocal(fragment: BaseResultLaunchComposeFragment) {
        MiAccountProxy.run {
            setUseLocal()
            if (getXiaomiAccount(LibBaseApplication.instance) == null) {
                Timber.i("localLogin,account=null")
                toAddLocalAccount(fragment)
            } else {
                removeXiaomiAccount(fragment) {
                    Timber.d("removeXiaomiAccount:$it")
                    toAddLocalAccount(fragment)
                }
            }
        }
    }

    /**
     * Adds an account for the health service id. On true, login continues as a local login with no
     * token result. On false, only fetchCodeState is set to failed with the LOGIN_FAILED text, and
     * loginFetchState is left as it was.
     */
    private fun toAddLocalAccount(fragment: BaseResultLaunchComposeFragment) {
        MiAccountProxy.addXiaomiAccount(fragment, ServerConfig.getHealthServiceId(), Bundle()) { result ->
            if (result) {
                onPassportLoginSuccess(true, null)
            } else {
                mutableLoginState.updateState {
                    copy(
                        fetchCodeState = FetchCodeState.FetchCodeFailed(LibBaseApplication.instance.getString(R.string.LOGIN_FAILED))
                    )
                }
            }
        }
    }

    /**
     * Fetches the user's core info and continues to onLoginSuccessWaitGotoHome on both success and
     * error; on error null is passed, so login still completes, just without user name or avatar.
     */
    fun onPassportLoginSuccess(isLocal: Boolean, data: ServiceTokenResult?) {
        Timber.d("===success passport login local is : %s", isLocal)
        subscribeWithCallback(UserInfoManager.getInstance().coreInfo,
            object : EmptyResultCallback<XiaomiCoreInfo>() {
                override fun onSuccess(result: XiaomiCoreInfo?) {
                    onLoginSuccessWaitGotoHome(isLocal, result)
                }

                override fun onError(e: Throwable?) {
                    Timber.e("===success passport get userInfo err : %s", e.toString())
                    onLoginSuccessWaitGotoHome(isLocal, null)
                }
            })
    }

    /**
     * Sets loginFetchState to Loading, gathers tokens, saves the account and then sets LoggedIn or
     * LocalLoggedIn; the coroutine runs on the main dispatcher, and the blocking token calls are
     * moved to IO.
     */
    fun onLoginSuccessWaitGotoHome(local: Boolean, userCoreInfo: XiaomiCoreInfo?) {
        launch(Dispatchers.Main) {
            mutableLoginState.updateValue {
                copy(loginFetchState = FetchLoginState.Loading)
            }

            // Starts as a record of zeros and empty strings; the token and user fields are
            // overwritten below once the requests finish.
            val accountInfo = AccountInfo(0L, "", "", "", "", "", "", 0, "", "", "", "", 0L)

            // All three requests are started before the first await, so they run concurrently;
            // awaiting them one after another only waits for the slowest and does not serialize
            // them. Each yields null when no account exists or the token request fails.
            val passInfoDeferred = async(Dispatchers.IO) {
                requestServiceToken(
                    LibBaseApplication.instance,
                    ServerConfig.getAppSid(),
                    false
                )
            }

            val miWearServiceTokenDeferred = async(Dispatchers.IO) {
                requestServiceToken(
                    LibBaseApplication.instance,
                    ServerConfig.getHealthServiceId(),
                    false
                )
            }

            val oauthTokenDeferred = async(Dispatchers.IO) {
                requestServiceToken(
                    LibBaseApplication.instance,
                    "oauth2.0",
                    false
                )
            }

            val localTokenResult = passInfoDeferred.await()
            val miwearTokenResult = miWearServiceTokenDeferred.await()
            val oauthTokenResult = oauthTokenDeferred.await()

            // Tokens are masked as "***", so the logs show only whether a token is present.
            Timber.d("===onLoginSuccess local serviceToken is : %s", localTokenResult?.serviceToken?.let { "***" })
            Timber.d("===onLoginSuccess miwear serviceToken is : %s", miwearTokenResult?.serviceToken?.let { "***" })
            Timber.d("===onLoginSuccess timeDiff is : %s", miwearTokenResult?.timestamp)
            Timber.d("===onLoginSuccess local userId is : %s", miwearTokenResult?.userId)

            // Pass token comes from the app sid, oauth token from the "oauth2.0" sid, and
            // timeDiff, security, cUserId and userId come from the health service result. A
            // missing result leaves its fields null, and timeDiff falls back to 0L.
            accountInfo.run {
                passToken = localTokenResult?.serviceToken
                miWearServiceToken = miwearTokenResult?.serviceToken
                oauthToken = oauthTokenResult?.serviceToken
                timeDiff = miwearTokenResult?.timestamp ?: 0L
                security = miwearTokenResult?.passToken
                cUserId = miwearTokenResult?.userName
                userId = miwearTokenResult?.userId?.toLong()
                userName = userCoreInfo?.userName
                avatarAddress = userCoreInfo?.avatarAddress
            }

            // The account is saved whether or not any of the token requests returned a result.
            accountManager.saveAccount(accountInfo)

            mutableLoginState.updateValue {
                copy(
                    loginFetchState = if (local)
                        FetchLoginState.LocalLoggedIn
                    else
                        FetchLoginState.LoggedIn
                )
            }
        }
    }

    /**
     * Sets Loading, switches the proxy to the system account and subscribes to the service token
     * stream; isTokenValid is passed straight to fetchServiceToken.
     */
    fun systemLogin(isTokenValid: Boolean) {
        mutableLoginState.updateState {
            copy(loginFetchState = FetchLoginState.Loading)
        }
        MiAccountProxy.setUseSystem()
        subscribeWithLoading(
                false,
                sessionHolder.fetchServiceToken(isTokenValid),
                object : EmptyResultCallback<ServiceTokenResult?>() {
                    // Stream errors show a toast with the exception message appended to the
                    // LOGIN_FAILED text and set FetchLoginFailed.
                    override fun onError(e: Throwable) {
                        Timber.d(e)
                        showToast(LibBaseApplication.instance, LibBaseApplication.instance.getString(R.string.LOGIN_FAILED) + e.message, Toast.LENGTH_SHORT)
                        mutableLoginState.updateState {
                            copy(loginFetchState = FetchLoginState.FetchLoginFailed(LibBaseApplication.instance.getString(R.string.LOGIN_FAILED)))
                        }
                    }

                    // Four outcomes: ERROR_NONE continues as a non-local login; a result carrying
                    // an intent only sets FetchLoginFailed, with no toast; any other error shows a
                    // toast, with errorMessage appended when present, and then sets
                    // FetchLoginFailed; a null result shows a plain toast and sets
                    // FetchLoginFailed.
                    override fun onSuccess(result: ServiceTokenResult?) {
                        result?.let { data ->
                            if (data.errorCode == ServiceTokenResult.ErrorCode.ERROR_NONE) {
                                // isSystemAccountMissing is called here only to fill in the log
                                // line.
                                Timber.d("getSystemToken:data.errorCode:ERROR_NONE to onLoginSuccess,isUseLocal:%s", MiAccountProxy.isSystemAccountMissing(LibBaseApplication.instance))
                                Timber.d("serviceToken=====%s", data.serviceToken?.let { "***" })
                                onPassportLoginSuccess(false,data)
                            } else if (data.intent != null) {
                                Timber.i("getSystemToken:data.intent!=null")
                                mutableLoginState.updateState {
                                    copy(loginFetchState = FetchLoginState.FetchLoginFailed(LibBaseApplication.instance.getString(R.string.LOGIN_FAILED)))
                                }
                            } else {
                                if (data.errorMessage != null) {
                                    Timber.d("getSystemToken:data.errorMsg:%s", data.errorMessage)
                                    showToast(LibBaseApplication.instance, 
                                        LibBaseApplication.instance.getString(R.string.LOGIN_FAILED) +
                                                data.errorMessage,
                                        Toast.LENGTH_SHORT
                                    )
                                }else{
                                    Timber.i("getSystemToken:errorMessage=null,data.errorCode:%s", data.errorCode)
                                    showToast(LibBaseApplication.instance, LibBaseApplication.instance.getString(R.string.LOGIN_FAILED), Toast.LENGTH_SHORT)
                                }
                                mutableLoginState.updateState {
                                    copy(loginFetchState = FetchLoginState.FetchLoginFailed(LibBaseApplication.instance.getString(R.string.LOGIN_FAILED)))
                                }
                            }
                        } ?: apply {
                            // Reached when the result is null, because the let block is skipped.
                            Timber.i("getSystemToken:data==null")
                            showToast(LibBaseApplication.instance, LibBaseApplication.instance.getString(R.string.LOGIN_FAILED), Toast.LENGTH_SHORT)
                            mutableLoginState.updateState {
                                copy(loginFetchState = FetchLoginState.FetchLoginFailed(LibBaseApplication.instance.getString(R.string.LOGIN_FAILED)))
                            }
                        }

                    }
                })
    }

    /**
     * Disposes the tracked subscription while it is still active and clears all kept
     * subscriptions, so calling this more than once is harmless.
     */
    fun destroy() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        disposables.clear()
    }

    /**
     * Blocking call, so it must run off the main thread; here it is only called inside
     * async(Dispatchers.IO). It returns AccountInfo2 only for ERROR_NONE and returns null for no
     * account, any other error, or ERROR_USER_INTERACTION_NEEDED. In that last case the intent is
     * only logged and never launched.
     */
    @WorkerThread
    private fun requestServiceToken(context: Context, sid: String, invalidate: Boolean): AccountInfo2? {
        val miAccountProxy = MiAccountProxy
            val account = miAccountProxy.getXiaomiAccount(context)
            if (account == null) {
                Timber.d(
                    "getSystemToken,account==null,invalidate=%b,isLocal:%b", invalidate,
                    miAccountProxy.isSystemAccountMissing(context)
                )
                return null
            }
            // refresh takes the invalidate flag; every call in this class passes false, so cached
            // tokens may be returned.
            val tokenResult = miAccountProxy.getServiceToken(context, account, sid, refresh = invalidate)
            if (tokenResult?.errorCode == ServiceTokenResult.ErrorCode.ERROR_NONE) {
                // Falls back to the account name when the token result has no userId.
                val userId = tokenResult.userId ?: account.name
                Timber.d("TOKEN__userid:" + userId + "serviceToken:" + tokenResult.serviceToken?.let { "***" })
                return AccountInfo2.of(userId, tokenResult.cUserId, tokenResult.serviceToken, tokenResult.security)
            } else if (tokenResult?.errorCode == ServiceTokenResult.ErrorCode.ERROR_USER_INTERACTION_NEEDED) {
                if (tokenResult.intent != null) {
                    Timber.d(
                        "getSystemToken,sendBroadCast,invalidate=%b,isLocal:%b", invalidate,
                        miAccountProxy.isSystemAccountMissing(context)
                    )
                }
            }
            Timber.d(
                "getSystemToken,errorCode=%s,invalidate=%b,isLocal:%b\n",
                tokenResult?.errorCode,
                invalidate,
                miAccountProxy.isSystemAccountMissing(context)
            )
            return null
    }

    /**
     * Prints the stack trace into a StringWriter; if that throws, the other exception's message is
     * returned instead, and that message can be null.
     */
    private fun stackTraceToString(e: Throwable): String? {
        var exceptionStr: String?
        try {
            val out = StringWriter()
            val writer = PrintWriter(out, true)
            e.printStackTrace(writer)
            writer.flush()
            out.flush()
            exceptionStr = out.toString()
        } catch (e2: Exception) {
            exceptionStr = e2.message
        }
        return exceptionStr
    }

    /**
     * Codes that handleVisibility stores in LoginInfo.code; DEFAULT_TYPE equals TYPE_NONE (0x00).
     */
    object LoginPhase {
        const val TYPE_NONE = 0x00
        const val TYPE_SYSTEM = 0x01
        const val TYPE_LOCAL = 0x02
        const val TYPE_ACCOUNT = 0x03
        const val TYPE_OTHER = 0x04

        const val DEFAULT_TYPE = TYPE_NONE
    }

    /**
     * The account is non-null only for the TYPE_ACCOUNT case posted by handleVisibility.
     */
    data class LoginInfo(var code: Int, var account: XmAccountVisibility? = null)

    private fun postLoginInfo(code: Int, account: XmAccountVisibility? = null) {
        val info = LoginInfo(code, account)
        loginInfo.postValue(info)
    }

    /**
     * Maps the visibility result to a phase: ERROR_NONE with a visible account gives TYPE_ACCOUNT
     * and carries the data; not visible, no account and unknown codes give TYPE_OTHER;
     * pre-Android-O gives TYPE_NONE; no permission gives TYPE_SYSTEM; not supported gives
     * TYPE_LOCAL.
     */
    private fun handleVisibility(data: XmAccountVisibility) {
        with(data) {
            when (errorCode) {
                XmAccountVisibility.ErrorCode.ERROR_NONE -> {
                    if (visible) {
                        postLoginInfo(LoginPhase.TYPE_ACCOUNT, data)
                    } else {
                        postLoginInfo(LoginPhase.TYPE_OTHER, null)
                    }
                }
                XmAccountVisibility.ErrorCode.ERROR_NO_ACCOUNT ->
                    postLoginInfo(LoginPhase.TYPE_OTHER, null)
                XmAccountVisibility.ErrorCode.ERROR_PRE_ANDROID_O ->
                    postLoginInfo(LoginPhase.TYPE_NONE, null)
                XmAccountVisibility.ErrorCode.ERROR_NO_PERMISSION ->
                    postLoginInfo(LoginPhase.TYPE_SYSTEM, null)
                XmAccountVisibility.ErrorCode.ERROR_NOT_SUPPORT ->
                    postLoginInfo(LoginPhase.TYPE_LOCAL, null)
                else ->
                    postLoginInfo(LoginPhase.TYPE_OTHER, null)
            }
        }
    }

    /**
     * Delivers each emitted item to callback.onSuccess on the main thread, and stream errors to
     * onError. Completion is forwarded to callback.onStart, after any onNext. A JSONException
     * thrown by onSuccess is printed and swallowed, so the stream is not ended with an error. A
     * null observable reports IllegalArgumentException to onError at once, on the caller's thread.
     */
    private fun <T> subscribeWithCallback(observable: Observable<T>?, callback: ResultCallback2<T>?) {
        observable?.let {
            it.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<T> {

                        override fun onSubscribe(d: Disposable) {
                            // Keeping the Disposable here is what lets destroy cancel a token or
                            // user-info request that is still in flight.
                            disposables.add(d)
                        }

                        override fun onError(e: Throwable) {
                            callback?.onError(e)
                        }

                        override fun onComplete() {
                            callback?.onStart()
                        }

                        override fun onNext(t: T & Any) {
                            try {
                                callback?.onSuccess(t)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    })
        } ?: run {
            callback?.onError(IllegalArgumentException("observable is null"))
        }
    }

    /**
     * Same delivery rules as subscribeWithCallback: main-thread callbacks, completion forwarded to
     * onStart, JSONException swallowed, and a null observable reported through onError.
     */
    private fun <T> subscribeWithLoading(
            isNeedShowLoading: Boolean,
            observable: Observable<T>?,
            callback: ResultCallback2<T>?
    ) {
        observable?.let {
            it.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<T> {
                        override fun onSubscribe(d: Disposable) {
                            // Tracked in the same disposables set, so destroy also ends the system
                            // token subscription that systemLogin starts.
                            disposables.add(d)
                        }

                        override fun onError(e: Throwable) {
                            callback?.onError(e)
                        }

                        override fun onComplete() {
                            callback?.onStart()
                        }

                        override fun onNext(t: T & Any) {
                            try {
                                callback?.onSuccess(t)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    })
        } ?: run {
            callback?.onError(IllegalArgumentException("observable is null"))
        }
    }
}
