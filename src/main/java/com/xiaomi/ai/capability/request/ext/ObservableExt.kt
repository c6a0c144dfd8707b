/*
 * Adds two Observable extensions: one logs subscription, each item, errors and termination through
 * SmartLog; the other resubscribes to the source after a fixed delay in milliseconds while a retry
 * budget and a predicate allow it.
 */
package com.xiaomi.ai.capability.request.ext

import com.xiaomi.ai.capability.log.SmartLog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 记录RxJava的生命周期，包括Subscribe, Next, Error, Finally事件
 */
fun <T : Any> Observable<T>.logLifeCycle(tag: String, name: String): Observable<T> {
    return doOnSubscribe {
        SmartLog.d(tag, "$name start")
    }.doOnNext {
        SmartLog.i(tag, "$name success: $it")
    }.doOnError {
        SmartLog.e(tag, "$name fail: $it")
    }.doFinally {
        // doFinally runs after completion, error or disposal.
        SmartLog.d(tag, "$name end")
    }
}

/**
 * 延时重试策略
 *
 * @param tag 日志tag
 * @param times 重试次数
 * @param delay 重试延时时间
 * @param predicate 对错误是否进行重试的函数
 */
fun <T : Any> Observable<T>.retryWithDelay(
    tag: String,
    times: Int,
    delay: Long,
    predicate: Predicate<Throwable>
): Observable<T> {
    require(times >= 0) { "重试次数不能为负数" }
    require(delay >= 0) { "延迟时间不能为负数" }
    // The handler runs once per subscription, so each subscriber gets its own counter.
    return retryWhen { errors ->
        val retryCount = AtomicInteger(1)
        errors.flatMap { error ->
            // 超过重试次数或错误不满足重试条件时直接抛出错误
            val count = retryCount.getAndIncrement()
            // With times = 2, the first two errors get counts 1 and 2 and retry, and the third
            // gets 3 and fails; times = 0 never retries.
            if (count > times || !predicate.test(error)) {
                Observable.error(error)
            } else {
                SmartLog.i(
                    tag, "delay $delay seconds to retry, retry count: $count, reason: "
                            + error.message
                )
                // The timer's single emission triggers resubscription to the source.
                Observable.timer(delay, TimeUnit.MILLISECONDS)
            }
        }
    }
}
