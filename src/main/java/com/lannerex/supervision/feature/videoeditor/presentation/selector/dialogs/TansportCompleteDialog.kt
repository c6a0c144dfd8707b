/*
 * Shows a short bottom dialog announcing that a transfer finished, then closes it by itself after
 * delayTime milliseconds. No buttons are wired and onSureListener is never called in this class,
 * so the timed dismiss is the only close path this class defines.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.feature.videoeditor.databinding.DialogTransportCompleteBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TansportCompleteDialog : BaseDialogFragment() {

    private val viewBinding: DialogTransportCompleteBinding by FragmentViewBindingDelegate(
        DialogTransportCompleteBinding::class.java,
        this
    )
    var onSureListener: OnSureListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bottom-sheet style with no title bar, set in onCreate before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_transport_complete, container)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launch uses the coroutine scope that BaseDialogFragment provides; after 1500 ms the
        // dialog dismisses itself.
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
         * Milliseconds the dialog stays visible before it closes automatically.
         */
        const val delayTime=1500L
    }
}
