/*
 * Builds toasts from one custom layout whose text view shows either a string or a string resource,
 * centered on screen, with a short duration unless another is given. showToast and showResToast
 * display the toast at once, while createToast returns it configured but unshown, so the caller
 * decides when to show it.
 */
package com.volcengine.effectone.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import resource.R

//
//  ToastHelper.kt
//

internal object ToastHelper {
    @SuppressLint("InflateParams")
    fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
        val inflater = LayoutInflater.from(context)
        // Inflating with a null parent leaves the root without layout params, which is the lint
        // warning suppressed above.
        val layout = inflater.inflate(R.layout.eo_toast_layout, null)
        // requireViewById throws if the layout lacks this id instead of returning null.
        val text = layout.requireViewById<TextView>(R.id.eo_toast_tv)
        text.text = message
        val toast = Toast(context)
        // Zero offsets keep the toast exactly at the screen center.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = duration
        toast.view = layout
        toast.show()
    }

    @SuppressLint("InflateParams")
    fun showResToast(context: Context, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.eo_toast_layout, null)
        val text = layout.requireViewById<TextView>(R.id.eo_toast_tv)
        // getText keeps any styling present in the resource text.
        text.text = context.getText(resId)
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = duration
        toast.view = layout
        toast.show()
    }

    @SuppressLint("InflateParams")
    fun createToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT): Toast {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.eo_toast_layout, null)
        val text = layout.requireViewById<TextView>(R.id.eo_toast_tv)
        text.text = message
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = duration
        toast.view = layout
        return toast
    }
}
