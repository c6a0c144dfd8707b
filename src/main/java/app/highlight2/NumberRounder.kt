package app.highlight2

import kotlin.math.roundToInt

object NumberRounder {
    /** Rounds to three decimals, e.g. 0.12345f gives 0.123f. */
    fun roundToThousandth(value: Float): Float = (value * 1000f).roundToInt() / 1000f
}
