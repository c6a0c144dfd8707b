/*
 * Shows a modal confirm dialog whose title, message, two button labels and two callbacks are
 * gathered by the nested Builder. Builder.build creates the dialog and attaches itself to it, and
 * show builds and shows in one call. onCreate reads the attached builder once, when the dialog is
 * first shown, so changes made through setBuilder or the builder's setters after that point do not
 * reach the views. Either button dismisses the dialog and then calls its listener, if one is set.
 */
package com.volcengine.effectone.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import app.resource.Resources2

class EOCommonDialog(context: Context) : BaseDialog(context, Resources2.Style.EOTransparentDialog) {

    /**
     * Source of all texts and listeners; while it is null, onCreate leaves the inflated layout as
     * it is.
     */
    private var builder: Builder? = null

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Resources2.Layout2.eo_base_layout_common_dialog)
        titleView = findViewById(Resources2.Id2.one_common_dialog_title)
        contentView = findViewById(Resources2.Id2.one_common_dialog_content)
        cancelView = findViewById(Resources2.Id2.one_common_dialog_cancel)
        confirmView = findViewById(Resources2.Id2.one_common_dialog_confirm)

        setCanceledOnTouchOutside(false);

        // Without a builder the views keep whatever the layout defines and the buttons get no
        // click handlers.
        val viewBuilder = builder ?: return

        titleView?.let { titleView ->
            if (viewBuilder.title.isEmpty()) {
                titleView.visibility = View.GONE
            } else {
                titleView.visibility = View.VISIBLE
                titleView.text = viewBuilder.title
            }
        }
        contentView?.let { contentView ->
            if (viewBuilder.content.isEmpty()) {
                contentView.visibility = View.GONE
            } else {
                contentView.visibility = View.VISIBLE
                contentView.text = viewBuilder.content
            }
        }
        confirmView?.let { confirmView ->
            confirmView.text = viewBuilder.confirmText
            confirmView.setOnClickListener {
                onConfirmClicked(this, viewBuilder, it)
            }
        }
        cancelView?.let { cancelView ->
            cancelView.text = viewBuilder.cancelText
            cancelView.setOnClickListener {
                onCancelClicked(this, viewBuilder, it)
            }
        }
    }

    /**
     * Dismisses before calling the listener; with a null listener the button only closes the
     * dialog.
     */
    private fun onConfirmClicked(dialog: EOCommonDialog, builder: Builder, view: View) {
        dialog.dismiss()
        builder.confirmListener?.onConfirm()
    }

    /**
     * Same order as the confirm path: dismiss first, then the cancel listener if there is one.
     */
    private fun onCancelClicked(dialog: EOCommonDialog, builder: Builder, view: View) {
        dialog.dismiss()
        builder.cancelListener?.onCancel()
    }
    fun getBuilder(): Builder? {
        return builder
    }
    
    fun setBuilder(value: Builder?) {
        builder = value
    }

    /**
     * Collects dialog settings; each with method returns the same Builder so calls chain, and text
     * resource ids are resolved at call time through the builder's context.
     */
    class Builder(private val context: Context) {
        /**
         * All texts start empty, which hides the title and message and leaves the buttons blank
         * unless they are set.
         */
        internal var title : CharSequence = ""
        internal var content: CharSequence = ""
        internal var confirmText: CharSequence = ""
        internal var confirmListener: OnConfirmListener? = null
        internal var cancelText: CharSequence = ""
        internal var cancelListener: OnCancelListener? = null
        
        fun getContext(): Context {
            return context
        }
        
        fun getCancelListener(): OnCancelListener? {
            return cancelListener
        }
        
        fun getConfirmText(): CharSequence {
            return confirmText
        }
        
        fun getConfirmListener(): OnConfirmListener? {
            return confirmListener
        }
        
        fun getCancelText(): CharSequence {
            return cancelText
        }
        
        fun getContent(): CharSequence {
            return content
        }
        
        fun getTitle(): CharSequence {
            return title
        }
        
        fun setTitle(value: CharSequence) {
            title = value
        }
        
        fun setContent(value: CharSequence) {
            content = value
        }
        
        fun setConfirmText(value: CharSequence) {
            confirmText = value
        }
        
        fun setConfirmListener(value: OnConfirmListener?) {
            confirmListener = value
        }
        
        fun setCancelText(value: CharSequence) {
            cancelText = value
        }
        
        fun setCancelListener(value: OnCancelListener?) {
            cancelListener = value
        }
        fun withTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }
        fun withTitleRes(@StringRes titleId: Int): Builder {
            this.title = context.getText(titleId)
            return this
        }

        fun withContent(content: CharSequence): Builder {
            this.content = content
            return this
        }
        fun withContentRes(@StringRes contentId: Int): Builder {
            this.content = context.getText(contentId)
            return this
        }

        /**
         * Replaces the listener as well, setting it to null when none is passed.
         */
        fun withConfirmText(confirmText: CharSequence, confirmListener: OnConfirmListener? = null): Builder {
            this.confirmText = confirmText
            this.confirmListener = confirmListener
            return this
        }
        fun withConfirmListener(confirmListener: OnConfirmListener): Builder {
            this.confirmListener = confirmListener
            return this
        }
        fun withConfirmTextRes(@StringRes confirmTextId: Int): Builder {
            this.confirmText = context.getText(confirmTextId)
            return this
        }

        /**
         * A call with only a text resolves here, since Kotlin prefers the overload that needs no
         * default argument, so a listener set earlier is kept.
         */
        fun withConfirmText(confirmText: CharSequence): Builder {
            this.confirmText = confirmText
            return this
        }

        /**
         * Reached only when a listener argument is given, because a one-argument call picks the
         * version above; passing null clears the listener.
         */
        fun withConfirmTextRes(@StringRes confirmTextId: Int, confirmListener: OnConfirmListener? = null): Builder {
            this.confirmText = context.getText(confirmTextId)
            this.confirmListener = confirmListener
            return this
        }

        fun withCancelListener(cancelListener: OnCancelListener): Builder {
            this.cancelListener = cancelListener
            return this
        }
        fun withCancelTextRes(@StringRes cancelTextId: Int): Builder {
            this.cancelText = context.getText(cancelTextId)
            return this
        }

        fun withCancelText(cancelText: CharSequence): Builder {
            this.cancelText = cancelText
            return this
        }

        /**
         * Same pair of overloads as for confirm: with one argument the listener is kept, with two
         * it is replaced.
         */
        fun withCancelText(cancelText: CharSequence, cancelListener: OnCancelListener? = null): Builder {
            this.cancelText = cancelText
            this.cancelListener = cancelListener
            return this
        }

        fun withCancelTextRes(@StringRes cancelTextId: Int, cancelListener: OnCancelListener? = null): Builder {
            this.cancelText = context.getText(cancelTextId)
            this.cancelListener = cancelListener
            return this
        }
        fun show(): EOCommonDialog {
            val dialog = build()
            dialog.show()
            return dialog
        }
        /**
         * The dialog holds this builder itself rather than a copy, so it uses whatever values the
         * builder has when onCreate runs.
         */
        fun build(): EOCommonDialog {
            val dialog = EOCommonDialog(context)
            dialog.builder = this
            return dialog
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    interface OnCancelListener {
        fun onCancel()
    }
}
