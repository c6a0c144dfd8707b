/*
 * A bottom-anchored confirmation dialog whose cancel and confirm buttons each run their callback
 * and then dismiss it. The view comes from the layout id given to setLayout, or from a default
 * layout otherwise. onCreateView keeps that view in contentView, so later setters can find
 * children by id. Every content setter queues its change with launchWhenStarted, so callers may
 * use it right after constructing the dialog, and the change applies once the fragment is started
 * and the view exists.
 */
package com.lannerex.supervision.library.base.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.helper.widget.Flow
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.basecommon.extension.setClickableSpans
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import timber.log.Timber

class CommonBottomHintDialog(
    val cancelAction: () -> Unit = {},
    val sureAction: () -> Unit = {}
) : BaseDialogFragment() {

    // Sentinel -1 selects the default layout in onCreateView, so setLayout only takes effect if
    // called before the view is created.
    private var layout: Int = -1

    // Null until onCreateView. All lookups use safe calls, so an id missing from a custom layout
    // just skips that change.
    private var contentView: View? = null

    fun setLayout(layout: Int) {
        this.layout = layout
    }

    // Both handlers call the action before dismiss, so the callback runs while the dialog is still
    // attached.
    private fun initListener() {
        contentView?.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            cancelAction()
            dismiss()
        }

        contentView?.findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener {
            sureAction()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom-entry style with no title bar.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // -1 means no custom layout was set
        val view = if (layout != -1) {
            inflater.inflate(layout, container)
        } else {
            inflater.inflate(R.layout.dialog_common_bottom_hint, container)
        }
        contentView = view

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are bound here because contentView is set only after onCreateView.
        initListener()
    }

    fun setTitleDesc(desc: String) {
        lifecycleScope.launchWhenStarted {
            contentView?.findViewById<TextView>(R.id.tvTitleDesc)?.text = desc
        }
    }

    fun setDesc(desc: String) {
        lifecycleScope.launchWhenStarted {
            contentView?.findViewById<TextView>(R.id.tvDesc)?.apply {
                setVisible(true)
                text = desc
            }
        }
    }

    fun setTitle(title: String) {
        lifecycleScope.launchWhenStarted {
            contentView?.findViewById<TextView>(R.id.tvTitle)?.apply {
                setVisible(true)
                text = title
            }
        }
    }

    fun setConfirmColor(background: Int, color: Int) {
        lifecycleScope.launchWhenStarted {
            contentView?.findViewById<TextView>(R.id.tvConfirm)?.apply {
                setBackgroundResource(background)
                setTextColor(color)
            }
        }
    }

    // Blank arguments leave the existing label unchanged, so either button can be relabelled
    // alone, for example setConfirmAndDismissText(confirm = "OK").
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

    fun setTitleContentClick(title: String, ids: Int, clickListener: View.OnClickListener) {
        lifecycleScope.launchWhenStarted {
            contentView?.findViewById<TextView>(R.id.tvTitle)?.apply {
                setVisible(true)
                text = title
                // ids is a string-array resource whose entries are handed to setClickableSpans,
                // and each span click forwards the clicked widget to clickListener.
                setClickableSpans(resources.getStringArray(ids)) { widget ->
                    clickListener.onClick(widget)
                }
            }
        }
    }

    // Writes into tvTitleDesc, not tvDesc, and does not change its visibility. A null color is
    // passed through unchanged.
    fun setDesContentClick(
        str: String,
        ids: Int,
        @ColorInt color: Int? = null,
        clickListener: View.OnClickListener
    ) {
        lifecycleScope.launchWhenStarted {
            contentView?.findViewById<TextView>(R.id.tvTitleDesc)?.apply {
                text = str
                setClickableSpans(resources.getStringArray(ids), color) { widget ->
                    clickListener.onClick(widget)
                }
            }
        }
    }

    fun swapButton() {
        lifecycleScope.launchWhenStarted {
            contentView?.findViewById<Flow>(R.id.btFlow)?.let { flow ->
                val ids = flow.referencedIds
                Timber.d("referencedIds %s", ids.toList())
                // Flow lays out views in referencedIds order, so sorting by numeric id reorders
                // the buttons. The order comes from the id values alone, so a second call gives
                // the same order rather than swapping back.
                ids.sort()
                Timber.d("referencedIds %s", ids.toList())
                // Assigning the sorted array back is what makes the Flow apply the new order.
                flow.referencedIds = ids
            }
        }
    }
}
