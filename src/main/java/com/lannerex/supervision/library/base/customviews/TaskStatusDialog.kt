/*
 * Shows a bottom-style dialog that reports a task's progress as a loading, success or failed
 * animation with matching status text. A caller creates the dialog and passes a TaskStatus to
 * setStatus, which picks the asset, message and auto-dismiss delay for that state. The work in
 * setStatus and the dismiss timer runs through lifecycleScope.launchWhenStarted, so a status set
 * before the dialog starts waits until it does. The view binding is read through getViewBinding,
 * and onDestroyView stops any running animation.
 */
package com.lannerex.supervision.library.base.customviews

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.databinding.DialogTaskStatusBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.delay

class TaskStatusDialog : BaseDialogFragment() {
    companion object{
        /**
         * Milliseconds in one second, for building delays such as 3 * second = 3000 ms.
         */
        const val second = 1000L
    }

    private val viewBinding: DialogTaskStatusBinding by FragmentViewBindingDelegate(DialogTaskStatusBinding::class.java,this)

    /**
     * Each state carries its own dismiss delay in milliseconds and animation repeat count, and -1
     * is the default for both.
     */
    sealed class TaskStatus(){
        data class Failed(val delayDismiss: Long = -1, val repeatCount:Int = -1): TaskStatus()
        data class Loading(val delayDismiss: Long = -1, val repeatCount:Int = -1): TaskStatus()
        data class Success(val delayDismiss: Long = -1, val repeatCount:Int = -1): TaskStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppResources.Style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(AppResources.Layout2.dialog_task_status, container)
    }

    override fun onDestroyView() {
        // The animation is cancelled before super.onDestroyView so it stops while the view still
        // exists.
        if(getViewBinding().image.isAnimating) getViewBinding().image.cancelAnimation()
        super.onDestroyView()
    }

    /**
     * A repeatCount of -1 maps to ValueAnimator.INFINITE, so the animation loops until the dialog
     * closes, and any other value is passed through unchanged.
     */
    private fun doAnimation(assetJsonName: String,repeatCount:Int = -1){
        if(repeatCount == -1){
            getViewBinding().image.repeatCount = ValueAnimator.INFINITE
        }else{
            getViewBinding().image.repeatCount = repeatCount
        }
        getViewBinding().image.setAnimation(assetJsonName)
        getViewBinding().image.playAnimation()
    }

    // A delay of -1 keeps the dialog open
    private fun doDelayDismiss(delayDismiss: Long){
        // Because this uses launchWhenStarted, the delay only counts once the dialog has started.
        lifecycleScope.launchWhenStarted {
            if (delayDismiss != -1L) {
                delay(delayDismiss)
                dismiss()
            }
        }
    }

    /**
     * For example, Success(delayDismiss = 2 * second) plays "success.json" in a loop, shows the
     * success text and dismisses after 2000 ms.
     */
    fun setStatus(status: TaskStatus){
        // This waits until the fragment is started, so setStatus can be called before the dialog
        // is shown.
        lifecycleScope.launchWhenStarted {
            when(status){
                is TaskStatus.Loading -> {
                    doAnimation("loading.json",status.repeatCount)
                    getViewBinding().tvStatus.text = getString(AppResources.StringIds.configing)
                    doDelayDismiss(status.delayDismiss)
                }
                is TaskStatus.Success -> {
                    doAnimation("success.json",status.repeatCount)
                    getViewBinding().tvStatus.text = getString(AppResources.StringIds.configSuccess)
                    doDelayDismiss(status.delayDismiss)
                }
                is TaskStatus.Failed -> {
                    doAnimation("failed.json",status.repeatCount)
                    getViewBinding().tvStatus.text = getString(AppResources.StringIds.configFailed)
                    doDelayDismiss(status.delayDismiss)
                }
            }
        }
    }

    internal fun getViewBinding() = viewBinding
}
