package com.lannerex.supervision.feature.calorie

import cloud.CloudServer
import com.lannerex.supervision.feature.calorie.data.model.FoodDetail
import com.lannerex.supervision.feature.calorie.presentation.home.CalorieViewModel
import com.lannerex.supervision.feature.calorie.presentation.home.component.FoodDetailWithSignal
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.time.LocalDate
import java.time.ZoneOffset

/** Foods added to two meals of a day are saved to the cloud when editing ends, and the day's summary sums them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class CalorieDietRecordTest {

    private fun food(name: String, calorie: Double, fat: Double) = FoodDetail(
        name, null, calorie, 100.0, "g", 10.0, 0.0, 5.0, 0.0, fat, 1.0, 2, name.length, 1, 100, calorie.toInt(), false
    )

    @Test
    fun savedRecordsAreSummedForTheDay() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        MMKVUtils.put("BASE_URL_NEW", CloudServer.shared.baseUrl)
        val day = LocalDate.of(2026, 3, 14)
        val noon = day.atTime(12, 30).toEpochSecond(ZoneOffset.ofHours(8))
        val morning = day.atTime(7, 15).toEpochSecond(ZoneOffset.ofHours(8))
        val viewModel = CalorieViewModel()

        viewModel.addFoodDetails(listOf(
            FoodDetailWithSignal("sid-1", 3, noon, food("rice", 230.0, 0.5)),
            FoodDetailWithSignal("sid-1", 3, noon + 1, food("fish", 180.0, 7.0)),
        ), null, false)
        viewModel.onEditCompleted(3, day)
        viewModel.addFoodDetails(listOf(FoodDetailWithSignal("sid-1", 1, morning, food("egg", 70.0, 5.0))), null, false)
        viewModel.onEditCompleted(1, day)

        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.getDietSummary().value?.dailyDietSummaryList?.first()?.totalCalorie != 480.0 &&
            System.currentTimeMillis() < deadline) Thread.sleep(50)
        val daily = viewModel.getDietSummary().value!!.dailyDietSummaryList!!.single()
        assertEquals(480.0, daily.totalCalorie!!, 0.001)
        assertEquals(410.0, daily.lunchCalorie!!, 0.001)
        assertEquals(70.0, daily.breakfastCalorie!!, 0.001)
        assertEquals(12.5, daily.fat!!, 0.001)
    }
}
