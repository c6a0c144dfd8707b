/*
 * A bottom sheet dialog that shows the progress of a feedback fetch as loading, failed or success
 * views, and passes the user's confirm action back through a callback. The constructor state is
 * rendered when the view is inflated, and the owner pushes later states through syncFeedbackState,
 * which also records the state the confirm button reports. Back presses are ignored, so the dialog
 * closes through its close button, through dismiss(), or on its own after success.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.databinding.DialogFeedbackStateBinding
import com.lannerex.supervision.library.base.basecommon.extension.hide
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class FeedbackStateDialogFragment(
    private val state: FeedbackFetchStatus,
    private val listener: (FeedbackFetchStatus) -> Unit,
) :
    BaseDialogFragment() {
    /**
     * The last state that was rendered. It stays null until the binding exists, and while it is
     * null the confirm button does nothing.
     */
    private var currentState: FeedbackFetchStatus? = null
    lateinit var viewBinding: DialogFeedbackStateBinding

    class FeedbackStateDialog(context: FragmentActivity, themeId: Int) :
        Dialog(context, themeId) {
        override fun onBackPressed() {
            // 什么都不干
        }
    }

    // 读取 DialogFragment 内部的 mDismissed 标记
    fun isDimissed(): Boolean {
        // Lets the owner check whether dismiss has already begun before it pushes another state or
        // dismisses again.
        return getPrivateValue("mDismissed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FeedbackStateDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = DialogFeedbackStateBinding.inflate(LayoutInflater.from(context),null,false)
        // The first render happens here because syncFeedbackState returns early until viewBinding
        // has been assigned on the line above.
        syncFeedbackState(state)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // In onStart the dialog's window exists, so the bottom gravity and full width set here
        // take effect. The !! assumes a dialog was created through onCreateDialog.
        val dialog = dialog!!
        val window = dialog.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }
        // throttleFirst passes the first tap and drops further taps for 1000 ms, so a double tap
        // sends one callback. The callback receives the current state, so the owner can decide
        // between connecting, retrying or other actions.
        viewBinding.tvSure.clicks().throttleFirst(1000L).onEach {
            currentState?.let {
                listener(it)
            }
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
    }

    fun syncFeedbackState(state: FeedbackFetchStatus) {
        // Before inflation, calls are dropped and currentState is not updated, so states pushed
        // too early are lost apart from the constructor state.
        if (!this::viewBinding.isInitialized) return
        val binding = viewBinding
        currentState = state
        // Every group is hidden and the loading animation is paused before one branch turns its
        // own views back on, so no two groups show at once. A state that matches no branch leaves
        // all of them hidden.
        binding.groupLoading.hide()
        binding.lottieLoading.pauseAnimation()
        binding.groupFailed.hide()
        binding.groupSuccess.hide()
        if (state is FeedbackFetchStatus.NoConnection) {
            binding.groupFailed.setVisible(true)
            binding.tvFailedTip.text = getString(R.string.feedbackNoConnect)
            binding.tvSure.text = getString(R.string.feedbackConnectAndCommit)
        } else if (state is FeedbackFetchStatus.Fetching
            || state == FeedbackFetchStatus.DeviceConnecting
            || state == FeedbackFetchStatus.ConnectingDevice
        ) {
            binding.groupLoading.setVisible(true)
            binding.lottieLoading.playAnimation()
            binding.tvLoadingTip.text = getString(
                when (state) {
                    is FeedbackFetchStatus.Fetching -> R.string.feedbackFetching
                    is FeedbackFetchStatus.ConnectingDevice -> R.string.libs_connecting_device
                    else -> R.string.libs_feedback_device_connecting
                },
            )
        } else if (state is FeedbackFetchStatus.GettingLog) {
            binding.groupLoading.setVisible(true)
            binding.lottieLoading.playAnimation()
            val text = getString(R.string.feedbackGetingLog)
            // The progress is put into the localized format string, so a progress of 40 replaces
            // that string's placeholder with 40.
            val progressText = String.format(text, state.progress)
            binding.tvLoadingTip.text = progressText
        } else if (state is FeedbackFetchStatus.LogPathFailed || state == FeedbackFetchStatus.NetError) {
            binding.groupFailed.setVisible(true)
            binding.tvFailedTip.text =
                getString(if (state is FeedbackFetchStatus.LogPathFailed) R.string.getRoomLogPathFailed else R.string.feedbackNetError)
            binding.tvSure.text = getString(R.string.libs_retry)
        } else if (state is FeedbackFetchStatus.Success) {
            binding.groupSuccess.setVisible(true)
            binding.lottieSuccess.playAnimation()
            // On success the dialog waits DialogDismissDelay (2000 ms) so the animation can play,
            // then dismisses itself and reports Success to the listener once.
            launch {
                delay(DialogDismissDelay)
                dismiss()
                listener(state)
            }
        }
    }

    companion object {
        const val DialogDismissDelay = 2000L
    }
}
