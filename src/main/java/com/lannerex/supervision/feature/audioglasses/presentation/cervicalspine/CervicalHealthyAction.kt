/*
 * Closed set of three range choices, each holding a mutable date count.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep

@Keep
sealed class CervicalHealthyAction {
    /**
     * Defaults are 24 here, 7 for Week and 30 for Month.
     */
    data class Day(var date: Int = 24) : CervicalHealthyAction()
    data class Week(var date: Int = 7) : CervicalHealthyAction()
    data class Month(var date: Int = 30) : CervicalHealthyAction()
}
