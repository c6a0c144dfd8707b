/*
 * Shows a short bottom dialog announcing that a transfer failed, and closes it after delayTime
 * milliseconds or earlier on back press. onViewCreated registers the back handler first and then
 * starts the timed dismiss. onSureListener is declared but not invoked here.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.feature.videoeditor.databinding.DialogTransportFailedBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TansportFailedDialog : BaseDialogFragment() {

    private val viewBinding: DialogTransportFailedBinding by FragmentViewBindingDelegate(
        DialogTransportFailedBinding::class.java,
        this
    )
    var onSureListener: OnSureListener? = null
    private fun initListener() {
        // The callback is registered with this fragment as its lifecycle owner, so it stops
        // intercepting back once the dialog is destroyed; while it is active, back dismisses the
        // dialog.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            dismiss()
        }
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
        return inflater.inflate(R.layout.dialog_transport_failed, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        // Same 1500 ms timed close as the completion dialog, run on the scope BaseDialogFragment
        // provides.
        launch {
            delay(delayTime)
            dismiss()
        }
    }

    interface OnSureListener {
        fun onSure()
    }

    companion object{
        /**
         * Milliseconds before the dialog closes itself.
         */
        const val delayTime=1500L
    }
}
