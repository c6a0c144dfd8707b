package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 把 [observer] 从 [owner].lifecycle 移除的 [DisposableEffectResult] 包装。
 *
 * @property owner 与注册侧同一 owner；在 [dispose] 时反向移除 [observer]
 * @property observer 与注册侧同一实例，决定移除目标
 */
class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    /**
     * 从 [owner].lifecycle 移除 [observer]。
     *
     * **时机**：[androidx.compose.runtime.DisposableEffect] 的 onDispose 触发时由 Compose 调用。
     */
    override fun dispose() {
        // The observer must be the same instance that was added; removing a different instance
        // changes nothing and leaves the original registered.
        owner.lifecycle.removeObserver(observer)
    }
}
