/*
 * Shows a full-width dialog at the bottom of the screen whose button confirms either on a tap or
 * by itself when a three-second countdown ends. onViewCreated starts the countdown and listens for
 * throttled taps. Both paths, through OtaCountdownTimer.onFinish or the click flow, end in
 * dealAction, where a one-shot flag makes the callback and the dismiss happen only once.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.alert

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.databinding.DialogAlertOtaBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.xiaomi.wear.protobuf.nano.SystemProtos

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

class AlertOtaDialogFragment: BaseDialogFragment() {

    private var alertStatus: SystemProtos.AlertStatus? = null

    /**
     * Set by the first dealAction call, so a later tap or the timer's finish returns without
     * acting.
     */
    private var hasInvokeCallBack = false

    private var countDownTimer: CountDownTimer? = null

    /**
     * Not private because OtaCountdownTimer writes the remaining seconds into tvKnown through it.
     */
    lateinit var viewBinding: DialogAlertOtaBinding

    private lateinit var onAction: () -> Unit

    /**
     * Runs the callback and dismisses at most once, whether a tap or the timer's finish comes
     * first. onAction runs only if it was set through addCallback; otherwise the dialog just dismisses.
     */
    internal fun dealAction() {
        if (!hasInvokeCallBack) {
            hasInvokeCallBack = true
            countDownTimer?.cancel()
            countDownTimer = null
            if (this::onAction.isInitialized) {
                onAction.invoke()
            }
            dismiss()
        }
    }

    private fun startCountdown() {
        val text = getString(R.string.libs_view_progress)
        // Cancelling any earlier timer first keeps a restart from leaving two timers that would
        // both update the label and reach dealAction.
        countDownTimer?.cancel()
        // Confirms automatically once the countdown ends unless the user taps first.
        countDownTimer = OtaCountdownTimer(
            3000, 1000, this, text
        )
        countDownTimer?.start()
    }

    fun addCallback(onAction: () -> Unit): AlertOtaDialogFragment {
        try {
            // Only the first callback is kept. Later addCallback calls return the fragment
            // unchanged.
            if (!this::onAction.isInitialized) {
                this.onAction = onAction
            }
        } catch (e: Exception) {
            Timber.d("AlertStateDialogFragment---addCallback---error=$e")
        }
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
        if (!this::viewBinding.isInitialized) {
            viewBinding = DialogAlertOtaBinding.inflate(LayoutInflater.from(context), null, false)
        }
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window
        val layoutParams = window?.attributes
        // Applied in onStart because the dialog's window exists by then.
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers the countdown until the view's message queue runs, after the button is
        // attached.
        viewBinding.tvKnown.post {
            startCountdown()
        }
        // Taps within 1000 ms of an accepted one are dropped. Collection is bound to the view
        // lifecycle scope, so it stops when the view is destroyed.
        viewBinding.tvKnown.clicks().throttleFirst(1000L).onEach {
            dealAction()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun setAlertStateInfo(alertStatus: SystemProtos.AlertStatus?): AlertOtaDialogFragment {
        this.alertStatus = alertStatus
        return this
    }
}
