/*
 * Builds a modal two-button notice dialog through a fluent Builder whose setters only store values
 * until create() applies them. create() inflates the notice layout, writes the stored title,
 * subtitle and button texts into its views, and wires both buttons to the optional listener and
 * then to dismissal. It sizes the window to 275dp wide, and 234dp or 252dp tall depending on the
 * suitable flag. That flag is cleared after one use, so a Builder reused for a second create()
 * shows the extra button only if setSuitable(true) is called again.
 */
package com.talnenor.ui.customwidget

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.talnenor.navigation.AppResources
import com.volcengine.effectone.utils.EOUtils

class CommonNoticeDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * The back key dismisses the dialog and still passes the event on to the default handling; the
     * listener's onCancel is not called on this path.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each callback runs before the dialog is dismissed, so the dialog is still showing while it
     * runs.
     */
    interface DialogOperationListener {
        fun onCancel()

        fun onConfirm()
    }

    /**
     * Setters may be called in any order before create(); title and subtitle default to empty
     * strings, while both button texts are read from string resources when the Builder is
     * constructed.
     */
    class Builder(private val context: Context) {
        private var title: String = ""
        private var subTitle: String = ""
        private var cancelText: String = context.getString(AppResources.StringRes2.talnenor_common_cancel)
        private var confirmText: String = context.getString(AppResources.StringRes2.talnenor_common_abandon)
        private var operationListener: DialogOperationListener? = null
        private var suitable = false

        private fun bindCancelText(view: View) {
            val cancelTextView = view.requireViewById<TextView>(AppResources.IdRes2.cancelBtn)
            cancelTextView.text = cancelText
        }

        private fun bindConfirmText(view: View) {
            val confirmTextView = view.requireViewById<TextView>(AppResources.IdRes2.sureBtn)
            confirmTextView.text = confirmText
        }

        /**
         * Each click handler captures the dialog built in the same create() call, so its buttons
         * always dismiss that dialog.
         */
        private fun bindClickListeners(dialog: Dialog, view: View) {
            val cancelConfirmTextView = view.requireViewById<TextView>(AppResources.IdRes2.cancelBtn)
            cancelConfirmTextView.setOnClickListener {
                this.onCancelClick(dialog, it)
            }

            val sureTextView = view.requireViewById<TextView>(AppResources.IdRes2.sureBtn)
            sureTextView.setOnClickListener {
                this.onConfirmClick(dialog, it)
            }
        }

        /**
         * With no listener set, the click only dismisses the dialog.
         */
        private fun onCancelClick(dialog: Dialog, view: View) {
            operationListener?.onCancel()
            dialog.dismiss()
        }

        private fun onConfirmClick(dialog: Dialog, view: View) {
            operationListener?.onConfirm()
            dialog.dismiss()
        }

        private fun bindSubTitle(view: View) {
            val subTitleTextView = view.requireViewById<TextView>(AppResources.IdRes2.subTitleView)
            subTitleTextView.text = subTitle
        }

        private fun bindTitle(view: View) {
            val titleTextView = view.requireViewById<TextView>(AppResources.IdRes2.titleView)
            titleTextView.text = title
        }

        /**
         * All text and click binding happens on the inflated view before it becomes the dialog's
         * content.
         */
        fun create(): CommonNoticeDialog {
            val dialog = CommonNoticeDialog(
                context,
                AppResources.StyleRes.Dialog
            )
            val layoutInflater = LayoutInflater.from(context)
            val view = layoutInflater.inflate(AppResources.LayoutRes2.talnenor_dialog_common_notice, null)

            bindTitle(view)
            bindSubTitle(view)
            bindConfirmText(view)
            bindCancelText(view)
            bindClickListeners(dialog, view)

            // Outside touches do not close it, which leaves the two buttons and the back key as
            // the ways to close it.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(view)

            // If the window is null, the safe calls skip resizing, but the extra button's
            // visibility is still set.
            val window = dialog.window
            val lp = window?.attributes
            val suitableView = view.requireViewById<TextView>(AppResources.IdRes2.suitableBtn)
            // The extra button makes the dialog taller; the flag applies to one dialog only
            if (suitable) {
                lp?.width = EOUtils.sizeUtil.dpToPx(275f)
                lp?.height = EOUtils.sizeUtil.dpToPx(252f)
                suitableView.visibility = View.VISIBLE
                suitable = false
            } else {
                lp?.width = EOUtils.sizeUtil.dpToPx(275f)
                lp?.height = EOUtils.sizeUtil.dpToPx(234f)
                suitableView.visibility = View.GONE
            }

            // Writing the attributes back is what applies the new size to the window.
            window?.attributes = lp
            return dialog
        }

        fun setCancelText(cancelText: String): Builder {
            this.cancelText = cancelText
            return this
        }

        fun setConfirmText(confirmText: String): Builder {
            this.confirmText = confirmText
            return this
        }

        fun setOperationListener(dialogOperationListener: DialogOperationListener): Builder {
            this.operationListener = dialogOperationListener
            return this
        }

        /**
         * This lasts only for the next create() call, which clears it.
         */
        fun setSuitable(suitable: Boolean): Builder {
            this.suitable = suitable
            return this
        }

        fun setSubTitle(subTitle: String): Builder {
            this.subTitle = subTitle
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }
    }
}
