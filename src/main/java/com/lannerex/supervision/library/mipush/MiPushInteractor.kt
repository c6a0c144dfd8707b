/*
 * Wraps Mi Push client calls for registration, for reading the registration id and for pulling a
 * message's content out of an Intent. It also holds the listeners that MiPushMessageReceiver
 * notifies. The map serves as a concurrent set: the value is always 0, so adding the same listener
 * twice keeps one entry.
 */
package com.lannerex.supervision.library.mipush

import android.content.Context
import android.content.Intent
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushConfiguration
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

class MiPushInteractor {
    val listeners = ConcurrentHashMap<MiPushListener, Int>()

    fun addListener(listener: MiPushListener) {
        listeners.put(listener, 0)
    }

    fun registerPush(context: Context, appId: String, appKey: String) {
        val configuration = PushConfiguration()
        configuration.setOpenCOSPush(true)
        configuration.setOpenFCMPush(true)
        configuration.setOpenFTOSPush(true)
        configuration.setOpenHmsPush(true)
        MiPushClient.registerPush(context, appId, appKey, configuration)
        MMKVUtils.put("regId", getRegId(context))
        Timber.d("--------initMiPush")
    }

    fun getRegId(context: Context): String? {
        return MiPushClient.getRegId(context)
    }
    fun removeListener(handler: MiPushListener) {
        listeners.remove(handler)
    }


    fun getPushContent(intent: Intent?): String? {
        // Returns null when the intent is null, when the "key_message" extra is missing, or when
        // that extra is not a MiPushMessage.
        val pushMessage = intent?.getSerializableExtra("key_message")
        val msg = if (pushMessage is MiPushMessage) (pushMessage) else null
        Timber.d("--------pushMessage--$msg")
        return msg?.content
    }
}
