/*
 * Sends implicit broadcasts that ask a camera-lights receiver to flash the LED. Each public
 * notifier maps a capture, recording-start or recording-stop event to an integer code and passes
 * it to one shared sender. No state is kept, so the calls can come in any order.
 */
package com.priveto.mercury.android.sdk.util

import android.content.Context
import android.content.Intent
import android.util.Log

object LedBroadcastUtils {
    private const val TAG = "LedBroadcastUtils"

    private const val LED_CONTROL_ACTION: String = "android.intent.action.CAMERA_LIGHTS"
    private const val EXTRA_NAME: String = "android.intent.extra.CAMERA_EVENT"
    private const val EXTRA_CAMERA_SHUTTER: Int = 1 // 拍照提示闪烁
    private const val EXTRA_CAMERA_START_PHOTOGRAHYING: Int = 2 // 录摄提示闪烁，常量
    private const val EXTRA_CAMERA_STOP_PHOTOGRAHYING: Int = 3 // 停止录摄

    /**
     * Builds an intent with the fixed action and puts the event code under one extra key, so any
     * receiver registered for that action gets it.
     */
    private fun senBroadcast(context: Context, message: Int) {
        Log.i(TAG, "broadcast message = ${message}")
        val intent = Intent(LED_CONTROL_ACTION)
        intent.putExtra(EXTRA_NAME, message)
        context.sendBroadcast(intent)
    }

    fun notifyCapture(context: Context) {
        senBroadcast(context, EXTRA_CAMERA_SHUTTER)
    }

    fun notifyRecordingEnd(context: Context) {
        senBroadcast(context, EXTRA_CAMERA_STOP_PHOTOGRAHYING)
    }


    fun notifyRecordingStart(context: Context) {
        senBroadcast(context, EXTRA_CAMERA_START_PHOTOGRAHYING)
    }
}
