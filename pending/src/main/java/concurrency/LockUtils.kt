/*
 * JVM side of the lock helpers: init and release do nothing, and blocks run under a monitor or a
 * ReentrantLock.
 */
package concurrency

import io.ktor.utils.io.InternalAPI
import java.util.concurrent.locks.ReentrantLock

/**
 * 初始化锁工具 (空实现)
 */
@InternalAPI
actual fun initLock() {
}

/**
 * 释放锁 (空实现)
 */
@InternalAPI
actual fun releaseLock() {
}

/**
 * 创建可重入锁
 */
@InternalAPI
actual fun createReentrantLock(): ReentrantLock = ReentrantLock()

/**
 * 使用synchronized关键字的安全执行
 */
@InternalAPI
actual inline fun <T> synchronizedBlock(lock: Any, block: () -> T): T = synchronized(lock) { block() }

/**
 * 使用可重入锁的安全执行 - 使用JVM原生方法
 */
@InternalAPI
actual inline fun <T> reentrantLockBlock(lock: ReentrantLock, block: () -> T): T {
    lock.lock()
    try {
        return block()
    } finally {
        // Unlocking in finally releases the lock even when block throws, so other threads are not
        // left waiting.
        lock.unlock()
    }
}
