/*
 * Fragment helpers that reach the host activity's window and back dispatcher, or return the
 * activity or parent fragment with a logged warning when absent.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import android.view.WindowManager
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import timber.log.Timber

/**
 * requireActivity throws when the fragment is not attached, so call these only while attached.
 */
fun Fragment.clearKeepScreenOnFlag() {
    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun Fragment.addKeepScreenOnFlag() {
    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun Fragment.addBackPressedCallback(
    action: () -> Unit = {},
) {
    // Passing this ties the callback to the fragment's lifecycle, so it intercepts back presses
    // only while the fragment is at least started.
    requireActivity().onBackPressedDispatcher.addCallback(this) {
        action()
    }
}

fun Fragment.getActivityOrNull(): FragmentActivity? =
    activity.also {
        if (it == null) {
            Timber.tag(this::class.java.simpleName).w("Activity is not available.")
        }
    }

fun Fragment.getParentFragmentOrNull(): Fragment? =
    parentFragment.also {
        if (it == null) {
            Timber.tag(this::class.java.simpleName).w("Parent fragment is not available.")
        }
    }
