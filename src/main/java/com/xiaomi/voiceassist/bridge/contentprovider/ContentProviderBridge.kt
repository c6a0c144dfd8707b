/*
 * Sends instruction strings to the GlobalContentProvider URI through ContentResolver.call, using
 * the method "sendInstruction". Both methods pack from, instruction and windowState into an extras
 * Bundle and return the provider's reply, or null if the call fails. Only sendInstruction also
 * passes a Messenger binder to receive results.
 */
package com.xiaomi.voiceassist.bridge.contentprovider

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Messenger
import android.util.Log

class ContentProviderBridge {
    companion object {
        const val TAG = "ContentProviderBridge"
    }

    /**
     * 发送voiceAssist指令
     * @param  context: Context
     * @param  from: String 调用来源
     * @param  windowState 窗口状态，默认 1
     * @param  iMessenger: Messenger voiceAssist操作结果的回调
     */
    fun sendInstruction(
        context: Context,
        from: String,
        instruction: String,
        windowState: Int? = 1,
        iMessenger: Messenger? = null
    ): Bundle? {
        try {
            val contentResolver = context.contentResolver
            val uri =
                Uri.parse("content://com.miui.voiceassist.contentprovider.GlobalContentProvider")

            val extras = Bundle()
            extras.putString("from", from)
            extras.putString("instruction", instruction)
            // A null windowState falls back to 1, so the default value and an explicit null both
            // send 1.
            extras.putInt("windowState", windowState ?: 1)
            // With no messenger, a null binder is still stored under "messenger".
            extras.putBinder("messenger", iMessenger?.binder)
            // The arg parameter is null, so all input travels in extras.
            return contentResolver.call(uri, "sendInstruction", null, extras)
        } catch (e: Throwable) {
            return null
        }
    }

    @Deprecated("存在死锁，请使用sendInstruction")
    fun sendInstructionSync(
        context: Context,
        from: String,
        instruction: String,
        windowState: Int? = 1
    ): Bundle? {
        // Sends the same keys as sendInstruction, except that no messenger binder is included.
        val extras = Bundle()
        extras.putString("from", from)
        extras.putString("instruction", instruction)
        extras.putInt("windowState", windowState ?: 1)
        var result: Bundle? = null
        try {
            val contentResolver = context.contentResolver
            val uri =
                Uri.parse("content://com.miui.voiceassist.contentprovider.GlobalContentProvider")
            result = contentResolver.call(uri, "sendInstruction", null, extras)
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }

        Log.i(TAG, "sendInstruction end")
        return result
    }

}
