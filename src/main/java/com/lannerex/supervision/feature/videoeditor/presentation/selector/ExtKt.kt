/*
 * Adds toast helpers that can be called on a possibly null Fragment and take either a string
 * resource or plain text, showing it through the application context on the main dispatcher.
 */
@file:JvmName("ExtKt")

package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.app.Application
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A null receiver skips everything and returns null, otherwise the launched Job is returned;
 * requireContext throws if the fragment is not attached.
 */
fun Fragment?.showToast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) =
    this?.run {
        (requireContext().applicationContext as Application).let { context ->
            GlobalScope.launch(Dispatchers.Main) {
                // GlobalScope ties the toast to no lifecycle, so it still shows after the fragment
                // is gone.
                context.launchToast(context.getString(textId), duration)
            }
        }
    }

fun Fragment?.showToast(text: String, duration: Int = Toast.LENGTH_SHORT) = this?.run {
    (requireContext().applicationContext as Application).let { app ->
        GlobalScope.launch(Dispatchers.Main) {
            app.launchToast(text, duration)
        }
    }
}
