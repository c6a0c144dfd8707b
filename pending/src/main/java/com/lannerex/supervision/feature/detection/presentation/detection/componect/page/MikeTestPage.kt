package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.detection.MICState

/**
 * Adds one list entry per microphone, in order one to five, all reporting through the same
 * onStartTest callback.
 */
private fun LazyListScope.mikeTestItems(
    micState1: State<MICState>,
    onStartTest: (Int) -> Unit,
    micState2: State<MICState>,
    micState3: State<MICState>,
    micState4: State<MICState>,
    micState5: State<MICState>,
) {
    item {
        MikeTestItem1(
            micState1 = micState1,
            onStartTest = onStartTest
        )
    }
    item {
        MikeTestItem2(
            micState2 = micState2,
            onStartTest = onStartTest
        )
    }
    item {
        MikeTestItem3(
            micState3 = micState3,
            onStartTest = onStartTest
        )
    }
    item {
        MikeTestItem4(
            micState4 = micState4,
            onStartTest = onStartTest
        )
    }
    // The fifth entry builds MikeItem directly with four callbacks, each sending a fixed code from
    // 16 to 19 to onStartTest.
    item {
        MikeItem(
            DetectionResources.string.libs_detection_mic_5,
            micState5,
            { onStartTest(16) },
            { onStartTest(17) },
            { onStartTest(18) },
            { onStartTest(19) },
        )
    }
}
