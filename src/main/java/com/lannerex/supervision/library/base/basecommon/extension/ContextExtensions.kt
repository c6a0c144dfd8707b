package com.lannerex.supervision.library.base.basecommon.extension

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lannerex.supervision.library.base.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.drakeet.support.toast.ToastCompat

/**
 * 通用弹窗方式
 */
@SuppressLint("InflateParams")
fun showToast(context: Context, text: String, duration: Int) {
    val toast = ToastCompat.makeText(context, text, duration)
    val screenHeight = context.resources.displayMetrics.heightPixels
    // The toast sits 12% of the screen height above the bottom, e.g. 288 px on a 2400 px tall
    // display.
    val yOffset = (screenHeight * (0.12f))
    val customView = LayoutInflater.from(context).inflate(R.layout.black_and_white_toast, null)
    val tx = customView.findViewById<TextView>(R.id.text)
    tx?.text = text
    toast.view = customView
    //show in bottom
    toast.setGravity(Gravity.BOTTOM, 0, yOffset.toInt())
    toast.show()
}

fun Context?.launchToast(msg: String?, duration: Int = 0) = this?.let {
    // A null receiver or a null or blank message shows nothing.
    if (!msg.isNullOrBlank()) {
        val context = it.applicationContext as Application
        // Posting to the main dispatcher lets callers on any thread show a toast. The application
        // context avoids holding an Activity.
        GlobalScope.launch(Dispatchers.Main) {
            showToast(context, msg, duration)
        }
    }
}

fun Fragment?.launchToast(msg: String?, duration: Int = 0) = this?.let {
    if (!msg.isNullOrBlank()) {
        // requireContext throws if the fragment is not attached.
        val context = it.requireContext().applicationContext as Application
        GlobalScope.launch(Dispatchers.Main) {
            showToast(context, msg, duration)
        }
    }
}

/**
 * The default duration 0 equals Toast.LENGTH_SHORT.
 */
fun Context?.launchToast(@StringRes textId: Int, duration: Int = 0) = this?.let {
    val context = it.applicationContext as Application
    GlobalScope.launch(Dispatchers.Main) {
        val text = context.getString(textId)
        showToast(context, text, duration)
    }
}

fun Fragment?.launchToast(@StringRes textId: Int, duration: Int = 0) = this?.let {
    val context = it.requireContext().applicationContext as Application
    GlobalScope.launch(Dispatchers.Main) {
        val text = context.getString(textId)
        showToast(context, text, duration)
    }
}
