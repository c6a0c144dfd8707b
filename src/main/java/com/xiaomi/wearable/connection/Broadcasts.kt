/*
 * Sends connection-state broadcasts on CONNECT_ACTION, each limited to this app's package through
 * setPackage. Each function writes its own "state" value: 1 for connect start, 2 for success, 3
 * for failure and 4 for disconnect. All of them carry "did" and "current_device", and the failure
 * and disconnect variants add a "code". A null device id is sent as an empty string.
 */
package com.xiaomi.wearable.connection

import android.content.Intent
import com.xiaomi.wearable.context

fun broadcastDisconnect(did: String?, status: Int, message: String, current: Boolean) {
    val intent = Intent(CONNECT_ACTION)
    intent.putExtra("state", 4)
    intent.putExtra("code", status)
    intent.putExtra("message", message)
    intent.putExtra("did", did ?: "")
    intent.putExtra("current_device", current)
    intent.setPackage(context.packageName)
    context.sendBroadcast(intent)
}

fun broadcastConnectStart(did: String, current: Boolean, model: String, specificModel: Boolean) {
    val intent = Intent(CONNECT_ACTION)
    intent.putExtra("state", 1)
    intent.putExtra("did", did)
    intent.putExtra("current_device", current)
    intent.setPackage(context.packageName)
    context.sendBroadcast(intent)
}

fun broadcastConnectSuccess(did: String?, current: Boolean, connectType: Int) {
    val intent = Intent(CONNECT_ACTION)
    intent.putExtra("state", 2)
    intent.putExtra("did", did ?: "")
    intent.putExtra("current_device", current)
    intent.putExtra("connect_type", connectType)
    intent.setPackage(context.packageName)
    context.sendBroadcast(intent)
}

/**
 * Besides the code, this carries the attempt count in "times" and the text under "errorMsg", while
 * broadcastDisconnect uses "message" for its text.
 */
fun broadcastConnectFail(
    did: String?,
    errorCode: Int,
    errorMsg: String,
    times: Int,
    current: Boolean
) {
    val intent = Intent(CONNECT_ACTION)
    intent.putExtra("state", 3)
    intent.putExtra("code", errorCode)
    intent.putExtra("did", did ?: "")
    intent.putExtra("times", times)
    intent.putExtra("errorMsg", errorMsg)
    intent.putExtra("current_device", current)
    intent.setPackage(context.packageName)
    context.sendBroadcast(intent)
}

const val ACCOUNT_ACTION = "com.xiaomi.wearable.ACCOUNT_CHANGE"

const val CONNECT_ACTION = "com.xiaomi.wearable.DEVICE_CONNECT_STATE_CHANGE"

const val DEVICE_CHANGE = "com.xiaomi.wearable.DEVICE_CHANGE"
