package com.bytedance.creativex.teltador.repository.internal.main

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Releases the repository's cursors and subscriptions once, when its lifecycle owner is destroyed or release() is called.
 */
class DefaultMaterialRepositoryReleaser(lifecycleOwner: LifecycleOwner) : Releasable {

    private val releasers = mutableListOf<Releasable>()
    private var owner: LifecycleOwner? = null

    private val observer = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            release()
        }
    }

    init {
        setLifecycleOwner(lifecycleOwner)
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        owner?.lifecycle?.removeObserver(observer)
        owner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    fun addReleaser(releasable: Releasable) {
        synchronized(releasers) { releasers.add(releasable) }
    }

    override fun release() {
        val all = synchronized(releasers) { releasers.toList().also { releasers.clear() } }
        all.forEach { it.release() }
        owner?.lifecycle?.removeObserver(observer)
        owner = null
    }
}
