/*
 * Wraps the Xiaomi passport account manager in one singleton that adds and removes accounts,
 * reports login state and fetches service tokens. Most failures become a null or false result
 * instead of an exception. The object's init chooses system or local mode from whether the system
 * account is installed, and setUseLocal and setUseSystem re-run that setup later. Adding and
 * removing are asynchronous: the manager's callback receives a future, and if its Bundle holds an
 * intent, the fragment's result launcher starts it and the fragment's onActivityResultCallback
 * later reports success. Otherwise the caller's callback fires at once.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.os.Bundle
import android.content.Context
import android.content.Intent

import androidx.lifecycle.Lifecycle

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.presentation.fragment.BaseResultLaunchComposeFragment
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo
import com.xiaomi.passport.accountmanager.XiaomiAccountManager
import com.xiaomi.passport.accountmanager.XiaomiAccountManagerFuture
import com.xiaomi.passport.servicetoken.ServiceTokenFuture
import com.xiaomi.passport.servicetoken.ServiceTokenResult
import com.xiaomi.passport.servicetoken.data.XmAccountVisibility

import java.io.IOException

import timber.log.Timber

object MiAccountProxy {
    /**
     * Runs once, on the object's first access, so the manager is set up before any member calls
     * get.
     */
    init {
        setupAccountManager(isSystemAccountInstalled(LibBaseApplication.instance))
    }

    /**
     * 添加小米账户，跳转到登录界面
     */
    fun addXiaomiAccount(
        fragment: BaseResultLaunchComposeFragment, sid: String,
        bundle: Bundle? = null, callback: (Boolean) -> Unit
    ) {
        // Exceptions here, including requireContext on a detached fragment, report false through
        // the callback. When getAccountManager returns null, no request starts and the callback is
        // never called.
        kotlin.runCatching {
            val addAccountOptions = bundle ?: Bundle()
            // When the caller passes a bundle, it is modified in place and keeps init_page
            // afterwards.
            addAccountOptions.putString("init_page", "user_id_login")
            // The result lambda runs when the add request completes; this refers to the object
            // itself.
            getAccountManager(fragment.requireContext())?.addXiaomiAccount(sid, addAccountOptions, { future ->
                handleAddAccountResult(this, fragment, callback, future)
            }, null)
        }.onFailure {
            Timber.e(it, "addXiaomiAccount error.")
            callback(false)
        }
    }

    /**
     * 处理添加账户结果：返回 intent 时通过 resultLauncher 启动登录界面
     */
    private fun handleAddAccountResult(
        proxy: MiAccountProxy,
        fragment: BaseResultLaunchComposeFragment,
        callback: (Boolean) -> Unit,
        future: AccountManagerFuture<Bundle>
    ) {
        // future.result blocks until the add finishes. A thrown error is logged and treated as no
        // bundle, which ends in callback(false).
        val amFuture: Bundle? = kotlin.runCatching { future.result }.getOrElse {
            Timber.e(it, "addXiaomiAccount result error.")
            null
        }
        // Becomes true only after the intent is actually launched; every other path ends in a
        // single callback(false).
        var handled = false
        // The intent is launched only if a launcher exists and the fragment's lifecycle is at
        // least CREATED.
        amFuture?.getParcelable<Intent>(AccountManager.KEY_INTENT)?.let { intent ->
            if (fragment.resultLauncher() != null &&
                fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
            ) {
                // Assigned before launch so the login screen's result reaches the caller; it
                // replaces any callback already stored on the fragment.
                fragment.onActivityResultCallback = { success: Boolean ->
                    Timber.d("addXiaomiAccount activityResult:$success}")
                    callback(success)
                }
                fragment.resultLauncher()?.let { launcher ->
                    launcher.launch(intent)
                    handled = true
                }
            }
        }

        if (!handled) {
            Timber.w("addXiaomiAccount failed:$amFuture")
            callback(false)
        }
    }

    /**
     * true selects the system account and false selects local mode; it is called from init,
     * setUseLocal and setUseSystem.
     */
    private fun setupAccountManager(useSys: Boolean) {
        Timber.d("setUpAccountManager:$useSys")
        XiaomiAccountManager.setup(LibBaseApplication.instance, useSys)
    }

    /**
     * @see XiaomiAccountManager#makeAccountVisible
     */
    fun makeAccountVisible(context: Context, callback: (XiaomiAccountManagerFuture<XmAccountVisibility>?) -> Unit) {
        // A failure while starting the request reports null. A null manager starts nothing and
        // makes no callback.
        kotlin.runCatching {
            getAccountManager(context)?.makeAccountVisible({ future ->
                handleMakeAccountVisibleResult(callback, future)
            }, null)
        }.onFailure {
            callback(null)
        }
    }

    /**
     * Every other member gets the manager through this lookup; an exception from get is logged and
     * becomes null, so callers chain with ?.
     */
    fun getAccountManager(context: Context): XiaomiAccountManager? {
        return kotlin.runCatching {
            XiaomiAccountManager.get(context)
        }.getOrElse {
            Timber.e(it, "accountManager error.")
            null
        }
    }

    /**
     * 获取用户信息
     */
    @Throws(AuthenticatorException::class, OperationCanceledException::class, IOException::class)
    fun getUserInfo(context: Context): XiaomiUserCoreInfo? {
        // Not wrapped in runCatching: it passes null for both arguments and blocks on result, so
        // errors from the future reach the caller as the declared exceptions.
        return getAccountManager(context)?.getUserInfo(null, null)?.result
    }

    /**
     * @return the XiaomiAccount of present user, if already logined;
     * null, otherwise.
     * @see XiaomiAccountManager#getXiaomiAccount
     */
    fun getXiaomiAccount(context: Context): Account? {
        return getAccountManager(context)?.xiaomiAccount
    }

    /**
     * get service token from xiaomi account server.
     * null is returned when an exception occurs.
     * @see XiaomiAccountManager.getServiceToken
     */
    fun getServiceToken(
        context: Context, account: Account?, sid: String?,
        options: Bundle? = null, refresh: Boolean = false
    ): ServiceTokenResult? {
        // Example: with a non-null account and refresh true, the token is fetched, then refreshed
        // using that first result; an empty or missing refreshed token gives null. Any exception
        // also gives null.
        return kotlin.runCatching {
            var ret: ServiceTokenResult? = null
            if (account != null) {
                Timber.d("getServiceToken start")
                // get blocks the calling thread until the token request completes.
                ret = getAccountManager(context)?.getServiceToken(account, sid, options)?.get()
                Timber.d("getServiceToken end token:$ret")
                Timber.d("getServiceToken:$account,$ret," + ret?.serviceToken)
                if (refresh) {
                    // When the first fetch returned null, refreshServiceToken skips the request
                    // and returns null.
                    ret = refreshServiceToken(context, account, sid, ret, options)
                }
                // Null and empty tokens both become null, so a non-null return always carries a
                // non-empty token.
                if (ret?.serviceToken?.isNotEmpty() != true) {
                    Timber.d("getServiceToken failed:$account,$ret")
                    ret = null
                }
            }
            if (ret == null) {
                Timber.w("getServiceToken failed:account is null.")
            }
            ret
        }.getOrElse { null }
    }

    /**
     * @see XiaomiAccountManager.invalidateServiceToken
     */
    private fun invalidateServiceToken(context: Context, serviceToken: ServiceTokenResult): ServiceTokenFuture? {
        Timber.d("invalidateServiceToken:$serviceToken")
        return getAccountManager(context)?.invalidateServiceToken(serviceToken)
    }

    /**
     * @see XiaomiAccountManager#isSystemAccountInstalled(Context)
     */
    private fun checkSystemAccountInstalled(context: Context): Boolean {
        return XiaomiAccountManager.isSystemAccountInstalled(context)
    }

    /**
     * @see XiaomiAccountManager#refreshServiceToken
     */
    private fun refreshServiceToken(
        context: Context, account: Account?, sid: String?,
        serviceToken: ServiceTokenResult?, options: Bundle? = null
    ): ServiceTokenResult? {
        return kotlin.runCatching {
            var ret: ServiceTokenResult? = null
            // Without both an account and an existing token there is nothing to refresh, and the
            // result is null.
            if (account != null && serviceToken != null) {
                ret = getAccountManager(context)?.refreshServiceToken(account, sid, serviceToken, options)?.get()
                Timber.d("refreshServiceToken:$account,$ret," + ret?.serviceToken)
            }
            if (ret == null) {
                Timber.w("refreshServiceToken failed:$account,$serviceToken")
            }
            ret
        }.getOrElse { null }
    }

    /**
     * @return true if has premeditated account; false: otherwise
     */
    fun isLoggedIn(context: Context): Boolean {
        // Short-circuits: when no system account is installed, the account is not queried and the
        // result is false.
        return isSystemAccountInstalled(context) && getXiaomiAccount(context) != null
    }

    fun isSystemAccountInstalled(context: Context): Boolean {
        return checkSystemAccountInstalled(context)
    }

    fun isSystemAccountMissing(context: Context): Boolean {
        return !isSystemAccountInstalled(context)
    }

    fun isSystemAccountSupported(context: Context): Boolean {
        // Gives the same answer as isSystemAccountInstalled.
        return checkSystemAccountInstalled(context)
    }

    /**
     * @see XiaomiAccountManager#removeXiaomiAccount
     */
    fun removeXiaomiAccount(fragment: BaseResultLaunchComposeFragment, callback: (Boolean) -> Unit) {
        // Handles errors like addXiaomiAccount: exceptions report false, and a null manager makes
        // no callback.
        kotlin.runCatching {
            getAccountManager(fragment.requireContext())?.removeXiaomiAccount({ future ->
                handleRemoveAccountResult(this, fragment, callback, future)
            }, null)
        }.onFailure {
            callback(false)
            Timber.e(it, "removeXiaomiAccount error.")
        }
    }

    /**
     * @see XiaomiAccountManager#makeAccountVisible
     */
    private fun handleMakeAccountVisibleResult(
        callback: (XiaomiAccountManagerFuture<XmAccountVisibility>?) -> Unit,
        future: XiaomiAccountManagerFuture<XmAccountVisibility>
    ) {
        // Reads the result only for the log, then passes the whole future to the caller, who reads
        // it again.
        Timber.d("makeAccountVisible:${future.getResult()}")
        callback(future)
    }

    /**
     * @see XiaomiAccountManager#removeXiaomiAccount
     */
    private fun handleRemoveAccountResult(
        proxy: MiAccountProxy,
        fragment: BaseResultLaunchComposeFragment,
        callback: (Boolean) -> Unit,
        future: XiaomiAccountManagerFuture<Bundle>
    ) {
        var handled = false
        val amFuture: Bundle? = future.getResult()
        // With an intent and a launcher, the intent is launched and the fragment callback
        // reports its activity result.
        amFuture?.getParcelable<Intent>(AccountManager.KEY_INTENT)?.let { intent ->
            if (fragment.resultLauncher() != null) {
                // Unlike the add handler, this path does not check the fragment's lifecycle before
                // replacing its callback and launching.
                fragment.onActivityResultCallback = { success: Boolean ->
                    Timber.d("removeXiaomiAccount activityResult:$success")
                    callback(success)
                }
                fragment.resultLauncher()?.let { launcher ->
                    launcher.launch(intent)
                    handled = true
                }
            }
        }
        if (!handled) {
            // Without a launched intent, the bundle's boolean result is reported; a missing bundle
            // or key gives false.
            val ret = amFuture?.getBoolean(AccountManager.KEY_BOOLEAN_RESULT) ?: false
            Timber.d("removeXiaomiAccount ret:$ret")
            callback(ret)
        }
    }

    fun setUseLocal() {
        Timber.d("setUseLocal")
        // Forces local mode whether or not a system account is installed.
        setupAccountManager(false)
    }

    fun setUseSystem() {
        Timber.d("setUseSystem")
        // Checks again for the system account, so system mode is used only when it is installed.
        setupAccountManager(isSystemAccountInstalled(LibBaseApplication.instance))
    }
}
