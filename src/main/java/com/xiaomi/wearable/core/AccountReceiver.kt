/*
 * Registers one shared broadcast receiver for several account-change actions and passes each
 * broadcast on to the listeners kept in a list. Call register before broadcasts are expected;
 * unregister detaches that same receiver instance. The broadcast's int extra decides the outcome,
 * not its action. Remove means logged out, and add or refresh mean logged in. Any other value,
 * including a missing extra read as 0, notifies nobody.
 */
package com.xiaomi.wearable.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.xiaomi.wearable.context

object AccountReceiver {
    private val TAG = "AccountBroadcastReceive"
    /**
     * Created lazily once and reused, so unregisterReceiver gets the same instance that
     * registerReceiver was given.
     */
    private val receiver by lazy {
        AccountBroadcastReceiver()
    }

    /**
     * Listeners are notified in insertion order by notifyAccountChange.
     */
    private val list = mutableListOf<AccountChangeReceiver>()

    private fun notifyAccountChange(isLogin: Boolean) {
        list.forEach {
            it.onAccountChanged(isLogin)
        }
    }

    fun register() {
        val intentFilter = IntentFilter().apply {
            addAction(AccountBroadcastReceiver.SYSTEM_LOGIN_ACCOUNTS_POST_CHANGED_ACTION)
            addAction(AccountBroadcastReceiver.SYSTEM_LOGIN_ACCOUNTS_PRE_CHANGED_ACTION)
            addAction("com.xiaomi.accounts.LOGIN_ACCOUNTS_PRE_CHANGED")
            addAction("com.xiaomi.accounts.LOGIN_ACCOUNTS_POST_CHANGED")
            addAction(AccountBroadcastReceiver.APP_ACCOUNT_REFRESH)
        }
        // A registration failure is only logged, so the caller carries on without receiving
        // account updates.
        try {
            // From API 33 registerReceiver takes an export flag; exported means broadcasts sent by
            // other apps are delivered as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    receiver,
                    intentFilter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context.registerReceiver(receiver, intentFilter)
            }
        } catch (e: Exception) {
            logger.e(TAG, "register error", e)
        }
    }

    fun unregister() {
        // unregisterReceiver throws if the receiver is not registered, for example when called
        // before register or twice; that case is logged.
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            logger.e(TAG, "unregister error", e)
        }
    }

    fun addAccountReceiver(receiver: AccountChangeReceiver) {
        // contains compares with equals, so adding an equal listener again does nothing.
        if (!list.contains(receiver)) {
            list.add(receiver)
        }
    }

    fun removeAccountReceiver(receiver: AccountChangeReceiver) {
        list.remove(receiver)
    }

    class AccountBroadcastReceiver : BroadcastReceiver() {

        companion object {
            const val APP_ACCOUNT_REFRESH = "APP_ACCOUNT_REFRESH"
            private const val EXTRA_LOCAL_FLAG = "extra_local_flag"
            const val EXTRA_UPDATE_TYPE = "extra_update_type"            // 更新类型
            const val SYSTEM_LOGIN_ACCOUNTS_PRE_CHANGED_ACTION =
                "android.accounts.LOGIN_ACCOUNTS_PRE_CHANGED"
            const val SYSTEM_LOGIN_ACCOUNTS_POST_CHANGED_ACTION =
                "android.accounts.LOGIN_ACCOUNTS_POST_CHANGED"

            const val TYPE_REFRESH = 3
            private const val TYPE_REMOVE = 1
            private const val TYPE_ADD = 2
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent gives null and a missing extra gives 0, and neither matches a branch.
            // For example, an extra of 1 leads to notifyAccountChange(false).
            val type: Int? = intent?.getIntExtra(EXTRA_UPDATE_TYPE, 0)
            when (type) {
                TYPE_REMOVE -> notifyAccountChange(false)
                TYPE_ADD -> notifyAccountChange(true)
                // A refresh is reported to listeners the same way as a login.
                TYPE_REFRESH -> notifyAccountChange(true)
            }
        }
    }

    interface AccountChangeReceiver {
        fun onAccountChanged(login: Boolean)
    }

}
