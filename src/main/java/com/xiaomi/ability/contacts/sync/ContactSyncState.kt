/*
 * Gates contact syncs with one in-progress flag and a minimum spacing between sync starts. Callers
 * call tryAcquire before a sync and release after it. All three methods are synchronized on the
 * instance, so checking and setting both fields happens as one step. reset clears the flag and the
 * timestamp, so the next tryAcquire succeeds at once.
 */
package com.xiaomi.ability.contacts.sync

/**
 * 联系人同步状态管理器
 *
 * 负责管理联系人同步的并发控制和频率限制，防止重复同步和过于频繁的同步操作。
 * 提供线程安全的状态检查和更新机制。
 *
 * @property minSyncIntervalMs 最小同步间隔（毫秒），默认3秒
 * @property timeSource 时间源，用于获取当前时间
 *
 */
class ContactSyncState(
    val minSyncIntervalMs: Long = DEFAULT_MIN_SYNC_INTERVAL_MS,
    private val timeSource: () -> Long = { System.currentTimeMillis() },
) {

    /**
     * 同步被拒绝的原因
     */
    enum class Reason {
        /** 同步正在进行中 */
        IN_PROGRESS,

        /** 同步间隔过短 */
        TOO_SOON,
    }

    /**
     * 尝试获取同步许可的结果
     */
    sealed class AcquireResult {
        /** 成功获取同步许可 */
        object Acquired : AcquireResult()

        /**
         * 同步许可被拒绝
         * @property reason 拒绝原因
         */
        data class Rejected(val reason: Reason) : AcquireResult()
    }

    /** 是否正在进行同步操作 */
    @Volatile
    private var syncing = false

    /** 上次同步的时间戳 */
    @Volatile
    private var lastSyncTime = 0L

    /**
     * 尝试获取同步许可
     *
     * 检查是否可以开始新的同步操作：
     * 1. 确保没有其他同步正在进行
     * 2. 确保距离上次同步已经超过最小间隔时间
     *
     * @return 同步许可结果，成功时返回Acquired，失败时返回Rejected及原因
     */
    @Synchronized
    fun tryAcquire(): AcquireResult {
        if (syncing) return AcquireResult.Rejected(Reason.IN_PROGRESS)

        val now = timeSource()
        // A zero timestamp means no sync has been granted since creation or reset, so the spacing
        // check is skipped. With the 3000 ms default, a grant at 10000 rejects attempts until
        // 13000.
        return if (lastSyncTime != 0L && now - lastSyncTime < minSyncIntervalMs) {
            AcquireResult.Rejected(Reason.TOO_SOON)
        } else {
            syncing = true
            // Spacing is counted from when a sync was granted, not from when release was called.
            lastSyncTime = now
            AcquireResult.Acquired
        }
    }

    /**
     * 释放同步许可
     *
     * 标记当前没有同步在进行。
     */
    @Synchronized
    fun release() {
        syncing = false
    }

    /**
     * 重置同步状态
     *
     * 重置所有同步状态到初始值。
     */
    @Synchronized
    fun reset() {
        syncing = false
        lastSyncTime = 0L
    }

    companion object {
        /** 默认的最小同步间隔时间（毫秒） */
        const val DEFAULT_MIN_SYNC_INTERVAL_MS = 3_000L
    }

}
