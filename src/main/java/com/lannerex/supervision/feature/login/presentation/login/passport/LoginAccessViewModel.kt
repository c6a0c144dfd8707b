/*
 * Runs an account login flow and reports its progress to the UI through two LiveData streams:
 * loginInfo carries an access code picked from an account visibility check, and state carries a
 * LoginState that is copied forward on each change. accessAccount asks PassportServiceImpl for
 * visibility and maps the result to a code. The UI then calls systemLogin or loginToLocal, and on
 * success both reach onPassportLogin. That loads core user info and passes it to
 * onLoginSuccessWaitGotoHome, which fetches three service tokens in parallel, saves an AccountInfo
 * and marks the state logged in. Rx subscriptions collect in disposables until destroy releases
 * them.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import account.AccountManager2
import com.lannerex.supervision.feature.login.R
import com.lannerex.supervision.feature.login.presentation.login.FetchCodeState
import com.lannerex.supervision.feature.login.presentation.login.FetchLoginAccountInfoState
import com.lannerex.supervision.feature.login.presentation.login.FetchLoginState
import com.lannerex.supervision.feature.login.presentation.login.LoginState
import com.lannerex.supervision.feature.login.presentation.login.passport.user.AccountInfo2
import com.lannerex.supervision.feature.login.presentation.login.passport.user.UserInfoManager
import com.lannerex.supervision.feature.login.presentation.login.passport.user.XiaomiCoreInfo
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.config.ServerConfig
import com.lannerex.supervision.library.base.basecommon.extension.showToast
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
 * The init block clears the stored account as soon as an instance is built, and
 * onLoginSuccessWaitGotoHome writes a new one through saveAccount once a login completes.
 */
class LoginAccessViewModel(private val accountManager: AccountManager2, private val appEnvironment: DeviceInfo2) : BaseViewModel()  {

    /**
     * Holds only the visibility subscription from accessAccount. It is kept apart from disposables
     * so a repeated call cancels just its own earlier subscription.
     */
    private var loginDisposable: Disposable? = null

    /**
     * Supplies the Rx sources for the visibility check and for the system-account service token.
     */
    private var accessSubscriber: PassportServiceImpl =
        PassportServiceImpl()


    /**
     * Starts from a default LoginState so the first read has a value. Each update goes through
     * updateValue with a copy that changes one sub-state: fetchCodeState, loginFetchState or
     * loginFetchAccountInfoState.
     */
    private val state = MutableLiveData<LoginState>(LoginState())
    /**
     * Every subscription made by subscribeWithCallback and subscribeWithLoading is added here
     * through onSubscribe, and destroy clears them together.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    private val liveState: LiveData<LoginState> = state.asLiveData()

    init {
        // Runs before any login step, so each new instance starts the flow from a cleared account.
        accountManager.clearAccount()
    }

    /**
     * Only toAddLocalAccount sets this. Once it is true, loginToLocal returns at once, so a second
     * local login in the same instance is skipped.
     */
    private var loginLocalSuccess: Boolean = false

    /**
     * Set only through postLoginInfo with postValue, which accepts calls from any thread. The
     * callbacks in accessAccount are not moved to the main thread first.
     */
    private val loginInfo = MutableLiveData<LoginInfo>()

    /**
     * Returns the mutable holder itself rather than a read-only view.
     */
    fun getLoginInfo(): MutableLiveData<LoginInfo> = loginInfo

    fun getLoginState(): LiveData<LoginState> = liveState

    @SuppressLint("DefaultLocale")
    fun accessAccount() {
        // Marks the code step as loading. accessAccount then reports its outcome only through
        // loginInfo and never moves fetchCodeState on from Loading.
        state.updateValue { copy(fetchCodeState =     FetchCodeState.Loading) }

        // Selects the system account source; loginToLocal switches to the local one with
        // setUseLocal.
        MiAccountProxy.setUseSystem()
        Timber.d("accessAccount phoneVersion:" + Build.VERSION.SDK_INT + ",isSystemLogin:" + MiAccountProxy.isLoggedIn(
            LibBaseApplication.instance
        ))
        // If the callback receives null, only a warning is logged and no code is posted, so
        // observers of loginInfo get nothing from this call.
        accessSubscriber.checkAccountVisibility { observable ->
            if (observable != null) {
                // Each call disposes and replaces loginDisposable, and destroy() disposes it along
                // with the other subscriptions. Empty values, errors and null visibility all end in CODE_4.
                loginDisposable?.dispose()
                loginDisposable = observable.subscribe({ visibility ->
                    if (visibility != null) {
                        Timber.d("doResult:errorCode=%s", visibility.errorCode.toString())
                        // When the StagingAccount flag is set in MMKV, or isMiui returns false,
                        // handleVisibility is bypassed and this branch posts CODE_4.
                        if (!MMKVUtils.getBoolean("StagingAccount", false) && DeviceInfo2.isMiui()) {
                            handleVisibility(visibility)
                        } else {
                            postLoginInfo(AccessCode.CODE_4)
                        }
                    } else {
                        Timber.d("doResult:account=null\n")
                        Timber.d("loginToLocal(),isLogin:\$isLogin")
                        postLoginInfo(AccessCode.CODE_4)
                    }
                }, { throwable ->
                    Timber.d("accessAccount,exception:%s", toStackTraceString(throwable))
                    postLoginInfo(AccessCode.CODE_4)
                }
                ) {
                }
            } else {
                Timber.w(" loginModel.accessAccount observable null.")
            }
        }
    }

    /**
     * Maps a visibility result to one access code. For example, ERROR_NONE with visible true posts
     * CODE_3 and passes the visibility along, while ERROR_NONE with visible false posts CODE_4.
     * CODE_3 is the only case that carries the visibility object.
     */
    private fun handleVisibility(data: XmAccountVisibility) {
        when (data.errorCode) {
            XmAccountVisibility.ErrorCode.ERROR_NONE -> {
                if (data.visible) {
                    postLoginInfo(AccessCode.CODE_3, data)
                } else {
                    postLoginInfo(AccessCode.CODE_4)
                }
            }

            XmAccountVisibility.ErrorCode.ERROR_NO_ACCOUNT -> {
                if (DeviceInfo2.isMiui()) {
                    postLoginInfo(AccessCode.CODE_1)
                } else {
                    postLoginInfo(AccessCode.CODE_4)
                }
            }

            // ERROR_PRE_ANDROID_O is the only outcome that produces CODE_0.
            XmAccountVisibility.ErrorCode.ERROR_PRE_ANDROID_O -> {
                postLoginInfo(AccessCode.CODE_0)
            }

            // The no-permission case shares CODE_1 with the no-account case.
            XmAccountVisibility.ErrorCode.ERROR_NO_PERMISSION -> {
                postLoginInfo(AccessCode.CODE_1)
            }

            // ERROR_NOT_SUPPORT is the only outcome that produces CODE_2.
            XmAccountVisibility.ErrorCode.ERROR_NOT_SUPPORT -> {
                postLoginInfo(AccessCode.CODE_2)
            }

            else -> {
                // Any error code not listed above falls back to CODE_4.
                postLoginInfo(AccessCode.CODE_4)
            }
        }
    }


    /**
     * Builds a new LoginInfo on each call. Visibility defaults to null, and only the CODE_3 call
     * in handleVisibility supplies it.
     */
    private fun postLoginInfo(
        code: Int,
        accountVisibility: XmAccountVisibility? = null
    ) {
        loginInfo.postValue(LoginInfo(code, accountVisibility))
    }




    /**
     * Disposes the visibility subscription, then clears the collected ones. Unlike dispose, clear
     * leaves the CompositeDisposable usable, so later subscriptions can still be added to it.
     */
    fun destroy() {
        if (loginDisposable != null) {
            if (!(loginDisposable as Disposable).isDisposed) {
                (loginDisposable as Disposable).dispose()
            }
        }
        disposables.clear()
    }

    /**
     * 获取serviceToken
     */
    @WorkerThread
    private fun fetchServiceToken(context: Context, sid: String, invalidate: Boolean): AccountInfo2? {
        // Returns null without requesting a token when the proxy gives no account manager or no
        // account.
        val accountManager = MiAccountProxy.getAccountManager(context)
        val account = accountManager?.xiaomiAccount
        if (account == null) {
            Timber.d(
                "getSystemToken,account==null,invalidate=%b,isLocal:%b",
                invalidate,
                MiAccountProxy.isSystemAccountMissing(LibBaseApplication.instance)
            )
            return null
        }
        // refresh receives invalidate, and every caller in this class passes false.
        val result = MiAccountProxy.getServiceToken(
            context, account, sid,
            refresh = invalidate
        )
        // Only ERROR_NONE yields a value. For example, a result whose userId is null makes
        // account.name the user id passed to AccountInfo2.of.
        if (result?.errorCode == ServiceTokenResult.ErrorCode.ERROR_NONE) {
            val userId = result.userId ?: account.name
            Timber.d("TOKEN__userid:" + userId)
            return AccountInfo2.of(
                userId,
                result.cUserId,
                result.serviceToken,
                result.security
            )
        } else if (result?.errorCode == ServiceTokenResult.ErrorCode.ERROR_USER_INTERACTION_NEEDED && result.intent != null) {
            // A result that needs user interaction and carries an intent only adds this log line.
            // It still falls through to the general log below and returns null.
            Timber.d(
                "getSystemToken,sendBroadCast,invalidate=%b,isLocal:%b",
                invalidate,
                MiAccountProxy.isSystemAccountMissing(LibBaseApplication.instance)
            )
        }
        Timber.d(
            "getSystemToken,errorCode=%s,invalidate=%b,isLocal:%b\n",
            result?.errorCode.toString(),
            invalidate,
            MiAccountProxy.isSystemAccountMissing(LibBaseApplication.instance)
        )
        return null
    }


    /**
     * Turns the full stack trace into text for logs and error state. If that conversion throws,
     * the exception's message is returned instead, and that message may be null.
     */
    private fun toStackTraceString(e: Throwable): String? {
        try {
            val stringWriter = StringWriter()
            val pw = PrintWriter(stringWriter, true) /*这里自动flush管理*/
            e.printStackTrace(pw)
            pw.flush()
            stringWriter.flush()
            return stringWriter.toString()
        } catch (error: Exception) {
            return error.message
        }
    }

    /**
     * Loads core user info and reports it only in loginFetchAccountInfoState. Unlike
     * onPassportLogin, it does not go on to fetch tokens or save an account.
     */
    fun waitLogin() {
        val observable = UserInfoManager.getInstance().coreInfo
        subscribeWithCallback(observable, object : EmptyResultCallback<XiaomiCoreInfo?>() {
            public override fun onError(ex: Throwable?) {
                state.updateValue { copy(
                    loginFetchAccountInfoState = FetchLoginAccountInfoState.FetchLoginAccountInfoError(
                        error = toStackTraceString(ex!!)
                    )
                ) }
            }

            public override fun onSuccess(data: XiaomiCoreInfo?) {
                if (data != null) {
                    state.updateValue { copy(loginFetchAccountInfoState = FetchLoginAccountInfoState.FetchLoginAccountInfoSuccess(
                        data
                    ))}
                } else {
                    // A null payload counts as an error with a fixed message, not as success.
                    state.updateValue { copy(loginFetchAccountInfoState = FetchLoginAccountInfoState.FetchLoginAccountInfoError(
                        error = "===loadXiaomiCoreInfo data is null"
                    ))}
                }
            }
        })
    }

    /**
     * Continues after a passport login succeeds. If loading core info fails, the flow still goes
     * on with null user info, so the account is saved with tokens but without user name or avatar.
     */
    private fun onPassportLogin(isLocal: Boolean) {
        Timber.d("===success passport login")
        val observable = UserInfoManager.getInstance().coreInfo
        subscribeWithCallback(observable, object : EmptyResultCallback<XiaomiCoreInfo?>() {
            public override fun onError(ex: Throwable?) {
                Timber.d(
                    "===success passport get userInfo err : %s",
                    ex.toString()
                )
                onLoginSuccessWaitGotoHome(isLocal, null)
            }

            public override fun onSuccess(data: XiaomiCoreInfo?) {
                onLoginSuccessWaitGotoHome(isLocal, data)
            }
        })
    }

    /**
     * Called by systemLogin. It subscribes in the same way as subscribeWithCallback: main-thread
     * delivery, registration in disposables, and the same forwarding of each event.
     */
    private fun <T> subscribeWithLoading(isNeedShowLoading: Boolean, observable: Observable<T>?,
                                         callback: ResultCallback2<T>?
    ) {
        if (observable == null) {
            callback?.onError(IllegalArgumentException("observable is null"))
            return
        }
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<T> {
                public override fun onError(e: Throwable) {
                    callback?.onError(e)
                }

                public override fun onComplete() {
                    callback?.onStart()
                }

                public override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                public override fun onNext(t: T & Any) {
                    try {
                        callback?.onSuccess(t)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Delivers events on the main thread and registers each subscription in disposables so destroy
     * can cancel it. A null observable is reported through onError with an
     * IllegalArgumentException, and nothing is subscribed. onComplete is forwarded as onStart. A
     * JSONException thrown by onSuccess is printed and swallowed, so it does not end the
     * subscription.
     */
    private fun <T> subscribeWithCallback(
        observable: Observable<T>?,
        callback: ResultCallback2<T>?
    ) {
        if (observable == null) {
            callback?.onError(IllegalArgumentException("observable is null"))
            return
        }
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<T> {
                public override fun onError(e: Throwable) {
                    callback?.onError(e)
                }

                public override fun onComplete() {
                    callback?.onStart()
                }

                public override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                public override fun onNext(t: T & Any) {
                    try {
                        callback?.onSuccess(t)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Starts the local account flow. An existing account is removed first, and a new one is added
     * only inside the removal callback, so the add never begins before the removal reports back.
     */
    fun loginToLocal(fragment: BaseResultLaunchComposeFragment) {
        Timber.d("loginToLocal isLoginLocalSuccess:$loginLocalSuccess")
        if (loginLocalSuccess) {
            return
        }
        MiAccountProxy.setUseLocal()
        val account = MiAccountProxy.getXiaomiAccount(LibBaseApplication.instance)
        if (account == null) {
            Timber.d("localLogin,account=null")
            toAddLocalAccount(fragment)
        } else {
            MiAccountProxy.removeXiaomiAccount(fragment) {
                Timber.d("removeXiaomiAccount:$it")
                toAddLocalAccount(fragment)
            }
        }
    }


    /**
     * Adds an account for the health service id with an empty Bundle. A true result marks local
     * login done and continues into onPassportLogin. A false result resets the flag and reports
     * FetchCodeFailed with the LOGIN_FAILED text.
     */
    private fun toAddLocalAccount(fragment: BaseResultLaunchComposeFragment) {
        Timber.d("toAddLocalAccount:$fragment")
        // 构造出Bundle
        val bundle = Bundle()
        MiAccountProxy.addXiaomiAccount(
            fragment,
            ServerConfig.getHealthServiceId()
        , bundle
        ) {
            Timber.d("toAddLocalAccount:$it")
            if (it) {
                loginLocalSuccess = true
                // Passes false, so this path ends in LoggedIn rather than LocalLoggedIn.
                onPassportLogin(false)
            } else {
                loginLocalSuccess = false
                state.updateValue {
                    copy(fetchCodeState = FetchCodeState.FetchCodeFailed(LibBaseApplication.instance.getString(R.string.LOGIN_FAILED)))
                }

            }
        }
    }

    /**
     * Runs on the IO dispatcher and updates state from there through updateValue. It sets Loading,
     * fetches three service tokens at once, copies them into a new AccountInfo and saves it.
     * Finally it sets LocalLoggedIn or LoggedIn according to the local flag.
     */
    fun onLoginSuccessWaitGotoHome(
        local: Boolean,
        userCoreInfo: XiaomiCoreInfo?
    ) {
        launch(Dispatchers.IO) {
            state.updateValue {
                copy(loginFetchState = FetchLoginState.Loading)
            }


            // Starts from placeholder values. The assignments below overwrite most of them, and
            // write null where a token fetch returned null.
            val accountInfo =
                AccountInfo(0L, "", "", "", "", "", "", 0, "", "", "", "", 0L)

            // All three async blocks start before the first await, so the token requests run
            // concurrently on the IO dispatcher. The total wait is about the slowest request, not
            // the sum of all three.
            val passInfoDeferred = async {
                fetchServiceToken(
                    LibBaseApplication.instance,
                    ServerConfig.getAppSid(),
                    false
                )
            }

            val miWearServiceTokenDeferred = async {
                fetchServiceToken(
                    LibBaseApplication.instance,
                    ServerConfig.getHealthServiceId(),
                    false
                )
            }

            val oauthTokenDeferred = async {
                fetchServiceToken(LibBaseApplication.instance, "oauth2.0", false)
            }

            // The order of the awaits does not change the result, because each deferred is already
            // running.
            val passInfo = passInfoDeferred.await()
            val miWearServiceToken = miWearServiceTokenDeferred.await()
            val oauthToken = oauthTokenDeferred.await()

            Timber.d(
                "===onLoginSuccess miwear serviceToken present : %s",
                miWearServiceToken?.serviceToken != null
            )
            Timber.d(
                "===onLoginSuccess timeDiff is : %s",
                miWearServiceToken?.timestamp
            )
            Timber.d(
                "===onLoginSuccess local userId is : %s",
                miWearServiceToken?.userId
            )
            // passToken comes from the app-sid token and oauthToken from the oauth2.0 token.
            // timeDiff, security, cUserId and userId all come from the health-service token. If
            // that token is null, timeDiff becomes 0 and those other fields become null.
            accountInfo.passToken = passInfo?.serviceToken
            accountInfo.miWearServiceToken = miWearServiceToken?.serviceToken
            accountInfo.oauthToken = oauthToken?.serviceToken
            accountInfo.timeDiff = miWearServiceToken?.timestamp ?: 0
            accountInfo.security = miWearServiceToken?.passToken
            accountInfo.cUserId = miWearServiceToken?.userName
            accountInfo.userId = miWearServiceToken?.userId?.toLong()
            // User name and avatar come from core info, which is null when onPassportLogin failed
            // to load it.
            accountInfo.userName = userCoreInfo?.userName
            accountInfo.avatarAddress = userCoreInfo?.avatarAddress

            // The account is saved before the logged-in state is published.
            accountManager.saveAccount(accountInfo)
            state.updateValue {
                copy(loginFetchState = if (local) {
                    FetchLoginState.LocalLoggedIn
                } else {
                    FetchLoginState.LoggedIn
                })
            }
        }
    }

    /**
     * Requests a service token for the system account and passes isTokenValid straight to
     * PassportServiceImpl.fetchServiceToken. ERROR_NONE continues to onPassportLogin. Every other
     * outcome, including an error, ends in FetchLoginFailed with the LOGIN_FAILED text.
     */
    fun systemLogin(isTokenValid: Boolean) {
        state.updateValue { copy(loginFetchState = FetchLoginState.Loading) }
        MiAccountProxy.setUseSystem()
        val observable = accessSubscriber.fetchServiceToken(isTokenValid)
        subscribeWithLoading(false, observable, object : EmptyResultCallback<ServiceTokenResult>() {
            public override fun onError(ex: Throwable?) {
                Timber.d("doError")
                Timber.d(ex)
                showToast(LibBaseApplication.instance, LibBaseApplication.instance.getString(R.string.LOGIN_FAILED) + ex!!.message, 0)
                state.updateValue { copy(
                    loginFetchState = FetchLoginState.FetchLoginFailed(LibBaseApplication.instance.getString(R.string.LOGIN_FAILED))
                ) }
            }

            public override fun onSuccess(data: ServiceTokenResult?) {
                Timber.d("doResult")
                if (data != null) {
                    if (data.errorCode == ServiceTokenResult.ErrorCode.ERROR_NONE) {
                        Timber.d(
                            "getSystemToken:data.errorCode:ERROR_NONE to onLoginSuccess,isUseLocal:%s",
                            MiAccountProxy.isSystemAccountMissing(LibBaseApplication.instance)
                        )
                        Timber.d("serviceToken present=====%s", data.serviceToken != null)
                        onPassportLogin(false)
                    } else if (data.intent != null) {
                        Timber.d("getSystemToken:data.intent!=null")
                        state.updateValue { copy(
                            loginFetchState = FetchLoginState.FetchLoginFailed(LibBaseApplication.instance.getString(R.string.LOGIN_FAILED))
                        ) }
                    } else if (data.errorMessage != null) {
                        Timber.d("getSystemToken:data.errorMsg:%s", data.errorMessage)
                        showToast(LibBaseApplication.instance, 
                            LibBaseApplication.instance.getString(R.string.LOGIN_FAILED) + data.errorMessage,
                            0
                        )
                        state.updateValue { copy(
                            loginFetchState = FetchLoginState.FetchLoginFailed(LibBaseApplication.instance.getString(R.string.LOGIN_FAILED))
                        ) }
                    } else {
                        Timber.d(
                            "getSystemToken:errorMessage=null,data.errorCode:%s",
                            data.errorCode
                        )
                        showToast(LibBaseApplication.instance, LibBaseApplication.instance.getString(R.string.LOGIN_FAILED), 0)
                        state.updateValue { copy(
                            loginFetchState = FetchLoginState.FetchLoginFailed(LibBaseApplication.instance.getString(R.string.LOGIN_FAILED))
                        ) }
                    }
                } else {
                    Timber.d("getSystemToken:data==null")
                    showToast(LibBaseApplication.instance, LibBaseApplication.instance.getString(R.string.LOGIN_FAILED), 0)
                    state.updateValue { copy(
                        loginFetchState = FetchLoginState.FetchLoginFailed(LibBaseApplication.instance.getString(R.string.LOGIN_FAILED))
                    )}

                }
            }
        })
    }

    /**
     * Payload of loginInfo. code is one of the AccessCode values, and account is non-null only
     * with CODE_3.
     */
    data class LoginInfo(
        var code: Int,
        var account: XmAccountVisibility? = null
    )

    /**
     * The values sent through postLoginInfo; accessAccount and handleVisibility choose which one
     * applies.
     */
    object AccessCode {
        const val CODE_0: Int = 0
        const val CODE_1: Int = 1
        const val CODE_2: Int = 2
        const val CODE_3: Int = 3
        const val CODE_4: Int = 4
    }
}
