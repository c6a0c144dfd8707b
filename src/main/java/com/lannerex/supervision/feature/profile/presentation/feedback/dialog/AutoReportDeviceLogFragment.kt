/*
 * Runs a device-log report while this fragment is shown: once the view exists it calls start, then
 * asks the injected view model to report the log. The view model gets two callbacks, one
 * forwarding to finishDownloadLog and one removing this fragment from its parent; a main-looper
 * handler can also trigger that removal.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

class AutoReportDeviceLogFragment(val start: () -> Unit, val finishDownloadLog: () -> Unit) :
    LifeCycleFragment(R.layout.fragment_checkconnectdevice) {
    private val viewModel:
        AutoReportDeviceLogViewModel by instance()


    /**
     * Set in onCreate and read by removeSelf, so removal must not run before onCreate.
     */
    private lateinit var fragment: AutoReportDeviceLogFragment

    private val handler by lazy {
        Handler(Looper.getMainLooper(), Handler.Callback {
            Timber.tag("ConnectMiWearAP").i("消息类型 it.what %s", it.what)
            // Returning true marks the message handled; other what values return false and fall
            // through to the handler's own handling.
            when (it.what) {
                // Message 203 closes this fragment
                203 -> {
                    removeSelf()
                    true
                }
                else ->
                    false
            }
        })
    }


    // Removes this fragment from the parent's child fragment manager on the main thread
    private fun removeSelf() = launch(Dispatchers.Main) {
        (parentFragment?.childFragmentManager)?.beginTransaction()?.remove(fragment)
            ?.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = this@AutoReportDeviceLogFragment
    }

    override fun onDestroy() {
        Timber.tag("LifeCycle").d("onDestroy")
        // Null clears every pending message, so a queued 203 cannot trigger removal after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        start.invoke()
        // The first callback forwards to finishDownloadLog; the second removes this fragment,
        // which does nothing if there is no parent fragment.
        viewModel.reportDeviceLog({ finishDownloadLog.invoke() }, { removeSelf() })
    }

}
