/*
 * Drives the dialog's countdown. Each tick writes the whole seconds left into the button label,
 * and the finish calls dealAction so the dialog confirms itself if no tap came first.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.alert

import android.annotation.SuppressLint
import android.os.CountDownTimer

class OtaCountdownTimer(
    millisInFuture: Long, countDownInterval: Long, private val fragment: AlertOtaDialogFragment, private val text: String
) : CountDownTimer(millisInFuture, countDownInterval) {

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 2400 ms left shows as 2s.
        val seconds: Long = millisUntilFinished / 1000
        fragment.viewBinding.tvKnown.text = "$text（${seconds}s）"
    }

    override fun onFinish() {
        fragment.dealAction()
    }

}
