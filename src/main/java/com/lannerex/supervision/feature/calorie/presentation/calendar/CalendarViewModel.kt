/*
 * Holds the calendar screen's shared state: the display mode and selected date as state flows, a
 * calorie map that the calendar fragments pass to their adapters, and a loading flag. Mode changes
 * are also reported to O95Statistic.
 */
package com.lannerex.supervision.feature.calorie.presentation.calendar

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import com.lannerex.supervision.library.statistic.O95Statistic
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.LocalDate

@StabilityInferred(parameters = 0)
class CalendarViewModel : BaseViewModelEx() {

    val modeState: MutableStateFlow<Int> =
        MutableStateFlow(0) // 0:day 1:week, 2: month
    val dateState: MutableStateFlow<LocalDate> = MutableStateFlow(LocalDate.now())
    val calorieByDate: HashMap<Long, HashMap<Long, Int>> = HashMap()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()


    private fun switchButtonName(mode: Int): String =
        when (mode) {
            0 -> "day_switch_button"
            1 -> "week_switch_button"
            else -> "month_switch_button"
        }

    fun changeMode(mode: Int) {
        modeState.value = mode
        O95Statistic.trackDietItemClick(switchButtonName(mode))
    }


    fun selectDate(date: LocalDate) {
        // Future dates are dropped, and dateState keeps its previous value.
        if (TimeUtils2.isFuture(date)) {
            return
        }
        dateState.value = date
    }
}
