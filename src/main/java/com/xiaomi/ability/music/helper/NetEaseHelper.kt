package com.xiaomi.ability.music.helper

import android.content.Context
import android.content.Intent
import com.xiaomi.ability.music.netease.DecryptData
import com.xiaomi.ability.music.netease.EncryptHelper
import com.xiaomi.ability.music.utils.LiteJsonUtils

/**
 * NetEase cloud music helper: starts the app's control service and builds and reads the encrypted
 * token request (EncryptHelper).
 */
object NetEaseHelper {

    /**
     * Starts the NetEase app's control service so that it can be bound: 1 when started, 0 when the
     * app (or its service) is missing or refuses.
     */
    fun startCMProcess(context: Context, callerPackage: String): Int {
        val intent = Intent("com.netease.cloudmusic.third.api.CMApiService")
            .setPackage("com.netease.cloudmusic")
            .putExtra("callerPackageName", callerPackage)
        if (context.packageManager.queryIntentServices(intent, 0).isEmpty()) {
            return 0
        }
        return runCatching { if (context.startForegroundService(intent) != null) 1 else 0 }.getOrDefault(0)
    }

    /** The encrypted request for a service token, signed over the current time; null when it can't be made. */
    fun generateEncryptString(): String? = EncryptHelper.getEncryptString(System.currentTimeMillis().toString())

    /** The token and its expiry (epoch ms) in the app's encrypted answer; empty and expired when unreadable. */
    fun decryptEncryptString(encResult: String): DecryptData =
        LiteJsonUtils.parseObject<DecryptData>(EncryptHelper.decryptEncryptString(encResult), DecryptData::class.java)
            ?: DecryptData()
}
