/*
 * Stops speech synthesis whenever audio output to the glasses is lost. This happens on an ACL
 * disconnect of a device whose address is in the bound list, on any audio-becoming-noisy event, or
 * when the Bluetooth adapter turns off. Events only arrive between a call to register and a call
 * to unregister on the same context. All instances share one static filter for the three actions.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.broadcastreceiver

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifyRuleHelper
import com.lannerex.supervision.library.speech.sdk.SpeechSynthesisFacade
import timber.log.Timber

class BtDisconnectedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                // The extra can be null. Its address then falls back to an empty string before the
                // bound-list lookup.
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                Timber.d("BtDisconnectedReceiver ACL_DISCONNECTED $device")
                // 仅当断开的是已绑定设备时停止播报
                if (NotifyRuleHelper.getBoundMacList().contains(device?.address ?: "")){
                    SpeechSynthesisFacade.stop()
                }

            }
            // Sent when output is about to move back to the phone speaker, so speech stops for any
            // device.
            android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY -> {
                Timber.d("onReceive ACTION_AUDIO_BECOMING_NOISY ")
                SpeechSynthesisFacade.stop()
            }

            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // ERROR is used when the extra is missing and matches neither branch, so nothing
                // happens. STATE_ON only logs.
                when(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_OFF -> {
                        Timber.d("蓝牙已关闭")
                        SpeechSynthesisFacade.stop()
                    }
                    BluetoothAdapter.STATE_ON -> {
                        Timber.d("蓝牙已打开")
                    }
                }
            }
        }
    }
    companion object {
        private val disconnectFilter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        }
    }
    fun register(context: Context) {
        context.registerReceiver(this, disconnectFilter)
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if this receiver is not registered on
     * that context.
     */
    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }
}
