/*
 * Loads cervical-spine statistics for the default bonded device and turns them into chart state
 * for a day, week or month view. Each dispatched action starts a coroutine that asks the
 * repository for one period, with the current time as the query date. A collector then handles
 * every emitted result: loading and error results are only logged, while a success becomes bar
 * entries plus the pie-chart result. Each period writes its own pair field, but all three write
 * the shared pieChartResult, so it shows whichever period's success arrived last.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.github.mikephil.charting.data.BarEntry
import com.lannerex.supervision.feature.audioglasses.data.model.CervicalSpineData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.net.retrofit.DataResult
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.glass.api.GlassDeviceApi
import timber.log.Timber

@StabilityInferred(parameters = 0)
class CervicalHealthyViewModel(
    private val repository: GlassDeviceApi
) : BaseViewModel() {

    /**
     * The nested collectors are not inner classes, so they reach this through the model reference
     * they hold.
     */
    private val stateLiveData =
        MutableLiveData(CervicalHealthyState())

    val state: LiveData<CervicalHealthyState> = stateLiveData.asLiveData()

    /**
     * Day sends dateType 0 through A, Week sends 1 through C, and Month sends 2 through B, so the
     * letters do not follow the period order.
     */
    fun dispatch(action: CervicalHealthyAction) {
        when (action) {
            is CervicalHealthyAction.Day -> launchActionA(action)
            is CervicalHealthyAction.Week -> launchActionC(action)
            is CervicalHealthyAction.Month -> launchActionB(action)
        }
    }

    private fun launchActionA(action: CervicalHealthyAction.Day) = viewModelScope.launch {
        // With no default bonded device, the request still goes out with device id 0.
        val deviceId = BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId ?: 0L
        repository.getCervicalSpineData(deviceId, buildQueryParams(0))
            .collect(ActionAResultCollector(this@CervicalHealthyViewModel, action))
    }

    private fun launchActionB(action: CervicalHealthyAction.Month) = viewModelScope.launch {
        val deviceId = BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId ?: 0L
        // Every dispatch launches a new coroutine without cancelling earlier ones, so repeated
        // actions can collect in parallel.
        repository.getCervicalSpineData(deviceId, buildQueryParams(2))
            .collect(ActionBResultCollector(this@CervicalHealthyViewModel, action))
    }

    private fun launchActionC(action: CervicalHealthyAction.Week) = viewModelScope.launch {
        val deviceId = BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId ?: 0L
        repository.getCervicalSpineData(deviceId, buildQueryParams(1))
            .collect(ActionCResultCollector(this@CervicalHealthyViewModel, action))
    }

    // dateType: 0 = day, 1 = week, 2 = month
    private fun buildQueryParams(type: Int) = mapOf(
        "dateType" to type.toString(),
        "queryDate" to Date().getTime().toString()
    )

    /**
     * Its only state is the model and the action whose date value caps the number of day bars.
     */
    private class ActionAResultCollector(
        private val model: CervicalHealthyViewModel,
        private val action: CervicalHealthyAction.Day
    ) : FlowCollector<DataResult<CervicalSpineData>> {


        // The checks run in order, and only the first true branch runs for each emitted result.
        override suspend fun emit(result: DataResult<CervicalSpineData>) {
            when {
                result.isLoading() -> {
                    Timber.d("getCervicalSpineData isLoading")
                }

                result.isSuccess() -> {
                    // The new state is built from the current one inside the updateState lambda.
                    model.stateLiveData.updateState { state ->
                        val dayData = buildDayChartData(
                            result.data,
                            action.date,
                            0.6f
                        )
                        // Only dayPair and pieChartResult change here, so week and month bars
                        // already in the state are kept.
                        state.copy(
                            dayPair = dayData,
                            pieChartResult = result.data?.pieChartResult
                        )
                    }
                }

                result.isError() -> {
                    Timber.d("getCervicalSpineData isError")
                }
            }
        }
    }

    /**
     * Error is checked before success here, the reverse of the day and week collectors.
     */
    private class ActionBResultCollector(
        private val model: CervicalHealthyViewModel,
        private val action: CervicalHealthyAction.Month
    ) : FlowCollector<DataResult<CervicalSpineData>> {
        override suspend fun emit(result: DataResult<CervicalSpineData>) {
            when {
                result.isLoading() -> {
                    Timber.d("getCervicalSpineData isLoading")
                }

                result.isError() -> {
                    Timber.d("getCervicalSpineData isError")
                }

                result.isSuccess() -> {
                    model.stateLiveData.updateState { state ->
                        val monthData = buildChartData(
                            result.data,
                            action.date
                        )
                        // A month success replaces the pie chart that a day or week load may have
                        // set.
                        state.copy(
                            monthPair = monthData,
                            pieChartResult = result.data?.pieChartResult
                        )
                    }
                }
            }
        }
    }

    private class ActionCResultCollector(
        private val model: CervicalHealthyViewModel,
        private val action: CervicalHealthyAction.Week
    ) : FlowCollector<DataResult<CervicalSpineData>> {
        override suspend fun emit(result: DataResult<CervicalSpineData>) {
            when {
                result.isLoading() -> {
                    Timber.d("getCervicalSpineData isLoading")
                }

                result.isSuccess() -> {
                    model.stateLiveData.updateState { state ->
                        val weekData = buildChartData(
                            result.data, action.date
                        )
                        state.copy(
                            weekPair = weekData,
                            pieChartResult = result.data?.pieChartResult
                        )
                    }
                }

                result.isError() -> {
                    Timber.d("getCervicalSpineData isError")
                }
            }
        }
    }
}

/**
 * The bars of one period: one per slot of [slots] (hours of a day, days of a week or month), in the
 * order the cloud lists them, each stacked from its minutes in the five ratings, excellent first.
 */
private fun buildChartData(data: CervicalSpineData?, slots: Int, barWidth: Float = 0.5f): Pair<List<BarEntry>, Float> =
    data?.statisticsList.orEmpty().take(slots).mapIndexed { index, statistics ->
        val duration = statistics.resultDuration
        // The five ratings stack in a fixed order. For example, entry 2 with excellent 30, good
        // 10, mild 0, moderate 5 and severe 0 becomes BarEntry(2f, [30f, 10f, 0f, 5f, 0f]). Null
        // data or a null list gives no bars, and a negative slot count makes take throw.
        BarEntry(index.toFloat(), floatArrayOf(duration.excellent.toFloat(), duration.good.toFloat(), duration.mild.toFloat(), duration.moderate.toFloat(), duration.severe.toFloat()))
    } to barWidth

/**
 * Day charts pass an explicit width of 0.6, while week and month charts use the default of 0.5.
 */
private fun buildDayChartData(data: CervicalSpineData?, hours: Int, barWidth: Float) = buildChartData(data, hours, barWidth)
