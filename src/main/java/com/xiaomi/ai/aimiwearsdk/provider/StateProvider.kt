/*
 * Exposes the glasses' wake-up readiness to other apps as a read-only content provider with a
 * single URI. A query reads the shared device context and derives a yes/no wake flag. When
 * selection arguments are passed, it also derives a detailed status code and reads the stored
 * inhibition glasses id from key-value storage. A detailed query reads the inhibition flag and id,
 * returns them once, then resets them, so the order of read, row build and clear matters. Insert,
 * delete and update are not served.
 */
package com.xiaomi.ai.aimiwearsdk.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex.GlassesAppMethodConverter
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class StateProvider : ContentProvider() {
    companion object {
        @JvmField
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI("com.xiaomi.lannerex.StateProvider", "status", 1) // 1: lannerex
        }
    }

    override fun onCreate(): Boolean {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "StateProvider", "onCreate")
        }
        // Returning true reports that the provider loaded; nothing is prepared here, and all work
        // happens per query.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "StateProvider", "query:${uriMatcher.match(uri)}")
        }
        return when (uriMatcher.match(uri)) {
            1 -> {
                // runBlocking holds the calling thread until the storage reads on Dispatchers.IO
                // finish, because query must hand back a Cursor synchronously.
                runBlocking {
                    val coWakeupContext =
                        GlassesAppMethodConverter.getTypedDeviceContext(CoWakeupContext::class.java)
                    val isConnected = coWakeupContext.connected
                    val isWearing = coWakeupContext.wearing
                    val isVoiceWakeup = coWakeupContext.voiceWakeup
                    val canWakeup = coWakeupContext.canWakeUp

                    if (LOG_DEBUG) {
                        mLogHooker?.d(
                            TAG_PREFIX + javaClass.simpleName,
                            "O95SeriesDeviceStatus isConnected:$isConnected,isWearing:$isWearing,isVoiceWakeup:$isVoiceWakeup,selectionArgs:$selectionArgs,canWakeup:$canWakeup"
                        )
                    }

                    // Wake-up is available only when all four context flags are true; for example,
                    // connected, worn and voice wake-up on but canWakeUp false gives 0.
                    val wakeUpAvailable = if (
                        isConnected && isWearing && isVoiceWakeup && canWakeup
                    ) {
                        1
                    } else {
                        0
                    }
                    // Without selection arguments the caller gets a one-column, one-row cursor,
                    // and stored inhibition state is neither read nor cleared.
                    if (selectionArgs == null) {
                        return@runBlocking MatrixCursor(arrayOf("wake_status")).apply {
                            addRow(
                                arrayOf(
                                    wakeUpAvailable
                                )
                            )
                        }
                    } else {
                        // selectionArgs must hold at least one element. The id is taken only from
                        // a first argument shaped like "requestId=abc", giving "abc"; otherwise it
                        // is empty. It is used for logging only.
                        val requestId =
                            selectionArgs[0].takeIf { it.startsWith("requestId=") }
                                ?.substringAfter("requestId=") ?: ""
                        if (LOG_DEBUG) {
                            mLogHooker?.d(
                                TAG_PREFIX + "O95SeriesDeviceStatus",
                                "requestId:$requestId"
                            )
                        }

                        // The returned row carries the stored inhibition glasses id in the requestId column
                        val glassesId = inhibitionGlassesId()
                        // This is read before the clear below, so a pending inhibition is reported
                        // as -1 in this response.
                        val status = getO95DeviceStatus(coWakeupContext)

                        if (LOG_DEBUG) {
                            mLogHooker?.d(
                                TAG_PREFIX + "O95SeriesDeviceStatus",
                                "requestId:$glassesId, status:$status"
                            )
                        }

                        return@runBlocking MatrixCursor(
                            arrayOf(
                                "status",
                                "requestId",
                                "resultCode"
                            )
                        ).apply {
                            addRow(
                                arrayOf(
                                    if (wakeUpAvailable != 0) 1 else 0,
                                    glassesId,
                                    status
                                )
                            )
                        }.also {
                            // This runs after the row is built, so the returned id and status
                            // reflect the state before the reset. The next detailed query sees an
                            // empty id and no inhibition until the flag is stored again.
                            clearO95InhibitionStatus()
                        }
                    }
                }
            }

            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
    }

    override fun getType(uri: Uri): String {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "StateProvider", "getType:$uri")
        }
        // Gives a single-item MIME type for the status URI, matching the one-row cursors that
        // query returns.
        return when (uriMatcher.match(uri)) {
            1 -> {
                "vnd.android.cursor.item/status"
            }

            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
    }


    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * Checks run in a fixed priority: inhibition, then connection, wearing and voice wake-up, and
     * only then the alert status. For example, glasses that are both disconnected and not worn
     * yield 3, not 2. Unlike the wake flag, canWakeUp is not consulted here.
     */
    private suspend fun getO95DeviceStatus(data: CoWakeupContext): Int {
        return withContext(Dispatchers.IO) {
            return@withContext if (isO95InhibitionStatus()) {
                -1 // 被抢占
            } else if (data.connected.not()) {
                3  // 未连接
            } else if (data.wearing.not()) {
                2 // 未佩戴
            } else if (data.voiceWakeup.not()) {
                4 // 未开启唤醒
            } else {
                val status = data.alertStatus
                val isTranslate = data.isTranslate
                // isWakeUp is only logged and does not affect the result.
                val isWakeUp = EngineStateMachine.isContinuousDialog()
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        TAG_PREFIX + "O95SeriesDeviceStatus",
                        "status:$status, isTranslate:$isTranslate, isWakeUp:$isWakeUp"
                    )
                }
                when {
                    status == 4 -> 9 // 唤醒中
                    status == 5 -> 6 // 请求云端中
                    (status == 6 && isTranslate.not()) -> 8 // 持续对话状态
                    (status == 6 && isTranslate) -> 7 // 双语交替翻译或离线翻译
                    // Alert statuses 1, 2 and 3 map to 5; any value outside 1 through 6 falls
                    // through to 1.
                    status in listOf(1, 2, 3, 6) -> 5 // 正在唤醒或请求云端,连接等待

                    else -> 1
                }
            }
        }
    }

    private suspend fun clearO95InhibitionStatus() {
        withContext(Dispatchers.IO) {
            // Both keys are reset together so that a later detailed query reports neither a stale
            // id nor -1.
            MMKVUtils.encode("InhibitionGlassesId", "")
            MMKVUtils.encode("isInhibitionStatus", false)
        }
    }

    private suspend fun isO95InhibitionStatus(): Boolean {
        return withContext(Dispatchers.IO) {
            // Defaults to false when the key was never written, so fresh storage reports no
            // inhibition.
            MMKVUtils.decodeBoolean("isInhibitionStatus", false)
        }
    }

    private suspend fun inhibitionGlassesId(): String {
        return withContext(Dispatchers.IO) {
            // Defaults to an empty string when the key is absent, which fills the requestId column
            // with an empty value.
            MMKVUtils.decodeString("InhibitionGlassesId", "").toString()
        }
    }

    private suspend fun saveO95InhibitionPhoneId(phoneId: String) {
        return withContext(Dispatchers.IO) {
            MMKVUtils.encode("InhibitionPhoneId", phoneId)
        }
    }
}
