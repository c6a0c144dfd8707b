/*
 * A dialog fragment shown from the bottom with a title, a description and cancel/confirm buttons.
 * onCreateView inflates either the layout given to setLayout or the default one and stores it in
 * contentView. The text setters and swapButton queue their changes with launchWhenStarted, so they
 * can be called before the dialog is shown and apply once the fragment is STARTED. Each button
 * runs its constructor callback and then dismisses the dialog.
 */
package com.xiaomi.aimiwear.sdk.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.helper.widget.Flow
import androidx.lifecycle.lifecycleScope

import com.xiaomi.aimiwear.sdk.base.R
import com.xiaomi.aimiwear.sdk.base.extension.onContentClick
import com.xiaomi.aimiwear.sdk.base.extension.visibleOrgone
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

class CommonBottomHintDialog constructor(
    val cancelAction: () -> Unit = {},
    val sureAction: () -> Unit = {},
) : BaseDialogFragment() {

    // Null until onCreateView runs. This is why setters defer their work and why initListener only
    // works from onViewCreated onward.
    private var contentView: View? = null


    fun setTitle(str: String) {
        // launchWhenStarted waits for the STARTED state, which comes after the view exists, so
        // contentView is set when this block runs.
        lifecycleScope.launchWhenStarted {
            contentView?.findViewById<TextView>(R.id.tvTitle)?.apply {
                visibleOrgone(true)
                text = str
            }
        }

    }

    fun setTitleDesc(desc: String) {
        lifecycleScope.launchWhenStarted {
            contentView?.findViewById<TextView>(R.id.tvTitleDesc)?.text = desc
        }
    }

    // The entries of the string-array resource ids are passed to onContentClick, along with the
    // optional color and the listener's onClick. A null color is forwarded as is.
    fun setDesContentClick(
        str: String,
        ids: Int,
        @ColorInt color: Int? = null,
        clickListener: View.OnClickListener,
    ) {
        lifecycleScope.launchWhenStarted {
            contentView?.findViewById<TextView>(R.id.tvTitleDesc)?.apply {
                text = str
                onContentClick(
                    resources.getStringArray(ids),
                    color,
                    clickListener::onClick
                )
            }
        }
    }

    fun setTitleContentClick(str: String, ids: Int, clickListener: View.OnClickListener) {
        lifecycleScope.launchWhenStarted {
            contentView?.findViewById<TextView>(R.id.tvTitle)?.apply {
                visibleOrgone(true)
                this.text = str
                onContentClick(resources.getStringArray(ids), callback = clickListener::onClick)
            }
        }
    }

    // A blank argument leaves that button's existing text unchanged, so the empty defaults keep
    // the layout's own labels.
    fun setConfirmAndDismissText(cancel: String = "", confirm: String = "") {
        lifecycleScope.launchWhenStarted {
            if (cancel.isNotBlank()) {
                contentView?.findViewById<TextView>(R.id.tvCancel)?.text = cancel
            }
            if (confirm.isNotBlank()) {
                contentView?.findViewById<TextView>(R.id.tvConfirm)?.text = confirm
            }
        }
    }

    // Each handler invokes its callback before dismiss(), so the callback runs while the dialog is
    // still attached.
    fun initListener() {
        contentView?.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            cancelAction.invoke()
            dismiss()
        }
        contentView?.findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener {
            sureAction.invoke()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.xiaomi.aimiwear.sdk.base.R.style.dialogFromBottom)
    }

    // -1 means no custom layout, so the default one is inflated. It must be set before
    // onCreateView to take effect.
    private var layout: Int = -1

    fun setLayout(layout: Int) {
        this.layout = layout
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if (layout != -1) {
            inflater.inflate(layout, container)
        } else {
            inflater.inflate(R.layout.dialog_common_bottom_hint, container)
        }.also {
            contentView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    // Reorders the buttons referenced by the flow helper
    fun swapButton() {
        lifecycleScope.launchWhenStarted {
            val scope = this
            contentView?.findViewById<Flow>(R.id.btFlow)?.apply {
                val referencedIds = referencedIds
                // Logs the ids before and after sorting, only when LOG_DEBUG is on.
                if (LOG_DEBUG) {
                    val tag = TAG_PREFIX + scope.javaClass.simpleName
                    val message = "referencedIds ${referencedIds.contentToString()}"
                    mLogHooker?.d(tag, message)
                }
                // Sorts the ids ascending in place. For example, [7, 3] becomes [3, 7]. Calling
                // this again gives the same order, so it does not toggle back.
                referencedIds.sort()
                if (LOG_DEBUG) {
                    val tag = TAG_PREFIX + scope.javaClass.simpleName
                    val message = "referencedIds ${referencedIds.contentToString()}"
                    mLogHooker?.d(tag, message)
                }
                // Writing the sorted array back is what makes the flow lay out the buttons in the
                // new order.
                setReferencedIds(referencedIds)
            }
        }
    }
}
