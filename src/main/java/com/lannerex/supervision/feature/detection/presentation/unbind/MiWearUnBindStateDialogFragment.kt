/*
 * Shows a bottom-anchored, full-width dialog for an unbind operation in one of three states: in
 * progress, succeeded or failed. Callers create it with newInstance, which registers a result
 * listener, and then push states with showUnBindStateByType. A state set before the view exists is
 * kept in currentState and applied in onCreateView. On success the dialog plays its animation,
 * waits, dismisses itself and posts a result under RequestKey, which runs the caller's callback.
 */
package com.lannerex.supervision.feature.detection.presentation.unbind

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.databinding.DialogUnbindStateMiwearBinding
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MiWearUnBindStateDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * The listener is bound to the caller's view lifecycle, so the caller must already have a
         * view, and the callback is dropped once that view is destroyed. It fires only if this
         * dialog is shown through the caller's childFragmentManager, since the result is posted to
         * the dialog's parentFragmentManager. The bundle content is ignored.
         */
        fun newInstance(fragment: Fragment, callback: () -> Unit): MiWearUnBindStateDialogFragment {
            fragment.childFragmentManager.setFragmentResultListener(
                RequestKey,
                fragment.viewLifecycleOwner,
            ) { _, bundle ->
                callback()
            }
            return MiWearUnBindStateDialogFragment()
        }

        private const val RequestKey = "SSUnBindStateDialogKey"
        private const val CallbackKey = "SSUnBindCallbackKey"
        const val UNBINDING_STATE = "unbinding_state"
        const val UNBIND_SUCCESS_STATE = "unbind_success_state"
        const val UNBIND_FAILED_STATE = "unbind_failed_state"

        const val DialogDismissDelay = 1500L
    }

    /**
     * Defaults to the in-progress state, so a freshly shown dialog starts with the loading
     * animation.
     */
    private var currentState: String = UNBINDING_STATE
    lateinit var viewBinding: DialogUnbindStateMiwearBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, DetectionResources.style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogUnbindStateMiwearBinding.inflate(LayoutInflater.from(context), null, false)
        showUnBindStateByType(currentState )
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val layoutParams = attributes
            layoutParams.gravity = Gravity.BOTTOM
            // Dialog width always MATCH_PARENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    fun showUnBindStateByType(unbindState: String) {
        this.currentState = unbindState
        // Before onCreateView the state is only remembered here and applied once the view is
        // inflated.
        if (!::viewBinding.isInitialized) {
            return
        }
        // Pauses the loading animation first so it stops when the dialog moves to the success or
        // failed group.
        viewBinding.loadingView.pauseAnimation()
        // Each of the three known states shows exactly one group; any other string hides all
        // three.
        viewBinding.groupUnBindSuccess.setVisible(unbindState == UNBIND_SUCCESS_STATE)
        viewBinding.groupUnBinding.setVisible(unbindState == UNBINDING_STATE)
        viewBinding.groupUnbindFailed.setVisible(unbindState == UNBIND_FAILED_STATE)

        when (unbindState) {
            UNBINDING_STATE -> {
                viewBinding.loadingView.playAnimation()
            }

            UNBIND_SUCCESS_STATE -> {
                // The order is: the animation starts, a 1500 ms wait, dismissal, then the result
                // is posted.
                launch {
                    viewBinding.image.playAnimation()
                    delay(1500)
                    dismiss()
                    parentFragmentManager.setFragmentResult(
                        RequestKey,
                        bundleOf(CallbackKey to ""),
                    )
                }
            }
            UNBIND_FAILED_STATE -> {
                viewBinding.imageFailed.playAnimation()
            }
        }
    }
}
