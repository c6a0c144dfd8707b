/*
 * Calls the SignedContentProvider URI through ContentResolver.call to fetch context or send
 * instructions. getContext sends no extras. The send methods pack from, instruction and
 * windowState, and a null windowState is sent as 1. sendInstruction also passes a Messenger binder
 * and returns null on any Throwable, while sendInstructionSync logs Exceptions and returns null.
 * sendInstructionAsync runs sendInstructionSync on a new thread and gives its result, which may be
 * null, to the callback.
 */
package com.xiaomi.voiceassist.bridge.contentprovider

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Messenger
import android.util.Log

class SignedBridge {
    companion object {
        const val TAG = "SignedBridge"
    }
    /**
     * 查询voiceAssist的上下文信息
     */
    fun getContext(context: Context): Bundle? {
        var result: Bundle? = null
        try {
            val contentResolver = context.contentResolver
            val uri =
                Uri.parse("content://com.miui.voiceassist.contentprovider.SignedContentProvider")

            // Both arg and extras are null, so only the method name selects the request.
            result = contentResolver.call(uri, "getContext", null, null)
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }
        Log.i(TAG, "getContext success")
        return result
    }

    /**
     * 发送voiceAssist指令
     * @param  context: Context
     * @param  from: String 调用来源
     * @param  windowState 窗口状态，为空时使用 1
     * @param  iMessenger: Messenger voiceAssist操作结果的回调
     */
    fun sendInstruction(
        context: Context,
        from: String,
        instruction: String,
        windowState: Int?,
        iMessenger: Messenger? = null
    ): Bundle? {
        try {
            val contentResolver = context.contentResolver
            val uri =
                Uri.parse("content://com.miui.voiceassist.contentprovider.SignedContentProvider")

            val extras = Bundle()
            extras.putString("from", from)
            extras.putString("instruction", instruction)
            // windowState has no default in this class, so callers must pass it; null becomes 1.
            extras.putInt("windowState", windowState ?: 1)
            // With no messenger, a null binder is stored under "messenger".
            extras.putBinder("messenger", iMessenger?.binder)
            return contentResolver.call(uri, "sendInstruction", null, extras)
        } catch (e: Throwable) {
            return null
        }
    }

    @Deprecated("存在死锁，请使用sendInstruction")
    fun sendInstructionAsync(
        context: Context,
        from: String,
        instruction: String,
        windowState: Int?,
        callback: ExecutionResultCallback?
    ) {
        // Starts a new unpooled thread for each call; the callback runs on that thread, not on the
        // caller's thread.
        Thread {
            val result = sendInstructionSync(context, from, instruction, windowState)
            // A null callback means the result is discarded, though the provider call still
            // happens.
            if (callback != null) {
                callback.onResult(result)
            }
        }.start()
    }

    @Deprecated("存在死锁，请使用sendInstruction")
    fun sendInstructionSync(
        context: Context,
        from: String,
        instruction: String,
        windowState: Int?
    ): Bundle? {
        // Unlike sendInstruction, no messenger binder is sent.
        val extras = Bundle()
        extras.putString("from", from)
        extras.putString("instruction", instruction)
        extras.putInt("windowState", windowState ?: 1)
        var result: Bundle? = null
        try {
            val contentResolver = context.contentResolver
            val uri =
                Uri.parse("content://com.miui.voiceassist.contentprovider.SignedContentProvider")
            // The call blocks the current thread until the provider returns.
            result = contentResolver.call(uri, "sendInstruction", null, extras)
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }

        Log.i(TAG, "sendInstruction success")
        return result
    }
}
