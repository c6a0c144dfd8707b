/*
 * Builds a full-screen dialog from collected texts and an optional listener. Builder setters store
 * strings, and build inflates the layout, binds each text to its view, then sets the content. Any
 * empty string hides its view. Each button notifies the listener and then dismisses the dialog.
 */
package com.volcengine.ck.album.view

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.volcengine.ck.album.R
import com.volcengine.effectone.utils.ScreenUtil

class PermissionDialog (context: Context, themeResId: Int): Dialog(context, themeResId) {
    
    /**
     * Back dismisses the dialog explicitly and still passes the event on, so the default handling
     * also runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
        return super.onKeyDown(keyCode, event)
    }

    class Builder(context: Context) {

        private var title = ""
        private var description = ""
        private var sureText = ""
        private var cancelText = ""
        private var context: Context = context
        private var operationListener: DialogOperationListener? = null

        /**
         * One TextView variable serves both the title and the description, and one serves both
         * buttons. The sure button's click handler and margin are set while buttonView still
         * refers to it.
         */
        private fun bindViews(dialog: Dialog, view: View) {
            var textView = view.requireViewById<TextView>(R.id.titleView)
            textView.text = title
            if (title.isEmpty()) {
                textView.visibility = View.GONE
            }

            textView = view.requireViewById(R.id.descriptionView)
            textView.text = description
            if (description.isEmpty()) {
                textView.visibility = View.GONE
            }

            var buttonView = view.requireViewById<TextView>(R.id.sureBtn)
            buttonView.setOnClickListener {
                operationListener?.onSure()
                dialog.dismiss()
            }
            buttonView.text = sureText
            if (sureText.isEmpty()) {
                buttonView.visibility = View.GONE
            }

            // When the cancel button will be hidden, the sure button takes a 24 dp bottom margin.
            // The cast requires its layout params to support margins.
            if (cancelText.isEmpty()) {
                var params = buttonView.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = ScreenUtil.dpToPx(24f)
                buttonView.layoutParams = params
            }

            buttonView = view.requireViewById(R.id.cancelBtn)
            buttonView.setOnClickListener {
                operationListener?.onCancel()
                dialog.dismiss()
            }
            buttonView.text = cancelText
            if (cancelText.isEmpty()) {
                buttonView.visibility = View.GONE
            }
        }

        fun build(): PermissionDialog {
            // Texts are bound before setContentView, but the listener field is read at click time.
            // Setters called after build therefore still change the listener, but not the texts.
            val dialog = PermissionDialog(context, R.style.Dialog)
            // Inflated with a null parent, so the layout's root layout attributes are not applied;
            // setLayout below makes the window fill the screen instead.
            val view = LayoutInflater.from(context).inflate(R.layout.permission_dialog, null)
            bindViews(dialog, view)
            // Outside touches do not close the dialog, so only the buttons or the back key close
            // it.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(view)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return dialog
        }


        fun setCancelText(cancel: String): Builder {
            cancelText = cancel
            return this
        }

        /**
         * The argument becomes the description text, despite the parameter name.
         */
        fun setDescription(title: String): Builder {
            description = title
            return this
        }

        fun setOperationListener(dialogOperationListener: DialogOperationListener): Builder {
            operationListener = dialogOperationListener
            return this
        }

        fun setSureText(sure: String): Builder {
            sureText = sure
            return this
        }
    
        fun setTitle(title: String): Builder {
            this@Builder.title = title
            return this
        }


    }



    /**
     * Both callbacks fire before the dialog is dismissed.
     */
    interface DialogOperationListener {

        fun onCancel()

        fun onSure()

    }



}
