/*
 * Asks DeviceUtils to open a Wi-Fi or Wi-Fi P2P connection for the glasses and reports progress
 * through the action callback. connect() first emits Retry. It then takes the P2P route when
 * DeviceCodeChecker.isAlwaysAllowed() is true, and the plain Wi-Fi route otherwise. Either route
 * logs each TaskState it receives and passes it to dispatchState.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.handler

import androidx.fragment.app.Fragment
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.presentation.TaskState
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs.FileTransO95Callback
import timber.log.Timber

class MiWearConnectP2POrAPHandler(private val fragment: Fragment, private val action: (FileTransO95Callback) -> Unit = {}) {
    // Turns each incoming TaskState into exactly one FileTransO95Callback. Any state not matched
    // by the branches above becomes Idle.
    private fun dispatchState(taskState: TaskState) {
        when (taskState) {
            is TaskState.Preparing -> {
                action(FileTransO95Callback.Retry)
            }

            is TaskState.Cancelled -> {
                action(FileTransO95Callback.Transferring)
            }

            is TaskState.Connected -> {
                action(FileTransO95Callback.Done)
            }

            is TaskState.Connecting -> {
                action(FileTransO95Callback.Failed)
            }

            is TaskState.StartingWifi -> {
                action(FileTransO95Callback.Error)
            }

            else -> {
                action(FileTransO95Callback.Idle)
            }
        }
    }

    private fun goConnectWifi() {
        DeviceUtils.orderMiWearOpenWifi(fragment) {
            Timber.w("TaskState %s", it)
            dispatchState(it)
        }
    }

    private fun goConnectWifiP2P() {
        DeviceUtils.orderMiWearOpenWifiP2P(fragment) {
            Timber.w("TaskState %s", it)
            dispatchState(it)
        }
    }


    fun connect() {
        action(FileTransO95Callback.Retry)
        if (DeviceCodeChecker.isAlwaysAllowed()) {
            goConnectWifiP2P()
        } else {
            goConnectWifi()
        }
    }
}
