/*
 * Builds a modal tip dialog from a title, a description, button texts and a listener, using one of
 * two layouts chosen by isExitEdit. The Builder only stores values. create() inflates the layout,
 * lets bindViews fill and hide views, and then sizes the window. Each button notifies the listener
 * and then dismisses the dialog. The back key dismisses the dialog without notifying the listener.
 */
package com.talnenor.ui.cut.videoedit.customview

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import talnenor.R
import com.volcengine.effectone.utils.ScreenUtil

class TipDialog(context: Context, theme: Int) : Dialog(context, theme) {
    /**
     * isExitEdit selects which layout create() inflates. Every text defaults to empty, and an
     * empty text hides its view.
     */
    class Builder(private var context: Context, private val isExitEdit: Boolean = false) {
        private var title: String = ""
        private var description: String = ""
        private var sureText: String = ""
        private var cancelText: String = ""
        private var listener: DialogOperationListener? = null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setDescription(title: String): Builder {
            this.description = title
            return this
        }

        fun setCancelText(cancel: String): Builder {
            this.cancelText = cancel
            return this
        }

        fun setSureText(sure: String): Builder {
            this.sureText = sure
            return this
        }

        fun setListener(dialogOperationListener: DialogOperationListener): Builder {
            this.listener = dialogOperationListener
            return this
        }

        /**
         * Both layouts must contain all five ids used here, because requireViewById throws when
         * one is missing. An empty string sets its view to GONE so the view takes no space.
         */
        private fun bindViews(dialog: Dialog, view: View) {
            view.requireViewById<TextView>(R.id.titleView).apply {
                text = title
                if (title.isEmpty()) {
                    visibility = View.GONE
                }
            }
            // The close icon counts as a cancel, the same as the cancel button.
            view.requireViewById<ImageView>(R.id.closeBtn).setOnClickListener {
                listener?.onCancel()
                dialog.dismiss()
            }
            view.requireViewById<TextView>(R.id.descriptionView).apply {
                text = description
                if (description.isEmpty()) {
                    visibility = View.GONE
                }
            }
            view.requireViewById<TextView>(R.id.sureBtn).apply {
                setOnClickListener {
                    listener?.onConfirm()
                    dialog.dismiss()
                }
                text = sureText
                if (sureText.isEmpty()) {
                    visibility = View.GONE
                }
                // Without a cancel button the sure button gets its own bottom margin
                if (cancelText.isEmpty()) {
                    // The cast requires the button's parent to supply margin params. Reassigning
                    // layoutParams below makes the view apply the new bottom margin.
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = ScreenUtil.dpToPx(24F)
                    layoutParams = params
                }
            }
            view.requireViewById<TextView>(R.id.cancelBtn).apply {
                setOnClickListener {
                    listener?.onCancel()
                    dialog.dismiss()
                }
                text = cancelText
                if (cancelText.isEmpty()) {
                    visibility = View.GONE
                }
            }
        }


        fun create(): TipDialog {
            val dialog = TipDialog(context, R.style.Dialog)
            val view: View = if (isExitEdit) {
                LayoutInflater.from(context).inflate(R.layout.talnenor_exit_edit_tip_dialog, null)
            } else {
                LayoutInflater.from(context).inflate(R.layout.talnenor_tip_dialog, null)
            }
            bindViews(dialog, view)
            // Touching outside the dialog does not close it, so the user must use a button or the
            // back key.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(view)
            // This call comes after setContentView and stretches the window across the whole
            // screen in both directions.
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            );
            return dialog
        }
    }


    /**
     * The sure button calls onConfirm. The cancel button and the close icon both call onCancel.
     */
    interface DialogOperationListener {

        fun onConfirm()

        fun onCancel()
    }

    /**
     * Back dismisses the dialog without calling the listener, and the event still passes on to the
     * base Dialog handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
        return super.onKeyDown(keyCode, event)
    }
}
