/*
 * Shows a dialog with a single confirm button and optional content text, set up through the nested
 * Builder. create() attaches the Builder to a new dialog, and onCreate reads it once to fill the
 * views. Pressing confirm dismisses the dialog and then calls the listener.
 */
package com.volcengine.effectone.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.R

/**
 *@className: EOSingleDialog
 *@description：单个按钮的dialog
 */
class EOSingleDialog(context: Context) : BaseDialog(context, R.style.EOTransparentDialog) {

    private var confirmView: TextView? = null
    private var contentView: TextView? = null

    /**
     * Read only in onCreate; changes made after the dialog's views are built are not applied.
     */
    var builder: Builder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eo_base_layout_simple_dialog)

        contentView = findViewById(R.id.one_simple_dialog_content)
        confirmView = findViewById(R.id.one_simple_dialog_confirm)
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false)
        // With no builder, both views keep whatever the layout defines.
        builder?.apply {
            contentView?.let {
                // Empty content hides the text view entirely, so withContent("") shows just the
                // button.
                if (content.isEmpty()) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    it.text = content
                }
            }
            confirmView?.let {
                it.text = confirmText
                it.setOnClickListener { _ ->
                    dismiss()
                    // The listener runs after dismiss has been requested.
                    confirmListener?.onConfirm()
                }
            }
        }

    }

    class Builder(val context: Context) {

        var confirmText: CharSequence = ""
        var content: CharSequence = ""
        var confirmListener: ConfirmListener? = null

        /**
         * getText keeps any styling spans in the resource string.
         */
        fun withConfirmRes(res: Int): Builder {
            this.confirmText = context.getText(res)
            return this
        }

        fun withConfirmText(text: CharSequence): Builder {
            this.confirmText = text
            return this
        }

        fun withConfirmListener(listener: ConfirmListener) = apply {
            this.confirmListener = listener
        }

        /**
         * The listener may be null, in which case confirm only dismisses.
         */
        fun withConfirmResAndListener(res: Int, listener: ConfirmListener? = null) = apply {
            this.confirmText = context.getText(res)
            this.confirmListener = listener
        }

        fun withConfirmTextAndListener(text: CharSequence, listener: ConfirmListener? = null) = apply {
            this.confirmText = text
            this.confirmListener = listener
        }

        fun withContentRes(res: Int) = apply {
            this.content = context.getText(res)
        }

        fun withContent(text: CharSequence) = apply {
            this.content = text
        }

        /**
         * Builds the dialog without showing it.
         */
        fun create() = EOSingleDialog(context).apply {
            builder = this@Builder
        }

        fun show() = create().apply {
            // Inside apply this call resolves to the dialog's show, not the Builder's, and the
            // shown dialog is returned.
            show()
        }
    }

    interface ConfirmListener {
        fun onConfirm()
    }

}
