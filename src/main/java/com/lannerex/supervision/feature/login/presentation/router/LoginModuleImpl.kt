/*
 * Keeps the app's login state in step with the system account and refreshes the stored account's
 * service tokens. checkLoginState asks the passport service for account visibility and compares
 * the system account name with the stored user id. When they diverge it posts an UnLoginEvent, and
 * on an account switch it also sets the auto-login flag. updateWearServiceToken fetches three
 * service tokens one after another through getServiceToken, each a blocking call capped at ten
 * seconds, then writes them into the stored account and saves it.
 */
package com.lannerex.supervision.feature.login.presentation.router

import account.AccountManager2
import android.content.Context
import androidx.annotation.WorkerThread
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.login.presentation.login.passport.MiAccountProxy
import com.lannerex.supervision.feature.login.presentation.login.passport.PassportServiceImpl
import com.lannerex.supervision.feature.login.presentation.login.passport.user.AccountInfo2
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.config.ServerConfig
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.superhexainterfaces.login.ILoginModuleApi
import com.xiaomi.passport.servicetoken.ServiceTokenResult
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

@Route(path = "/login/LoginModuleApi")
class LoginModuleImpl : ILoginModuleApi {
    /**
     * Holds the current visibility subscription; checkLoginState disposes it before subscribing
     * again, so a repeated check does not leave the earlier subscription running.
     */
    private var disposable: Disposable? = null

    private val accountManager by lazy {
        AccountManager2
    }
    private val loginModel by lazy { PassportServiceImpl() }
    private val appEnvironment by lazy { DeviceInfo2(LibBaseApplication.instance) }

    /**
     * Blocks the calling thread while it waits, so it must not run on the main thread. Returns
     * null when there is no system account, when the fetch times out or throws, or when it ends
     * with any error code other than ERROR_NONE.
     */
    @WorkerThread
    private fun getServiceToken(context: Context, sid: String): AccountInfo2? {
        val account = MiAccountProxy.getXiaomiAccount(LibBaseApplication.instance)
        if (account == null) {
            Timber.tag(TAG).i("getSystemToken,account==null")
            return null
        } else {
            Timber.tag(TAG).d("getSystemToken,account=$account")
        }
        // runBlocking turns the coroutine wait into a plain blocking call. withTimeout cancels
        // after 10000 ms, and runInterruptible lets that cancellation interrupt the blocking proxy
        // call instead of waiting for it to finish.
        val result = runBlocking {
            try {
                withTimeout(GET_TOKEN_TIME_OUT) {
                    runInterruptible {
                        Timber.d("getSystemToken start")
                        MiAccountProxy.getServiceToken(context, account, sid)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // 10000 / 1000 logs as 10s.
                Timber.e("getServiceToken timeout after ${GET_TOKEN_TIME_OUT / 1000}s")
                null
            } catch (e: Exception) {
                Timber.e("getServiceToken exception e:${e.message}")
                null
            }
        }
        Timber.tag(TAG).d("getSystemToken,result=$result")
        return if (result != null && result.errorCode == ServiceTokenResult.ErrorCode.ERROR_NONE) {
            // Falls back to the system account name when the result carries no user id.
            val userId = result.userId ?: account.name
            Timber.tag(TAG)
                .d("TOKEN__userid:${userId}" + "serviceToken:${result.serviceToken != null}")
            AccountInfo2.of(userId, result.cUserId, result.serviceToken, result.security)
        } else {
            Timber.tag(TAG).d("getSystemToken,errorCode=%s", result?.errorCode.toString())
            null
        }
    }

    private fun postUnLoginEvent() {
        EventBus.getDefault().post(UnLoginEvent())
    }

    private fun setAutoLoginFlag() {
        MMKVUtils.put("need_auto_login", true)
    }

    override fun checkLoginState() {
        try {
            // The check runs only on MIUI with a non-staging account; elsewhere the method does
            // nothing.
            if (DeviceInfo2.isMiui() && !ServerConfig.isStagingAccount()) {
                if (disposable != null && !disposable!!.isDisposed) {
                    disposable?.dispose()
                }
                loginModel.checkAccountVisibility {
                    // A null result from the visibility check is treated as logged out.
                    if (it == null) {
                        Timber.d("checkLoginState---退出登录")
                        postUnLoginEvent()
                    } else {
                        disposable = it.subscribe({
                            val curUid = accountManager.getUserId()
                            val sysUid = it?.account?.name
                            val useSystem = isUseSystem()
                            Timber.d(
                                "checkLoginState---curUid=$curUid,sysUid=$sysUid,systemLogin=$useSystem"
                            )
                            // When the user is logged in and the system account is used, a missing
                            // account means logout. A different name means an account switch,
                            // which also requests auto-login before the unlogin event.
                            if (accountManager.isLoggedIn() && useSystem) {
                                if (it?.account == null) {//系统没有获取到授权信息
                                    Timber.d("checkLoginState---退出登录")
                                    postUnLoginEvent()
                                } else if (curUid != sysUid) {
                                    Timber.d("checkLoginState---切换账号")
                                    setAutoLoginFlag()
                                    postUnLoginEvent()
                                }
                            } else if (!accountManager.isLoggedIn() && it?.account != null && curUid != sysUid) {
                                Timber.d("checkLoginState---切换账号")
                                setAutoLoginFlag()
                                postUnLoginEvent()
                            }
                        }, { error ->
                            Timber.i("checkLoginState---exception:$error")
                        }, {})
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while starting the check is only logged.
            Timber.d("checkLoginState---e=$e")
        }
    }

    /**
     * 是否使用系统账号
     */
    override fun isUseSystem(): Boolean {
        return MiAccountProxy.isSystemAccountInstalled(LibBaseApplication.instance)
    }

    /**
     * 更新wear服务token 10s超时处理
     */
    override fun updateWearServiceToken(timeDiff: Long): Boolean {
        // Returns false without touching tokens when nobody is logged in; otherwise it returns
        // true even if some tokens came back null.
        if (!accountManager.isLoggedIn()) {
            return false
        }
        val accountInfo = accountManager.getAccountFlow().value
        Timber.d("passToken before:${accountInfo?.passToken != null}")
        val context = LibBaseApplication.instance
        val sid = ServerConfig.getAppSid()
        val passSToken = getServiceToken(context, sid)
        // A failed fetch writes null over the old token rather than keeping it.
        accountInfo?.passToken = passSToken?.serviceToken
        Timber.d("passToken after:${accountInfo?.passToken != null}")

        Timber.d("miWearServiceToken before:${accountInfo?.miWearServiceToken != null}")
        val miSToken = getServiceToken(context, ServerConfig.getHealthServiceId())
        accountInfo?.miWearServiceToken = miSToken?.serviceToken
        Timber.d("miWearServiceToken after:${accountInfo?.miWearServiceToken != null}")

        // 增加获取oauth token
        val oauthToke = getServiceToken(context, "oauth2.0")
        accountInfo?.oauthToken = oauthToke?.serviceToken

        // A nonzero timeDiff is treated as a timestamp and compared against the local clock, so
        // 1_000_500 passed at local time 1_000_000 stores 500. Zero falls back to the wear token's
        // timestamp, or to 0 if that fetch failed.
        if (timeDiff != 0L) {
            accountInfo?.timeDiff = timeDiff - System.currentTimeMillis()
        } else {
            accountInfo?.timeDiff = miSToken?.timestamp ?: 0
        }
        // security comes from the wear token's passToken field, not from the app-sid token.
        accountInfo?.security = miSToken?.passToken
        // Persists the changed account so the new tokens outlive this call.
        accountManager.saveAccount(accountInfo)
        Timber.d("updateWearServiceToken----success---timeDiff=${accountInfo?.timeDiff}")
        return true
    }

    companion object {
        private const val TAG = "LoginModuleImpl_TAG"
        /**
         * Ten seconds in milliseconds for each token fetch, so updateWearServiceToken can block
         * for about 30 s across its three fetches.
         */
        private const val GET_TOKEN_TIME_OUT = 10 * 1000L
    }

}
