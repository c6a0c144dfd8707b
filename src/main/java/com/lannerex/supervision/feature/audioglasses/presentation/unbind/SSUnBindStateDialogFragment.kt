/*
 * Shows a bottom-anchored dialog that tracks an unbind operation through three states: in
 * progress, succeeded and failed. createDialog registers the host's result listener but does not
 * show the dialog. The caller shows it on the host's child fragment manager and then drives it
 * with showUnBindStateByType. The last requested state is kept in currentState and replayed when
 * the view is created, so a state set before the view exists is not lost. Only the success state
 * sends a result, after a 1.5 second pause, and that result triggers the callback.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.unbind

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.databinding.DialogUnbindStateSsBinding
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SSUnBindStateDialogFragment : BaseDialogFragment() {

    companion object {
        private const val RequestKey = "SSUnBindStateDialogKey"
        private const val CallbackKey = "SSUnBindCallbackKey"

        const val UNBINDING_STATE = "unbinding_state"
        const val UNBIND_SUCCESS_STATE = "unbind_success_state"
        const val UNBIND_FAILED_STATE = "unbind_failed_state"
        const val DialogDismissDelay = 1500L

        fun createDialog(fragment: Fragment, callback: () -> Unit): SSUnBindStateDialogFragment {
            fragment.childFragmentManager.setFragmentResultListener(
                RequestKey,
                fragment.viewLifecycleOwner
            ) { requestKey, result ->
                callback.notifyCallback(requestKey, result)
            }
            return SSUnBindStateDialogFragment()
        }

        private fun Function0<Unit>.notifyCallback(requestKey: String, result: Bundle) {
            invoke()
        }
    }

    /**
     * Created in onCreateView; showUnBindStateByType checks isInitialized before touching it.
     */
    lateinit var viewBinding: DialogUnbindStateSsBinding

    private var currentState: String = UNBINDING_STATE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AudioGlassesResources.StyleResources.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogUnbindStateSsBinding.inflate(LayoutInflater.from(context), null, false)
        // Applies any state set before the view was created; on first show this is
        // UNBINDING_STATE.
        showUnBindStateByType(currentState)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    fun showUnBindStateByType(unbindState: String) {
        currentState = unbindState
        if (!this::viewBinding.isInitialized) return
        // The loading animation is paused on every switch, so it only runs while UNBINDING_STATE
        // is shown. An unrecognised string hides all three groups and plays nothing.
        viewBinding.loadingView.pauseAnimation()
        viewBinding.groupUnBindSuccess.setVisible(unbindState == UNBIND_SUCCESS_STATE)
        viewBinding.groupUnBinding.setVisible(unbindState == UNBINDING_STATE)
        viewBinding.groupUnbindFailed.setVisible(unbindState == UNBIND_FAILED_STATE)

        when (unbindState) {
            UNBINDING_STATE -> {
                viewBinding.loadingView.playAnimation()
            }
            UNBIND_SUCCESS_STATE -> {
                launch {
                    viewBinding.image.playAnimation()
                    // 延迟1.5秒关闭当前弹窗
                    delay(DialogDismissDelay)
                    // Dismissal is requested before the result is set, so the callback runs as the
                    // dialog closes. The failed state never sends a result, which leaves the user
                    // to close the dialog with cancel.
                    dismiss()
                    parentFragmentManager.setFragmentResult(
                        RequestKey, bundleOf(
                            CallbackKey to ""
                        )
                    )
                }
            }
            UNBIND_FAILED_STATE -> {
                viewBinding.imageFailed.playAnimation()
            }
        }
    }
}
