/*
 * LiveData that hands each set value to observers at most once. setValue raises a pending flag,
 * and the wrapped observer forwards a change only if it can clear that flag.
 */
package com.zj.architecture.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 简单的防碎发处理, 只能处理单个监听者(多个监听者时, 只有第一个能接收到数据)
 */
class SingleLiveEvent<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A replay of the stored value to a restarted observer is dropped, because the flag is
        // already cleared.
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(value: T) {
        // The flag must be raised before super.setValue, which dispatches to observers right away.
        pending.set(true)
        super.setValue(value)
    }
}
