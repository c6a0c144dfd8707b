/*
 * Shows one feedback-submission state at a time in a dialog pinned to the bottom of the screen:
 * loading, device warning, connection, log or network failure, or success. newInstance puts the
 * first state into the arguments, onCreate reads it back, and onCreateView inflates the binding
 * and renders it. Callers can then push later states through syncFeedbackState, which hides every
 * group before showing the one the state selects. The confirm button sends the last rendered state
 * to listener. Success plays an animation, dismisses after two seconds and then reports to
 * listener.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.DialogFeedbackStateBinding
import com.lannerex.supervision.feature.profile.presentation.feedback.FeedbackFetchStatus
import com.lannerex.supervision.library.base.basecommon.extension.setGone as resetVisibility
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 反馈状态弹框 fragment
 * 1.展示异常状态
 * 2.请求成功
 */
class FeedbackStateDialogFragment : BaseDialogFragment() {

    /**
     * State read from the arguments in onCreate and used only for the first render in
     * onCreateView; it stays FeedbackDefault when the arguments are absent or hold no state.
     */
    private var state: FeedbackFetchStatus = FeedbackFetchStatus.FeedbackDefault


    /*--------------------监听--------------------*/
    var listener: (FeedbackFetchStatus) -> Unit = { }


    /**
     * Assigned in onCreateView; syncFeedbackState checks isInitialized, so states pushed before
     * the view exists are dropped, not queued.
     */
    lateinit var viewBinding: DialogFeedbackStateBinding


    /**
     * Last state actually rendered, and the value the confirm button forwards; while it is null a
     * tap on tvSure does nothing.
     */
    private var currentState: FeedbackFetchStatus? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, ProfileResources.StyleResources.dialogFromBottom)
        arguments?.apply {
            // API 33 added the class-typed getParcelable; older releases use the generic form.
            // Both branches fall back to FeedbackDefault when the key is missing.
            state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (getParcelable(ARG_STATE, FeedbackFetchStatus::class.java))
                    ?: FeedbackFetchStatus.FeedbackDefault
            } else {
                (getParcelable<FeedbackFetchStatus>(ARG_STATE))
                    ?: FeedbackFetchStatus.FeedbackDefault
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the theme set by setStyle in onCreate, and a dialog subclass that ignores the back
        // key.
        return BlockBackPressDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogFeedbackStateBinding.inflate(LayoutInflater.from(context), null, false)
        // Rendering here means the dialog's first frame already shows the argument state, and
        // currentState is set before any click can arrive.
        syncFeedbackState(state)
        return viewBinding.root
    }


    override fun onStart() {
        super.onStart()

        // The window only exists once the dialog is started, so its gravity and width are changed
        // here instead of in onCreate.
        val dialog: Dialog = dialog!!
        val window = dialog.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM

        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated called state:$state")
        viewBinding.tvErrorCancel.setOnClickListener {
            dismiss()
        }
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        // throttleFirst(1_000) keeps the first tap in each one-second window. For example, taps at
        // 0 ms and 300 ms deliver only the first one. Collection runs in the view lifecycle scope,
        // so it stops when the view is destroyed.
        viewBinding.tvSure.clicks().throttleFirst(1_000).onEach {
            currentState?.let { listener.invoke(it) }
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())

    }


    fun isDimissed(): Boolean = getPrivateValue("mDismissed")


    /**
     * Renders a state. It also records it as currentState, so the confirm button acts on whatever
     * the dialog last showed.
     */
    fun syncFeedbackState(state: FeedbackFetchStatus) {
        if (!::viewBinding.isInitialized) {
            return
        }
        currentState = state

        // Every group is hidden through the aliased setGone extension, and the loading animation
        // is paused, so switching from a loading state to another one leaves no leftover views or
        // running spinner.
        viewBinding.groupLoading.resetVisibility()
        viewBinding.groupError.resetVisibility()
        viewBinding.loadingView.pauseAnimation()
        viewBinding.groupFailed.resetVisibility()
        viewBinding.groupSuccess.resetVisibility()
        viewBinding.tvFailTitle.resetVisibility()
        viewBinding.tvReConnectedFailTip.resetVisibility()

        when (state) {
            is FeedbackFetchStatus.FeedbackLowBattery -> {//设备低电量提示
                viewBinding.groupError.setVisible(true)
                viewBinding.tvErrorTitle.text =
                    getString(ProfileResources.StringResources.tip_feedback_low_battery)
                viewBinding.tvErrorTip.text =
                    getString(ProfileResources.StringResources.tip_feedback_low_battery_desc)
            }

            is FeedbackFetchStatus.FeedbackHighTemperature -> {//设备过热提醒提示
                viewBinding.groupError.setVisible(true)
                viewBinding.tvErrorTitle.text =
                    getString(ProfileResources.StringResources.tip_feedback_high_temperature)
                viewBinding.tvErrorTip.text =
                    getString(ProfileResources.StringResources.tip_feedback_high_temperature_desc)
            }
            is FeedbackFetchStatus.FeedbackDeviceRecording -> {//设备录制视频中
                viewBinding.groupError.setVisible(true)
                viewBinding.tvErrorTitle.text =
                    getString(ProfileResources.StringResources.tip_feedback_recording)
                viewBinding.tvErrorTip.text =
                    getString(ProfileResources.StringResources.tip_feedback_recording_desc)
            }
            // 未连接
            is FeedbackFetchStatus.FeedbackNoConnect -> {
                // The connection title and reconnect tip stay hidden here, and the confirm label
                // changes to connect-and-commit.
                viewBinding.groupFailed.setVisible(true)
                viewBinding.tvFailTip.text =
                    getString(ProfileResources.StringResources.feedbackNoConnect)
                viewBinding.tvSure.text =
                    getString(ProfileResources.StringResources.feedbackConnectAndCommit)
            }
            // 连接失败
            is FeedbackFetchStatus.FeedbackConnectFailed -> {
                viewBinding.groupFailed.setVisible(true)
                viewBinding.tvFailTitle.setVisible(true)
                viewBinding.tvReConnectedFailTip.setVisible(true)
                viewBinding.tvFailTitle.text =
                    getString(ProfileResources.StringResources.feedbackConnectFailedTitle)
                viewBinding.tvReConnectedFailTip.text =
                    getString(ProfileResources.StringResources.feedbackConnectFailed)
                // tvFailTip gets the libs_empty resource, so text from an earlier failure state
                // does not stay beside the new title.
                viewBinding.tvFailTip.text = getString(ProfileResources.StringResources.libs_empty)
                viewBinding.tvSure.text = getString(ProfileResources.StringResources.libs_retry)
            }
            // loading 反馈
            is FeedbackFetchStatus.FeedbackFetching, FeedbackFetchStatus.FeedbackConnecting, FeedbackFetchStatus.FeedbacktCreateWifi -> {
                // Three states share the loading group and differ only in the tip. For example,
                // FeedbackConnecting matches neither inner branch and falls to else, which gives
                // libs_feedback_device_connecting.
                viewBinding.groupLoading.setVisible(true)
                viewBinding.loadingView.playAnimation()
                val titleRes = when (state) {
                    is FeedbackFetchStatus.FeedbackFetching -> {
                        ProfileResources.StringResources.feedbackFetching
                    }

                    is FeedbackFetchStatus.FeedbacktCreateWifi -> {
                        ProfileResources.StringResources.libs_connecting_device
                    }

                    else -> {
                        ProfileResources.StringResources.libs_feedback_device_connecting
                    }
                }
                viewBinding.tvLoadingTip.text = getString(titleRes)
            }
            // 获取日志中
            is FeedbackFetchStatus.FeedbackGetingLog -> {
                viewBinding.groupLoading.setVisible(true)
                viewBinding.loadingView.playAnimation()
                viewBinding.tvLoadingTip.text =
                    getString(ProfileResources.StringResources.feedbackGetingLog)
            }

            // 获取日志失败或网络错误
            is FeedbackFetchStatus.FeedbackGetLogFailed, FeedbackFetchStatus.FeedbackNetErrorFailed -> {
                // Log failure and network error share the failed group; the inner when picks
                // getRoomLogPathFailed for the log case and feedbackNetError for anything else.
                viewBinding.groupFailed.setVisible(true)
                viewBinding.tvFailTip.text = getString(
                    when (state) {
                        is FeedbackFetchStatus.FeedbackGetLogFailed -> {
                            ProfileResources.StringResources.getRoomLogPathFailed
                        }

                        else -> {
                            ProfileResources.StringResources.feedbackNetError
                        }
                    })
                viewBinding.tvSure.text = getString(ProfileResources.StringResources.libs_retry)
            }

            is FeedbackFetchStatus.FeedbackSuccess -> {
                //完成
                viewBinding.groupSuccess.setVisible(true)
                viewBinding.ivFeedbackSuccess.playAnimation()
                // After DialogDismissDelay (2000 ms) the dialog is dismissed first, and only then
                // is listener called with the success state.
                launch {
                    delay(DialogDismissDelay)
                    dismiss()
                    listener.invoke(state)
                }
            }

            else -> {

            }
        }
    }


    companion object {

        /**
         * Milliseconds the success animation stays on screen before the automatic dismiss.
         */
        const val DialogDismissDelay = 2_000L

        /**
         * Bundle key for the initial state, shared by newInstance and onCreate.
         */
        private const val ARG_STATE = "arg_state"

        /**
         * The state travels in the arguments bundle, but the listener is only assigned to the
         * field. A fragment recreated by the system therefore keeps its state but gets the default
         * no-op listener.
         */
        fun newInstance(
            state: FeedbackFetchStatus,
            listener: (FeedbackFetchStatus) -> Unit = {}
        ): FeedbackStateDialogFragment {
            return FeedbackStateDialogFragment().also {
                it.listener = listener
                it.arguments = Bundle().also { args ->
                    args.putParcelable(ARG_STATE, state)
                }
            }
        }
    }

    /**
     * onBackPressed is overridden with an empty body, so the back key never dismisses this dialog.
     */
    class BlockBackPressDialog(activity: FragmentActivity, theme: Int) :
        Dialog(activity, theme) {
        override fun onBackPressed() {
            //block back press
        }
    }
}
