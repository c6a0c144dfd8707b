/*
 * Tutorial screen state: the fetch phase, which stays null until a fetch reports, plus the last
 * loaded list.
 */
package com.lannerex.supervision.feature.home.presentation.tutorial

import androidx.annotation.Keep
import com.lannerex.supervision.feature.home.data.model.TutorialData

@Keep
data class TutorialState(
    var state: FetchTutorialState? = null,
    var list: List<TutorialData> = listOf()
)
