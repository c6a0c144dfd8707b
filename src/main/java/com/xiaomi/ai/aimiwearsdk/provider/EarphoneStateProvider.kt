/*
 * Answers cross-process queries about a paired wearable's wake-up readiness through
 * ContentProvider.call, while every other provider operation returns null or zero. The "getStatus"
 * method reads a CoWakeupContext from GlassesAppMethodConverter, derives a binary status flag and
 * a numeric resultCode, and returns both in a Bundle with a stored inhibition id. That id and an
 * inhibition flag live in MMKV, where they are read first and then cleared. Storage work runs on
 * Dispatchers.IO inside runBlocking, so the calling thread waits for the result.
 */
package com.xiaomi.ai.aimiwearsdk.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex.GlassesAppMethodConverter
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Exposes no table data: query, insert, update, delete and getType are inert, and only call
 * carries behavior.
 */
class EarphoneStateProvider : ContentProvider() {

    companion object {}

    /**
     * Returns true with no setup, so the provider reports a successful load and reads state only
     * when call runs.
     */
    override fun onCreate(): Boolean {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "EarphoneStateProvider", "EarphoneStateProvider onCreate")
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    /**
     * Dispatches on the method name. Unknown names yield null, and "getStatus" always yields a
     * Bundle, even on failure.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "EarphoneStateProvider",
                "EarphoneStateProvider call method:$method, arg:$arg, extras:$extras"
            )
        }

        return when (method) {
            "getStatus" -> runBlocking {
                try {
                    val deviceContext = GlassesAppMethodConverter.getTypedDeviceContext(CoWakeupContext::class.java)
                    val isConnected = deviceContext.connected
                    val isWearing = deviceContext.wearing
                    val isVoiceWakeup = deviceContext.voiceWakeup
                    val canWakeUp = deviceContext.canWakeUp

                    if (LOG_DEBUG) {
                        mLogHooker?.d(
                            TAG_PREFIX + this.javaClass.simpleName,
                            "EarphoneDeviceStatus isConnected:$isConnected,isWearing:$isWearing,isVoiceWakeup:$isVoiceWakeup,canWakeUp:$canWakeUp"
                        )
                    }
                    // status becomes 1 only when all four flags are true. A single false flag,
                    // such as not wearing, gives 0.
                    val isRestrainWake = isConnected && isWearing && isVoiceWakeup && canWakeUp
                    val phoneRequestId = extras?.getString("requestId") ?: ""
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + "EarphoneDeviceStatus", "phoneRequestId:$phoneRequestId")
                    }
                    // The id and the code are read before clearInhibitionStatus runs, because the
                    // clear overwrites both keys and later reads would see the reset values.
                    val earphoneRequestId = inhibitionDeviceId()
                    val status = getEarphoneDeviceStatus(deviceContext)
                    if (LOG_DEBUG) {
                        mLogHooker?.d(
                            TAG_PREFIX + "EarphoneDeviceStatus",
                            "earphoneRequestId:$earphoneRequestId, status:$status, isRestrainWake:$isRestrainWake"
                        )
                    }
                    // Clearing after the reads means the same stored inhibition is not reported
                    // again on the next call.
                    clearInhibitionStatus()
                    Bundle().apply {
                        putInt("status", if (isRestrainWake) 1 else 0)
                        putString("requestId", earphoneRequestId)
                        putInt("resultCode", status)
                    }
                } catch (e: Exception) {
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + "EarphoneDeviceStatus", "查询状态失败: ${e.message}")
                    }
                    Bundle().apply {
                        putInt("status", 0)
                        putString("requestId", "")
                        putInt("resultCode", 1)
                    }
                }
            }

            else -> {
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + "EarphoneStateProvider", "EarphoneStateProvider Unknown method: $method")
                }
                null
            }
        }
    }

    /**
     * Reads the value stored under "InhibitionGlassesId", and the string template makes the block
     * return a String.
     */
    private suspend fun inhibitionDeviceId(): String = withContext(Dispatchers.IO) {
        val ret = MMKVUtils.decodeString("InhibitionGlassesId", "")
        "$ret"
    }


    /**
     * Checks run in a fixed priority. The inhibition flag wins with -1, then not connected gives
     * 3, not worn gives 2, voice wake-up off gives 4, and only after that does alertStatus decide.
     * For example, a connected, worn device with wake-up on, alertStatus 6 and isTranslate false
     * gives 8. alertStatus 2 gives 5, and alertStatus 0 gives 1.
     */
    private suspend fun getEarphoneDeviceStatus(deviceContext: CoWakeupContext): Int =
        withContext(Dispatchers.IO) {
            if (isInhibitionStatus()) {
                return@withContext -1
            }
            val isConnected = deviceContext.connected
            if (!isConnected) {
                return@withContext 3
            }
            val isWearing = deviceContext.wearing
            if (!isWearing) {
                return@withContext 2
            }
            val isVoiceWakeup = deviceContext.voiceWakeup
            if (!isVoiceWakeup) {
                return@withContext 4
            }
            val alertStatus = deviceContext.alertStatus
            val isTranslate = deviceContext.isTranslate
            val isWakeUp = EngineStateMachine.isContinuousDialog()
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "EarphoneDeviceStatus",
                    "alertStatus:$alertStatus, isTranslate:$isTranslate, isWakeUp:$isWakeUp"
                )
            }
            return@withContext when {
                alertStatus == 4 -> {
                    9
                }

                alertStatus == 5 -> {
                    6
                }

                alertStatus == 6 && !isTranslate -> {
                    8
                }

                alertStatus == 6 && isTranslate -> {
                    7
                }

                listOf(1, 2, 3, 6).contains(alertStatus) -> {
                    5
                }

                else -> 1
            }
        }

    /**
     * Returns false when the key has never been written.
     */
    private suspend fun isInhibitionStatus(): Boolean = withContext(Dispatchers.IO) {
        MMKVUtils.decodeBoolean("isInhibitionStatus", false)
    }

    /**
     * Writes both keys on IO, so a stored inhibition reaches only one getStatus call.
     */
    private suspend fun clearInhibitionStatus() {
        withContext(Dispatchers.IO) {
            MMKVUtils.encode("InhibitionGlassesId", "")
            MMKVUtils.encode("isInhibitionStatus", false)
        }
    }
}
