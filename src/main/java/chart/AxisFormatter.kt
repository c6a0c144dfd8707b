package chart

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * The neck-posture statistics' axes: the range and label count an axis is set to, and how its
 * values read. Bars of the day sit at the hour (0..23) and hold minutes; bars of a week or month
 * sit at the day (0-based) and hold minutes too, shown in hours.
 */
abstract class AxisFormatter(val labelCount: Int, val min: Float = 0f, val max: Float = 0f) : ValueFormatter()

/** Hours of the day: 0:00, 6:00, ... */
object DayXAxis {
    val formatter: AxisFormatter = object : AxisFormatter(5) {
        override fun getFormattedValue(value: Float) = "${value.toInt()}:00"
    }
}

/** Minutes within an hour, 0 to 60. */
object DayYAxis {
    val formatter: AxisFormatter = object : AxisFormatter(4, 0f, 60f) {
        override fun getFormattedValue(value: Float) = "${value.toInt()}min"
    }
}

/** Minutes within a day, 0 to 24 hours, read in hours. */
object GeneralYAxis {
    val formatter: AxisFormatter = object : AxisFormatter(5, 0f, 24 * 60f) {
        override fun getFormattedValue(value: Float) = "${(value / 60).toInt()}h"
    }
}

/** Days of a week: 1 to 7. */
object WeekXAxis {
    val formatter: AxisFormatter = object : AxisFormatter(7) {
        override fun getFormattedValue(value: Float) = "${value.toInt() + 1}"
    }
}

/** Days of a month: 1, 6, 11, ... */
object MonthXAxis {
    val formatter: AxisFormatter = object : AxisFormatter(6) {
        override fun getFormattedValue(value: Float) = "${value.toInt() + 1}"
    }
}
