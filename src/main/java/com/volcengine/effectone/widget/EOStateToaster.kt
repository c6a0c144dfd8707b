/*
 * Shows status toasts anchored to the top of the screen, built from a custom layout that holds a
 * line of text and a success or failure icon. showResToast takes the text from a string resource,
 * and showToast takes it from a plain string; both show the toast at once. makeToast builds the
 * same toast but returns it unshown, so the caller decides when to show or cancel it. All three
 * repeat the same steps, so a change to the layout ids or icons has to be made in each of them.
 */
package com.volcengine.effectone.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import app.resource.Resources2

object EOStateToaster {

    @SuppressLint("InflateParams")
    fun showResToast(
        context: Context,
        @StringRes resId: Int,
        type: ToastType = ToastType.SUCCESS,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        val inflater = LayoutInflater.from(context)
        // The view is inflated with no parent because a toast view has none, so the root's layout
        // params are dropped; the lint suppression above covers this.
        val view = inflater.inflate(Resources2.Layout2.eo_base_state_toast_layout, null)
        // requireViewById throws if the id is missing, so the layout must contain both the text id
        // and the icon id.
        val textView = view.requireViewById<TextView>(Resources2.Id2.eo_state_toast_tv)
        textView.text = context.getText(resId)
        val imageView = view.requireViewById<ImageView>(Resources2.Id2.eo_state_toast_iv)
        // Any type other than SUCCESS, which today means only FAILURE, gets the failure icon.
        if (type == ToastType.SUCCESS) {
            imageView.setImageResource(Resources2.Drawable2.eo_base_success_icon)
        } else {
            imageView.setImageResource(Resources2.Drawable2.eo_base_failure_icon)
        }
        val toast = Toast(context)
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.duration = duration
        toast.view = view
        toast.show()
    }

    @SuppressLint("InflateParams")
    fun showToast(
        context: Context,
        message: String,
        type: ToastType = ToastType.SUCCESS,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(Resources2.Layout2.eo_base_state_toast_layout, null)
        val textView = view.requireViewById<TextView>(Resources2.Id2.eo_state_toast_tv)
        textView.text = message
        val imageView = view.requireViewById<ImageView>(Resources2.Id2.eo_state_toast_iv)
        if (type == ToastType.SUCCESS) {
            imageView.setImageResource(Resources2.Drawable2.eo_base_success_icon)
        } else {
            imageView.setImageResource(Resources2.Drawable2.eo_base_failure_icon)
        }
        val toast = Toast(context)
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.duration = duration
        toast.view = view
        toast.show()
    }

    @SuppressLint("InflateParams")
    fun makeToast(
        context: Context,
        message: String,
        type: ToastType = ToastType.SUCCESS,
        duration: Int = Toast.LENGTH_SHORT
    ): Toast {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(Resources2.Layout2.eo_base_state_toast_layout, null)
        val textView = view.requireViewById<TextView>(Resources2.Id2.eo_state_toast_tv)
        textView.text = message
        val imageView = view.requireViewById<ImageView>(Resources2.Id2.eo_state_toast_iv)
        if (type == ToastType.SUCCESS) {
            imageView.setImageResource(Resources2.Drawable2.eo_base_success_icon)
        } else {
            imageView.setImageResource(Resources2.Drawable2.eo_base_failure_icon)
        }
        val toast = Toast(context)
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.duration = duration
        toast.view = view
        // Returned without calling show(), so nothing appears until the caller calls show itself.
        return toast
    }

    enum class ToastType {
        SUCCESS, FAILURE
    }
}
