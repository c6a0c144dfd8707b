/*
 * Wraps ContentResolver.call against the LinkContentProvider URI for callers that identify
 * themselves as "device_link". getContext and sendInstruction each build an extras Bundle with
 * from, the caller's Messenger binder and the DeviceCategory string, add their own keys, and
 * return the provider's reply. Both log before and after the call and turn any Throwable into a
 * logged error and a null return. Unlike the other bridges, the Messenger is required here, so a
 * callback binder is always sent. The object holds no state, so its calls can be made in any
 * order.
 */
package com.xiaomi.voiceassist.bridge.contentprovider

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Messenger
import android.util.Log
import com.xiaomi.voiceassist.bridge.DeviceCategory

/**
 * 设备链接相关 ContentProvider 调用封装
 */
object DeviceLink {
    private const val TAG = "DeviceLink"

    /**
     * 获取 voiceAssist 提供的 Context 信息
     * @param context        应用上下文
     * @param iMessenger     获取数据的回调消息者
     * @param category       调用方设备类型
     */
    fun getContext(
        context: Context,
        iMessenger: Messenger,
        category: DeviceCategory = DeviceCategory.NONE
    ): Bundle? {
        try {
            Log.i(
                TAG,
                "getContext, packageName=${context.packageName}, category=${category.category}"
            )
            val contentResolver = context.contentResolver
            val uri =
                Uri.parse("content://com.miui.voiceassist.contentprovider.LinkContentProvider")

            val extras = Bundle()
            // "from" is fixed here, so callers cannot set their own source as they can with the
            // other bridges.
            extras.putString("from", "device_link")
            extras.putBinder("messenger", iMessenger.binder)
            // Sends the enum's string, for example "none" when category is left at its default.
            extras.putString("category", category.category)
            // The arg parameter is null; the method name "getContext" and the extras carry the
            // request.
            val result = contentResolver.call(uri, "getContext", null, extras)
            Log.i(TAG, "getContext success")
            return result
        } catch (e: Throwable) {
            // Catching Throwable also covers Errors, so this method never throws to its caller.
            Log.e(TAG, "getContext failed", e)
            return null
        }
    }

    /**
     * 发送 instruction 消息给到 voiceAssist 进行处理
     * @param context        应用上下文
     * @param instruction    发送的 instruction 信息
     * @param windowState    窗口状态，默认 1
     * @param iMessenger     获取发送结果的回调消息者
     * @param category       调用方设备类型（参考 DeviceCategory）
     * @param isTracer       作为 is_tracer 参数传递
     * @param config         消息的透传参数
     */
    fun sendInstruction(
        context: Context,
        instruction: String,
        windowState: Int? = 1,
        iMessenger: Messenger,
        category: DeviceCategory = DeviceCategory.NONE,
        isTracer: Boolean = false,
        config: Bundle? = null
    ): Bundle? {
        try {
            // The log line includes the full instruction text and config's toString output.
            Log.i(
                TAG,
                "sendInstruction , packageName=${context.packageName}, instruction=$instruction, " +
                        "windowState=$windowState, category=${category.category}, isTracer=$isTracer, config=$config"
            )
            val contentResolver = context.contentResolver
            val uri =
                Uri.parse("content://com.miui.voiceassist.contentprovider.LinkContentProvider")

            val extras = Bundle()
            extras.putString("from", "device_link")
            extras.putString("instruction", instruction)
            // A null windowState is sent as 1, the same as the default.
            extras.putInt("windowState", windowState ?: 1)
            extras.putBinder("messenger", iMessenger.binder)
            extras.putString("category", category.category)
            // is_tracer is always present, and is false unless the caller sets it.
            extras.putBoolean("is_tracer", isTracer)
            // With no config, a null entry is stored under "config" instead of the key being left
            // out.
            extras.putBundle("config", config)
            // Uses the same provider as getContext, and the method name selects the operation.
            val result = contentResolver.call(uri, "sendInstruction", null, extras)
            Log.i(TAG, "sendInstruction success")
            return result
        } catch (e: Throwable) {
            Log.e(TAG, "sendInstruction failed", e)
            return null
        }
    }
}
