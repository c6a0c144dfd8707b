/*
 * Keeps one shared map from each after-sale test item to a StateHolder holding its loading flag
 * and the time it was recorded.
 */
package com.lannerex.supervision.feature.audioglasses.data.model.aftersale

import androidx.compose.runtime.internal.StabilityInferred
import app.state2.StateHolder
import java.util.HashMap

@StabilityInferred(parameters = 0)
object TestDataManager {

    val testResults: HashMap<TestItem, StateHolder> = HashMap()

    enum class TestItem {
        Light, SAR, Touch, Speaker, MIC
    }

    fun recordTest(itemIndex: TestItem, loading: Boolean) {
        // Replaces any earlier entry for the item; text is epoch milliseconds as a decimal string.
        testResults[itemIndex] = StateHolder().also { it.loading = loading; it.text = System.currentTimeMillis().toString() }
    }
}
