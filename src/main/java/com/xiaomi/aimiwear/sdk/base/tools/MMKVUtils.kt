/*
 * Wraps one lazily created default MMKV instance in static helpers, so Kotlin and Java callers can
 * store and read primitives, strings, string sets, byte arrays and Parcelables by key. Writes pick
 * the MMKV overload from the value's runtime type. Reads fall back to fixed defaults such as
 * false, 0 or an empty set. safeEncodeAsync runs the same typed encode on an IO coroutine and
 * reports through a callback whether it finished within a 500 ms budget.
 */
package com.xiaomi.aimiwear.sdk.base.tools

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

object MMKVUtils {

    /**
     * Every method shares this single store, and the first call to any of them creates it.
     */
    private val mks: MMKV by lazy { MMKV.defaultMMKV() }

    /**
     * With SupervisorJob, one failed write does not cancel the scope or any later launches. This
     * scope is never cancelled, so it lives as long as the object.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Null, Void and any unlisted type (a Short or a List, for example) reach an empty branch and
     * store nothing, so an existing value under key stays unchanged.
     */
    @JvmStatic
    fun encode(key: String, value: Any?) {
        when (value) {
            is String -> {
                mks.encode(key, value)
            }
            is Int -> {
                mks.encode(key, value)
            }
            is Boolean -> {
                mks.encode(key, value)
            }
            is Float -> {
                mks.encode(key, value)
            }
            is Long -> {
                mks.encode(key, value)
            }
            is Double -> {
                mks.encode(key, value)
            }
            is ByteArray -> {
                mks.encode(key, value)
            }
            is Void -> {
            }
            else -> {
            }
        }
    }

    /**
     * A Parcelable passed as Any? would reach the untyped overload and be dropped, so it must be
     * passed with its static Parcelable type to land here.
     */
    @JvmStatic
    fun <T : Parcelable> encode(key: String, t: T?) {
        mks.encode(key, t)
    }

    @JvmStatic
    fun encode(key: String, sets: Set<String>?) {
        // A null set is skipped, so the stored set is neither cleared nor overwritten.
        sets?.let {
            mks.encode(key, it)
        }
    }

    @JvmStatic
    fun clearAll() {
        mks.clearAll()
    }

    @JvmStatic
    fun decodeBoolean(key: String, defaultValue: Boolean? = false): Boolean {
        // A null default from Java callers is treated as false.
        return mks.decodeBool(key, defaultValue ?: false)
    }

    @JvmStatic
    fun decodeByteArray(key: String): ByteArray? {
        return mks.decodeBytes(key)
    }

    /**
     * A missing key and a stored 0.0 read the same here; use hasKey to tell them apart. The same
     * holds for decodeInt and decodeLong.
     */
    @JvmStatic
    fun decodeDouble(key: String): Double {
        return mks.decodeDouble(key, 0.0)
    }

    @JvmStatic
    fun decodeFloat(key: String, value: Float = 0f): Float {
        return mks.decodeFloat(key, value)
    }

    @JvmStatic
    fun decodeInt(key: String): Int {
        return mks.decodeInt(key, 0)

    }

    @JvmStatic
    fun decodeLong(key: String): Long {
        return mks.decodeLong(key, 0L)

    }

    @JvmStatic
    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>): T? {
        return mks.decodeParcelable(key, tClass)
    }

    @JvmStatic
    fun decodeString(key: String, defaultValue: String = ""): String? {
        // A missing key returns "" by default. decodeStringNoDefault passes no default at all, so
        // absence is left to MMKV's own handling.
        return mks.decodeString(key, defaultValue)
    }

    @JvmStatic
    fun decodeStringNoDefault(
        key: String
    ): String? {
        return mks.decodeString(key)
    }

    @JvmStatic
    fun decodeStringSet(key: String): MutableSet<String>? {
        return mks.decodeStringSet(key, Collections.emptySet())
    }

    @JvmStatic
    fun hasKey(key: String): Boolean {
        return mks.containsKey(key)
    }

    @JvmStatic
    fun removeKey(key: String) {
        mks.removeValueForKey(key)
    }

    // 异步写入，通过 onComplete 回调写入结果
    fun safeEncodeAsync(key: String, value: Any?, onComplete: (success: Boolean) -> Unit = {}) {
        // launch returns at once, and onComplete later runs on an IO worker thread, not on the
        // caller's thread.
        scope.launch {
            val startTime = System.currentTimeMillis()
            try {
                // Yields true when encode finishes and null when the 500 ms window runs out.
                val success = withTimeoutOrNull(500) {
                    encode(key, value)
                    true
                }
                val cost = System.currentTimeMillis() - startTime
                // With a cost of 40 ms, the write is logged as a success and reports true. With
                // 250 ms, it is logged as slow and still reports true. With 600 ms or a null
                // result, it is logged as a timeout and reports false.
                when {
                    success == null || cost > 500 -> {
                        aiLogW("MMKV 写入超时 - key: $key, 耗时: ${cost}ms")
                        onComplete(false)
                    }
                    cost > 100 -> {
                        aiLogW("MMKV 写入缓慢 - key: $key, 耗时: ${cost}ms")
                        onComplete(true)
                    }
                    else -> {
                        aiLogW("MMKV 写入成功 - key: $key, 耗时: ${cost}ms")
                        onComplete(true)
                    }
                }
            } catch (e: Exception) {
                // Any exception from encode is logged along with the elapsed time and reported as
                // false.
                val cost = System.currentTimeMillis() - startTime
                aiLogE("MMKV 写入异常 - key: $key, 耗时: ${cost}ms", e)
                onComplete(false)
            }
        }
    }
}
