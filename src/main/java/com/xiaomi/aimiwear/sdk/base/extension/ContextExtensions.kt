/*
 * Shows toasts from a nullable Fragment or Context. Each extension takes the application context
 * and launches on the main dispatcher in GlobalScope, so it can be called from any thread. It then
 * calls showToast, which inflates a custom layout and raises the toast above the bottom edge. A
 * null receiver does nothing and returns null, and the String overloads skip null or blank text.
 */
package com.xiaomi.aimiwear.sdk.base.extension

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.xiaomi.aimiwear.sdk.base.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.drakeet.support.toast.ToastCompat

fun Fragment?.toast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT): Job? = this?.run {
    // requireContext throws if the fragment is not attached at call time.
    val app = requireContext().applicationContext as Application
    // Capturing the application context rather than the fragment lets the toast appear even if the
    // fragment is gone by the time the coroutine runs.
    GlobalScope.launch(Dispatchers.Main) {
        showToast(app, app.getString(textId), duration)
    }
}

fun Fragment?.toast(text: String?, duration: Int = Toast.LENGTH_SHORT): Unit? = this?.run {
    if (!text.isNullOrBlank()) {
        val app = requireContext().applicationContext as Application
        GlobalScope.launch(Dispatchers.Main) {
            showToast(app, text, duration)
        }
    }
}

fun Context?.toast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT): Job? = this?.let { context ->
    val app = context.applicationContext as Application
    GlobalScope.launch(Dispatchers.Main) {
        showToast(app, app.getString(textId), duration)
    }
}

fun Context?.toast(text: String?, duration: Int = Toast.LENGTH_SHORT): Unit? = this?.let { context ->
    if (!text.isNullOrBlank()) {
        val app = context.applicationContext as Application
        GlobalScope.launch(Dispatchers.Main) {
            showToast(app, text, duration)
        }
    }
}

@SuppressLint("InflateParams")
fun showToast(it: Context, text: String, duration: Int) {
    val toast = ToastCompat.makeText(it, text, duration)
    val displayHeight = it.resources.displayMetrics.heightPixels
    // Offset is 12% of screen height, e.g. a 2400 px display places the toast 288 px above the
    // bottom.
    val showHeight = (displayHeight * 0.12f).toInt()
    val toastView = LayoutInflater.from(it)
        .inflate(R.layout.black_and_white_toast, null)
    // If the layout lacks a TextView with this id, the text is simply not set.
    toastView.findViewById<TextView>(R.id.text)?.text = text
    toast.view = toastView
    toast.setGravity(Gravity.BOTTOM, 0, showHeight)

    toast.show()
}
