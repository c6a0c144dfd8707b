/*
 * Shows a dialog pinned to the bottom of the screen at full width, with an upgrade button that
 * runs a caller-supplied action and a cancel button that only closes it. Callers chain addCallback
 * before showing it. Button clicks are throttled flows collected in a main-thread scope. That
 * scope is replaced each time the view is created and cancelled when the view is destroyed.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.alert

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.databinding.DialogAlertCameraBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AlertCameraDialogFragment : BaseDialogFragment() {
    lateinit var viewBinding: DialogAlertCameraBinding
    private var onAction: (() -> Unit)? = null
    /**
     * Guards dealAction so the callback runs at most once per fragment instance, even if upgrade
     * is clicked again before dismissal finishes.
     */
    private var hasInvokeCallBack: Boolean = false
    private var clickScope = MainScope()

    fun addCallback(onAction: () -> Unit): AlertCameraDialogFragment {
        this.onAction = onAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps an existing binding, so a view recreated after onDestroyView returns the same root
        // view.
        if (!this::viewBinding.isInitialized) {
            viewBinding = DialogAlertCameraBinding.inflate(LayoutInflater.from(context), null, false)
        }
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied in onStart, once the dialog and its window exist.
        dialog!!.window?.let { dialogWindow ->
            dialogWindow.attributes?.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }.run {
                dialogWindow.attributes = this
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancels the previous view's scope so click collectors from an earlier view do not pile
        // up.
        clickScope.cancel()
        clickScope = MainScope()
        viewBinding.upgrade.clicks().throttleFirst(1000L).onEach {
            dealAction()
        }.launchIn(clickScope)

        viewBinding.cancel.clicks().throttleFirst(1000L).onEach {
            dismiss()
        }.launchIn(clickScope)
    }

    override fun onDestroyView() {
        // Stops both click collectors before the view is torn down.
        clickScope.cancel()
        super.onDestroyView()
    }

    private fun dealAction() {
        if (!hasInvokeCallBack) {
            hasInvokeCallBack = true
            onAction?.invoke()
            this.dismiss()
        }
    }
}
