/*
 * Five singleton media categories form a closed set, so when expressions over them can be
 * exhaustive.
 */
package com.lannerex.supervision.filetrans.handler

import androidx.annotation.Keep

@Keep
sealed class SummaryType {
    object Image2 : SummaryType()
    object Video2 : SummaryType()
    object Audio : SummaryType()
    object Document : SummaryType()
    object Other : SummaryType()
}
