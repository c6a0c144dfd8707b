/*
 * Shows a bottom-anchored dialog that follows unbinding through three states: in progress, failed
 * and succeeded. newInstance only registers the result listener on the host's child fragment
 * manager. The caller must then show the dialog there and push states through
 * showUnBindStateByType. A state pushed before the view exists is stored and replayed from
 * onCreateView. On success, the dialog waits, dismisses itself and posts the result that runs the
 * caller's callback.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.unbind

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.databinding.DialogUnbindStateMiwearBinding
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MiWearUnBindStateDialogFragment : BaseDialogFragment() {

    /**
     * Set only in onCreateView; showUnBindStateByType checks isInitialized before touching it.
     */
    lateinit var viewBinding: DialogUnbindStateMiwearBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = DialogUnbindStateMiwearBinding.inflate(LayoutInflater.from(context), null, false)
        // Replays the last state requested before the view existed, or the default in-progress
        // state.
        showUnBindStateByType(currentState)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel dismisses without posting a result, so the callback does not run.
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    private var currentState = UNBINDING_STATE

    /**
     * The loading animation is paused first so it stops when leaving the in-progress state. Each
     * known state shows only its own group, while an unknown string hides all three groups and
     * starts no animation.
     */
    fun showUnBindStateByType(unbindState: String) {
        currentState = unbindState
        if (!::viewBinding.isInitialized) {
            return
        }
        viewBinding.loadingView.pauseAnimation()
        viewBinding.groupUnBindSuccess.setVisible(unbindState == UNBIND_SUCCESS_STATE)
        viewBinding.groupUnBinding.setVisible(unbindState == UNBINDING_STATE)
        viewBinding.groupUnbindFailed.setVisible(unbindState == UNBIND_FAILED_STATE)
        when (unbindState) {
            UNBINDING_STATE -> {
                viewBinding.loadingView.playAnimation()
            }

            UNBIND_FAILED_STATE -> {
                viewBinding.imageFailed.playAnimation()
            }

            UNBIND_SUCCESS_STATE -> {
                // Plays the success animation, waits DialogDismissDelay (1500 ms), dismisses, then
                // posts the result to parentFragmentManager. The result reaches the listener only
                // if the dialog was shown on the host's childFragmentManager.
                launch {
                    viewBinding.image.playAnimation()
                    delay(DialogDismissDelay)
                    dismiss()
                    this@MiWearUnBindStateDialogFragment.parentFragmentManager.setFragmentResult(
                        RequestKey,
                        bundleOf(CallbackKey to "")
                    )
                }
            }

            else -> {}
        }
    }

    companion object {
        private const val RequestKey = "SSUnBindStateDialogKey"
        private const val CallbackKey = "SSUnBindCallbackKey"
        const val UNBINDING_STATE = "unbinding_state"
        const val UNBIND_FAILED_STATE = "unbind_failed_state"
        const val UNBIND_SUCCESS_STATE = "unbind_success_state"
        const val DialogDismissDelay = 1500L

        /**
         * Registers the listener but does not show the dialog. It reads the host's
         * viewLifecycleOwner, so the host must already have a view.
         */
        fun newInstance(
            fragment: Fragment,
            callback: () -> Unit
        ): MiWearUnBindStateDialogFragment {
            fragment.childFragmentManager.setFragmentResultListener(
                RequestKey,
                fragment.viewLifecycleOwner
            ) { _, _ ->
                callback()
            }
            return MiWearUnBindStateDialogFragment()
        }
    }
}
