/*
 * The entries map lives in the companion, so every provider instance shares one entry per class,
 * and all access to it locks on the map. get registers the asking lifecycle as an owner along with
 * an observer, whose onDestroy calls release; release drops that owner and clears the store once
 * none remain.
 */
package androidx.lifecycle

/**
 * Hands out one ViewModel per class to every lifecycle that asks for it, so separate screens
 * share it. It is cleared once the last lifecycle holding it is destroyed.
 */
class SharedViewModelProvider {

    fun <T : ViewModel> get(lifecycle: Lifecycle, modelClass: Class<T>): T {
        synchronized(entries) {
            val entry = entries.getOrPut(modelClass) { Entry() }
            // A destroyed lifecycle is never added, and add returns false for a lifecycle already
            // present, so each lifecycle gets at most one observer.
            if (lifecycle.currentState != Lifecycle.State.DESTROYED && entry.owners.add(lifecycle)) {
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        release(modelClass, lifecycle)
                    }
                })
            }
            val model = ViewModelProvider(entry.store, ViewModelProvider.NewInstanceFactory())[modelClass]
            // Reached with no owners only when the caller was already destroyed and nobody else
            // held the entry; the model is then cleared before it is returned.
            if (entry.owners.isEmpty()) {
                entries.remove(modelClass)
                entry.store.clear()
            }
            return model
        }
    }

    private class Entry {
        val store = ViewModelStore()
        val owners = mutableSetOf<Lifecycle>()
    }

    companion object {
        private val entries = mutableMapOf<Class<*>, Entry>()

        private fun release(modelClass: Class<*>, lifecycle: Lifecycle) {
            synchronized(entries) {
                // A later destroy for an entry already removed does nothing.
                val entry = entries[modelClass] ?: return
                entry.owners.remove(lifecycle)
                if (entry.owners.isEmpty()) {
                    entries.remove(modelClass)
                    entry.store.clear()
                }
            }
        }
    }
}
