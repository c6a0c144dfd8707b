/*
 * Tracks whether READ_CONTACTS is granted and pushes changes to registered listeners. Callers
 * register listeners, then call refreshContactsPermission whenever the state may have changed.
 * Each call re-reads the permission, compares it with the cached value, and notifies every
 * listener only when the two differ. The listener list is copy-on-write, so a callback that
 * registers or unregisters during a notification does not disturb the loop in progress.
 */
package com.lannerex.supervision.library.base.basecommon.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 *  该工具可以监听到通讯录权限变化，并通知已注册的监听者
 */

object PermissionListenerManager {
    private val listeners = CopyOnWriteArrayList<ContactsPermissionListener>()
    /**
     * Starts false, so the first refresh that finds the permission granted counts as a change and
     * fires the granted callbacks.
     */
    private var cachedPermissionGranted: Boolean = false
    private var permissionFlag : AtomicBoolean = AtomicBoolean(false)

    interface ContactsPermissionListener {
        fun onContactsPermissionGranted(context: Context) { }
        fun onContactsPermissionDenied(context: Context) { }
        fun onContactsPermissionChanged(granted: Boolean, context: Context) { }
    }


    fun getPermissionFlag(): Boolean {
        return permissionFlag.get()
    }
    fun setPermissionFlag(flag: Boolean) {
        permissionFlag.set(flag)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun refreshContactsPermission(context: Context) {
        val granted = hasContactsPermission(context)
        if (granted != cachedPermissionGranted) {
            Timber.i("=pc PermissionListenerManager: READ_CONTACTS权限状态变化: $cachedPermissionGranted -> $granted")
            cachedPermissionGranted = granted

            listeners.forEach {
                // Each listener is guarded separately: a throw is logged and the remaining
                // listeners are still notified, but if onContactsPermissionChanged throws, that
                // listener misses its granted or denied call.
                try {
                    it.onContactsPermissionChanged(granted, context)

                    if (granted) it.onContactsPermissionGranted(context)
                    if (!granted) it.onContactsPermissionDenied(context)
                } catch (e: Exception) {
                    Timber.e(e, "PermissionListenerManager: exception")
                }
            }
        }
    }

    fun register(listener: ContactsPermissionListener) {
        // A listener already present by equals is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            Timber.d("=pc PermissionListenerManager: register，current num: ${listeners.size}")
        }
    }

    fun unregister(listener: ContactsPermissionListener) {
        if (listeners.remove(listener)) {
            Timber.d("=pc PermissionListenerManager: unregister，current num: ${listeners.size}")
        }
    }

    fun hasContactsPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }
}
