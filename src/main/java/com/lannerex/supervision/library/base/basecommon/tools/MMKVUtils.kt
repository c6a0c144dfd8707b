/*
 * Wraps the default MMKV instance as a lazily created singleton behind typed getters and setters.
 * Each getter returns a fixed default for a missing key, and put chooses the encode overload from
 * the runtime type of the value. safeEncodeAsync runs the same put on a shared IO coroutine scope,
 * times it, and reports the outcome through a callback. Every call goes through getMmkv, so the
 * first call of any kind creates the instance.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

object MMKVUtils {

    /** 单例 MMKV（懒加载，避免启动即初始化） */
    private val mmkvLazy: Lazy<MMKV> = lazy { MMKV.defaultMMKV() }

    /**
     * 写入超时阈值（毫秒）
     * 超过此时间仍未完成，记录超时警告并回调失败
     */
    private const val writeTimeoutMs: Long = 500L

    /**
     * 慢写入阈值（毫秒）
     * 用于日志告警：超过此阈值视为写入缓慢
     */
    private const val slowWriteThresholdMs: Long = 100L

    /**
     * 后台写入作用域：使用 IO 线程池，避免阻塞主线程；SupervisorJob 防止子协程失败影响父作用域
     */
    private val writeScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * 清除所有数据
     */
    @JvmStatic
    fun clearAll2() = getMmkv().clearAll()

    /**
     * 获取Boolean数据
     * @param key
     * @param defaultValue
     * @return
     */
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean? = false): Boolean {
        // A null default is read as false, so a missing key always yields false in that case.
        return getMmkv().decodeBool(key, defaultValue ?: false)
    }

    /**
     * 获取Bytes数组
     * @param key
     * @return
     */
    @JvmStatic
    fun getBytes(key: String): ByteArray? {
        return getMmkv().decodeBytes(key)
    }

    /**
     * 获取Double
     * @param key
     * @return
     */
    @JvmStatic
    fun getDouble(key: String): Double {
        return getMmkv().decodeDouble(key, 0.0)
    }

    /**
     * 获取Float
     * @param key
     * @return
     */
    @JvmStatic
    fun getFloat(key: String, defaultValue: Float = 0F): Float {
        return getMmkv().decodeFloat(key, defaultValue)
    }

    /**
     * 获取Int数据
     * @param key
     * @return
     */
    @JvmStatic
    fun getInt(key: String): Int {
        // A missing key yields 0, which cannot be told apart from a stored 0; use contains to
        // check for that. getLong and getDouble behave the same way.
        return getMmkv().decodeInt(key, 0)
    }

    /**
     * 获取Long数据
     * @param key
     * @return
     */
    @JvmStatic
    fun getLong(key: String): Long {
        return getMmkv().decodeLong(key, 0L)
    }

    /**
     * 获取Parcelable数据
     * @param key
     * @return
     */
    @JvmStatic
    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        return getMmkv().decodeParcelable(key, tClass)
    }

    /**
     * 获取String数据
     * @param key
     * @return
     */
    @JvmStatic
    fun getString(key: String, defaultValue: String = ""): String? {
        // A missing key yields defaultValue, which is an empty string unless one is passed.
        return getMmkv().decodeString(key, defaultValue)
    }

    /**
     * 获取String数据
     * @param key
     * @return
     */
    @JvmStatic
    fun getStringOrNull(key: String): String? {
        // Without a default, a missing key comes back as null, so callers can tell a missing key
        // from an empty string.
        return getMmkv().decodeString(key)
    }

    /**
     * 获取StringSet数据
     * @param key
     * @return
     */
    @JvmStatic
    fun getStringSet(key: String): Set<String>? {
        // A missing key yields an empty set rather than null.
        return getMmkv().decodeStringSet(key, Collections.emptySet())
    }

    /**
     * 放入Parcelable数据
     * @param key
     */
    @JvmStatic
    fun <T : Parcelable> putParcelable(key: String, parcelable: T?) {
        getMmkv().encode(key, parcelable)
    }

    /**
     * 放入数据（支持 String / Float / Boolean / Int / Long / Double / ByteArray）
     * @param key
     */
    @JvmStatic
    fun put(key: String, value: Any?) {
        // A null value or any type not listed matches no branch, so nothing is written and any
        // existing value for the key stays.
        when (value) {
            is String -> getMmkv().encode(key, value)
            is Float -> getMmkv().encode(key, value)
            is Boolean -> getMmkv().encode(key, value)
            is Int -> getMmkv().encode(key, value)
            is Long -> getMmkv().encode(key, value)
            is Double -> getMmkv().encode(key, value)
            is ByteArray -> getMmkv().encode(key, value)
            is Nothing -> {

            }
        }
    }

    /**
     * 存入StringSet
     * @param key
     */
    @JvmStatic
    fun putStringSet(key: String, set: Set<String>?) {
        // A null set leaves the stored value unchanged; it does not remove the key.
        if (set == null) return
        getMmkv().encode(key, set)
    }

    /**
     * 获取mmkv
     */
    private fun getMmkv(): MMKV {
        // Kotlin's default lazy is synchronized, so a first access from the IO scope and one from
        // the caller's thread at the same time still share one instance.
        return mmkvLazy.value
    }

    /**
     * 是否包含
     * @param key
     * @return
     */
    @JvmStatic
    fun contains(key: String): Boolean {
        return getMmkv().containsKey(key)
    }

    /** 删除指定 key */
    @JvmStatic
    fun remove(key: String) {
        getMmkv().removeValueForKey(key)
    }

    // --- 安全写入 API（支持超时与后台执行） ---

    /**
     * 在后台协程中安全地写入键值。
     * 特性：
     * 1) 在后台线程池协程中执行，不阻塞调用线程；
     * 2) 内置超时检测，超过阈值记录告警但不阻塞；
     * 3) 提供完成回调，返回是否成功（true 表示在超时前完成）。
     *
     * @param key 存储键
     * @param value 值（支持类型同 put）
     * @param onComplete 可选回调，参数为是否成功（是否在超时前完成）
     */
    fun safeEncodeAsync(key: String, value: Any?, onComplete: (Boolean) -> Unit = {}) {
        // Each call launches its own coroutine on the IO pool. Two writes to the same key may
        // finish in either order, and onComplete runs on an IO thread, not on the caller's thread.
        writeScope.launch {
            val start = System.currentTimeMillis()
            try {
                // withTimeoutOrNull 返回 null 表示超时
                val result = withTimeoutOrNull(writeTimeoutMs) {
                    put(key, value)
                    true
                }
                val elapsed = System.currentTimeMillis() - start
                // For example, a 620 ms write returns true from the block, but 620 > 500, so it is
                // reported as a timeout with false. A 150 ms write logs a slow warning and reports
                // true, and a 40 ms write logs at debug level and reports true.
                if (result == null || elapsed > writeTimeoutMs) {
                    Timber.w("MMKV 写入超时 - key: $key, 耗时: ${elapsed}ms")
                    onComplete(false)
                } else {
                    if (elapsed > slowWriteThresholdMs) {
                        Timber.w("MMKV 写入缓慢 - key: $key, 耗时: ${elapsed}ms")
                    } else {
                        Timber.d("MMKV 写入成功 - key: $key, 耗时: ${elapsed}ms")
                    }
                    onComplete(true)
                }
            } catch (e: Exception) {
                val elapsed = System.currentTimeMillis() - start
                Timber.e(e, "MMKV 写入异常 - key: $key, 耗时: ${elapsed}ms")
                onComplete(false)
            }
        }
    }
}
