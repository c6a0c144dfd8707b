/*
 * Listens for account state broadcasts and clears the ConnectStateObserver listeners on logout or
 * server switch. The state is read from the integer extra "account_state", and each value from 0
 * to 3 is routed to a handler. The handlers for 0 and for login do nothing.
 */
package com.xiaomi.wearable

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.xiaomi.wearable.connection.ConnectStateObserver

class AccountReceiver : BroadcastReceiver() {

    private fun onLogin() {}

    private fun onLogout() {
        //clear connect listeners
        ConnectStateObserver.clearListeners()
    }

    private fun onSwitchServer() {
        //clear connect listeners
        ConnectStateObserver.clearListeners()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra defaults to 0, the same as "no state". Values outside 0 to 3 match no
        // branch and are ignored.
        val state = intent.getIntExtra("account_state", 0)
        when (state) {
            //no state
            0 -> {
            }
            //logout
            1 -> {
                onLogout()
            }
            //login
            2 -> {
                onLogin()
            }
            //switch server
            3 -> {
                onSwitchServer()
            }
        }
    }
}
