/*
 * Shows a bottom-anchored dialog for one of three unbind states: in progress, succeeded or failed.
 * Callers pass the state to showUnBindStateByType at any time. Before the view exists, the state
 * is only stored in currentState, and onCreateView applies it once the binding is inflated. The
 * success state plays its animation, waits DialogDismissDelay, dismisses the dialog and then calls
 * listener.
 */
package com.lannerex.supervision.feature.device.presentation.unbind

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.databinding.DialogUnbindStateBinding
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * listener runs only on the success path, after the dialog has been dismissed. The cancel button
 * does not call it.
 */
class UnBindStateDialogFragment(private val listener:()->Unit):BaseDialogFragment() {
    companion object {

        /**
         * Delay in milliseconds passed to delay(), so the success animation stays on screen for
         * 1.5 s before the dialog closes.
         */
        const val DialogDismissDelay = 1500L
        /**
         * States are compared with == in showUnBindStateByType. Any other string hides all three
         * groups and plays no animation.
         */
        const val UNBINDING_STATE  = "unbinding_state"
        const val UNBIND_SUCCESS_STATE  = "unbind_success_state"
        const val UNBIND_FAILED_STATE  = "unbind_failed_state"
    }


    /**
     * Set in onCreateView. showUnBindStateByType checks isInitialized first because it can be
     * called before the view exists.
     */
    lateinit var viewBinding: DialogUnbindStateBinding


    /**
     * Holds the last requested state so that onCreateView can replay it. It starts as the
     * in-progress state.
     */
    private var currentState = UNBINDING_STATE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle takes effect only if it is called before the dialog is built, which is why it
        // runs in onCreate.
        setStyle(STYLE_NO_TITLE, DeviceResources.StyleResources.dialogFromBottom)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogUnbindStateBinding.inflate(LayoutInflater.from(context), null, false)
        showUnBindStateByType(currentState)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        // The dialog window exists by onStart. The attributes are changed and then assigned back
        // to the window so that bottom gravity and full width are applied.
        val lp = dialog?.window?.attributes
        lp?.gravity = Gravity.BOTTOM

        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT

        dialog?.window?.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Closes the dialog without calling listener.
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    fun showUnBindStateByType( unbindState: String){
        this.currentState = unbindState
        if (::viewBinding.isInitialized){
            // Stops the loading animation on every call so that leaving the in-progress state
            // halts it. Only the unbinding branch starts it again.
            viewBinding.loadingView.pauseAnimation()
            viewBinding.groupUnBindSuccess.setVisible(unbindState == UNBIND_SUCCESS_STATE)
            viewBinding.groupUnBinding.setVisible(unbindState == UNBINDING_STATE)
            viewBinding.groupUnbindFailed.setVisible(unbindState == UNBIND_FAILED_STATE)
            when(unbindState){
                UNBIND_FAILED_STATE->{
                    viewBinding.imageFailed.playAnimation()
                }
                UNBINDING_STATE->{
                    viewBinding.loadingView.playAnimation()
                }
                UNBIND_SUCCESS_STATE->{
                    // The fragment itself is the coroutine scope here
                    launch {
                        viewBinding.image.playAnimation()
                        // After 1500 ms the dialog is dismissed, and listener is invoked only
                        // after that.
                        delay(DialogDismissDelay)
                        dismiss()
                        listener.invoke()
                    }
                }
            }
        }
    }
}
