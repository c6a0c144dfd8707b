/*
 * Loads cervical-spine wear data for the default bonded device and exposes it as read-only
 * LiveData screen state. Passing Refresh to onAction launches a coroutine in viewModelScope, which
 * collects the repository flow through DataCollector. Only success results change the state: wear
 * minutes become a sized hours-and-minutes span, and the wearing status becomes a localized label.
 * Only this class and its nested collector write stateData, since it is private.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import android.text.Spannable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.glass.api.GlassDeviceApi

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.data.model.CervicalSpineData
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.tools.SpannableHelper
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.net.retrofit.DataResult

import java.util.Date

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import timber.log.Timber

class CervicalSpineViewModel(
    private val repository: GlassDeviceApi,
) : BaseViewModel() {

    private val stateData = MutableLiveData(CervicalSpineState())
    val state = stateData.asLiveData()

    private fun setOpen(open: Boolean) {

    }

    /**
     * Each call launches a new coroutine, so repeated refreshes can overlap, and the result that
     * arrives last sets the state. With no bonded device, the id falls back to 0; queryDate is the
     * current time in epoch milliseconds.
     */
    private fun loadCervicalData() = viewModelScope.launch {
        val device = BlueDeviceDbHelper.getDefaultBondDevice()
        repository.getCervicalSpineData(device?.deviceId ?: 0,
            mapOf(
                "dateType" to "0",
                "queryDate" to Date().time.toString()
            )
        ).collect(DataCollector { this@CervicalSpineViewModel })
    }

    /**
     * A nested, not inner, class: it reaches the view model's private members through the vm
     * lambda. Loading and error results only log, so the previous state stays on screen.
     */
    private class DataCollector(val vm: () -> CervicalSpineViewModel) :
        FlowCollector<DataResult<CervicalSpineData>> {
        override suspend fun emit(result: DataResult<CervicalSpineData>) {
            when {
                result.isLoading() -> {
                    Timber.d("getCervicalSpineData isLoading")
                }
                result.isSuccess() -> {
                    Timber.d("getCervicalSpineData $result")
                    // A success with null data still resets every field: the pie chart to null,
                    // the wear time to 0 hours 0 minutes, and the ratio to "--".
                    vm().stateData.updateState { state ->
                        state.copy(
                            pieChartResult = result.data?.pieChartResult,
                            wearTime = vm().formatDuration(result.data?.wearingTime ?: 0),
                            headDownRatio = vm().getStatusLabel(result.data?.wearingStatus ?: "")
                        )
                    }
                }
                result.isError() -> {
                    Timber.d("getCervicalSpineData isError")
                }
                else -> {}
            }

        }

    }

    fun disableSwitch() {
        Timber.d("欧拉角数据 --> onPause 关闭开关")
        setOpen(false)
    }

    /**
     * Statuses other than the three known values, including a missing one, give "--", the same as
     * the state's default.
     */
    private fun getStatusLabel(status: String): String =
        when (status) {
            "excellent" -> LibBaseApplication.instance.resources.getString(R.string.ssHealthStatu1)
            "mild" -> LibBaseApplication.instance.resources.getString(R.string.ssHealthStatu2)
            "severe" -> LibBaseApplication.instance.resources.getString(R.string.ssHealthStatu3)
            else -> "--"
        }

    private fun formatDuration(minutes: Int): Spannable {
        // Hours and minutes, each number followed by its unit
        val timeSIZE =
            LibBaseApplication.instance.resources.getDimensionPixelSize(R.dimen.sp_20)
        // Integer division splits the total; for example, 125 minutes gives hours 2 and
        // remainingMinutes 5.
        val hours = minutes / 60
        val remainingMinutes = minutes % 60

        return SpannableHelper.SpanBuilder()
            .append(hours.toString()).setAbsoluteSize(timeSIZE).append("小时")
            .append(remainingMinutes.toString()).setAbsoluteSize(timeSIZE).append("分钟")
            .build()

    }

    fun onAction(action: CervicalSpineAction) {
        when (action) {
            CervicalSpineAction.Refresh -> {
                loadCervicalData()
            }
        }
    }

    companion object {
        private const val HOUR_MINUTES = 60
        private const val MAX_PERCENT: Byte = 100
    }

}
