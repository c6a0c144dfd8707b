/*
 * Decides, per user and device, whether contacts should be uploaded, using a success flag and a
 * timestamp kept in a key-value store (MMKV by default). shouldUpload returns true when no time is
 * stored or the last outcome was a failure. Otherwise it returns true only once more than the
 * threshold has passed since the last success. markSuccess sets the flag and stamps the current
 * time. markFailure clears only the flag, so the stored time stays that of the last success.
 */
package com.xiaomi.ability.contacts.sync

import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils

/**
 * 联系人上传状态存储（MMKV）
 *
 * 记录上次上传状态（成功/失败）。
 * 初次加入或者是上次上传失败，这次一定上传。
 * 上次上传成功的，按上传间隔（如72h）判断本次是否上传。
 */
class ContactUploadStateStore(
    private val uploadIntervalThresholdMs: Long = DEFAULT_UPLOAD_INTERVAL_THRESHOLD_MS,
    private val timeSource: () -> Long = { System.currentTimeMillis() },
    private val storage: KvStorage = MmkvStorage,
) {
    companion object {
        /** 默认的上传间隔阈值（毫秒）。 */
        const val DEFAULT_UPLOAD_INTERVAL_THRESHOLD_MS = 72 * 60 * 60 * 1000L
        /**
         * Both ids are part of each key, so every user and device pair keeps its own state.
         */
        private fun successKey(userId: String, deviceId: String): String = "selteto.contacts.upload.success.$userId.$deviceId"
        private fun timeKey(userId: String, deviceId: String): String = "selteto.contacts.upload.time.$userId.$deviceId"
    }

    object MmkvStorage : KvStorage {
        override fun getBoolean(key: String, defaultValue: Boolean): Boolean = MMKVUtils.decodeBoolean(key, defaultValue)
        /**
         * decodeLong is called without a default, and a result of 0 is replaced by defaultValue,
         * so a stored zero reads the same as an absent key.
         */
        override fun getLong(key: String, defaultValue: Long): Long = MMKVUtils.decodeLong(key).takeIf { it != 0L } ?: defaultValue
        override fun putBoolean(key: String, value: Boolean) {
            MMKVUtils.encode(key, value)
        }

        override fun putLong(key: String, value: Long) {
            MMKVUtils.encode(key, value)
        }
    }

    interface KvStorage {
        fun getBoolean(key: String, defaultValue: Boolean = false): Boolean
        fun getLong(key: String, defaultValue: Long = 0L): Long
        fun putBoolean(key: String, value: Boolean)
        fun putLong(key: String, value: Long)
    }

    /**
     * 获取是否需要上传
     *
     * @return true 表示需要上传，false 表示不需要上传
     */
    fun shouldUpload(userId: String, deviceId: String): Boolean {
        val successKey = successKey(userId, deviceId)
        val timeKey = timeKey(userId, deviceId)

        val lastSuccess = storage.getBoolean(successKey, false)
        val lastUploadTime = storage.getLong(timeKey, 0L)

        // 首次上传（从未上传过）
        if (lastUploadTime == 0L) {
            aiLogi(
                tag = "=tel= ContactUploadStateStore",
                msg = "shouldUpload=true, reason=never_uploaded",
            )
            return true
        }

        // 上次上传失败，需要重新上传
        if (!lastSuccess) {
            aiLogi(
                tag = "=tel= ContactUploadStateStore",
                msg = "shouldUpload=true, reason=last_failed",
            )
            return true
        }

        // 上次上传成功，按时间间隔判断
        val currentTime = timeSource()
        val intervalMs = currentTime - lastUploadTime
        // The comparison is strict. A success at T allows another upload only after T +
        // 259,200,000 ms. A clock set back gives a negative interval and returns false.
        return if (intervalMs > uploadIntervalThresholdMs) {
            aiLogi(
                tag = "=tel= ContactUploadStateStore",
                msg = "shouldUpload=true, reason=timeout " +
                    "interval=${intervalMs}ms " +
                    "threshold=${uploadIntervalThresholdMs}ms",
            )
            true
        } else {
            aiLogi(
                tag = "=tel= ContactUploadStateStore",
                msg = "shouldUpload=false, last success and within threshold",
            )
            false
        }
    }

    /**
     * 标记上传成功，并记录上传时间。
     */
    fun markSuccess(userId: String, deviceId: String) {
        storage.putBoolean(successKey(userId, deviceId), true)
        storage.putLong(timeKey(userId, deviceId), timeSource())
    }

    /**
     * 标记上传失败，仅记录失败状态，不更新成功时间。
     */
    fun markFailure(userId: String, deviceId: String) {
        storage.putBoolean(successKey(userId, deviceId), false)
    }
}
