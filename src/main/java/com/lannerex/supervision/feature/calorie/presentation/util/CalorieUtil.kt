/*
 * Converts the calorie feature's diet data between its network, storage and display forms, and
 * supplies small helpers for the screens. Received reports carry their food list as JSON text,
 * which toDailyDietReport parses into a FoodItemList; toUpdateDietReportContents serialises it
 * back before upload. New foods are tagged with the bonded device id, a dining code and a random
 * timestamp inside that dining's time window, and toDietReport turns each one into a single-item
 * report. Two suspend calls query FoodApi and turn any failure into null or false. The object
 * keeps no state of its own.
 */
package com.lannerex.supervision.feature.calorie.presentation.util

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.calorie.data.model.DailyDietReport
import com.lannerex.supervision.feature.calorie.data.model.DailyDietReportReceived
import com.lannerex.supervision.feature.calorie.data.model.DietReport
import com.lannerex.supervision.feature.calorie.data.model.DietSummary
import com.lannerex.supervision.feature.calorie.data.model.FoodCollectRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodCollectedRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodDetail
import com.lannerex.supervision.feature.calorie.data.model.FoodDetailRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.data.model.FoodItemList
import com.lannerex.supervision.feature.calorie.data.model.FoodItemListContent
import com.lannerex.supervision.feature.calorie.data.model.FoodLibDetail
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import com.lannerex.supervision.feature.calorie.data.model.UpdateDietReportRequestContent
import com.lannerex.supervision.feature.calorie.presentation.home.component.FoodDetailWithSignal
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import diet.net.FoodApi
import resources.R
import timber.log.Timber
import java.math.RoundingMode
import java.net.URLDecoder
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import kotlin.random.Random

object CalorieUtil {
    @Keep
    enum class DiningInterval(val startTime: String, val endTime: String) {
        BREAKFAST("05:00", "10:00"),
        MORNING_SNACK("10:00", "11:30"),
        LUNCH("11:30", "14:00"),
        AFTERNOON_SNACK("14:00", "17:00"),
        DINNER("17:00", "20:00"),
        NIGHT_SNACK("20:00", "05:00");
    }

    // 在餐别时间段内随机生成一个列表中尚未使用的时间戳（秒）
    private fun randomTimestamp(dining: Int, date: LocalDate, timestamps: List<Long>): Long {
        // Any code outside 1..6 matches no entry and throws.
        val diningInterval = DiningInterval.values().find { it.ordinal + 1 == dining }
            ?: throw IllegalArgumentException("Invalid dining type")

        val ranges = buildTimeRanges(diningInterval, date)

        var timestamp: Long
        // Retries until the drawn second is not already in timestamps. When there are two ranges,
        // each is picked with equal chance whatever its length.
        do {
            val range = ranges.random()
            timestamp = randomLong(range.first, range.second)
        } while (timestamp in timestamps)

        return timestamp
    }

    private fun randomLong(start: Long, end: Long): Long {
        // The upper bound is exclusive, so a 05:00 to 10:00 window yields 05:00:00 up to 09:59:59.
        return Random.nextLong(start, end)
    }

    private fun buildTimeRanges(
        interval: DiningInterval, date: LocalDate
    ): List<Pair<Long, Long>> {
        // Windows use a fixed offset of eight hours ahead of UTC, not the device zone. Breakfast
        // at 05:00 on a date is therefore 21:00 UTC on the day before.
        val zoneOffset = ZoneOffset.ofTotalSeconds(8 * 3600)

        // Dividing the millis by 1000 gives whole epoch seconds.
        fun toEpochSeconds(time: String) = LocalDateTime.of(date, LocalTime.parse(time))
            .atOffset(zoneOffset).toInstant().toEpochMilli() / 1000

        val start = toEpochSeconds(interval.startTime)
        // For NIGHT_SNACK, end (05:00) comes before start (20:00) on the same date. The two ranges
        // built below are 20:00 to 23:59:59 and 00:00 to 05:00 of that same calendar date, 14399
        // and 18000 seconds long.
        val end = toEpochSeconds(interval.endTime)

        // 夜宵跨越午夜，拆分为当天的两段时间
        return if (interval == DiningInterval.NIGHT_SNACK) listOf(
            start to toEpochSeconds("23:59:59"), toEpochSeconds("00:00") to end
        ) else listOf(start to end)
    }

    /**
     * 计算总卡路里
     * @param dietReportList 膳食报告列表
     * @return 总卡路里
     */
    fun totalCalorie(dietReportList: List<DietReport>): Double {
        // Only level1 calories count, and level2 entries are ignored. An empty list gives 0.0.
        return dietReportList.sumOf {
            it.value.foodItemList.sumOf { content -> content.level1.calorie }
        }
    }

    /**
     * Truncates this/100 and then adds one, so the result is the next hundred above: 250 gives
     * 300, and exactly 200 also gives 300.
     */
    fun Float.roundUpToHundred(): Float {
        val base = (this / 100).toInt() + 1
        return base * 100f
    }

    /**
     * 将从接口接收的数据转换为 DailyDietReport 数据
     * 用于在接口接收数据后进行类型转换
     */
    fun toDailyDietReport(dailyDietReportReceived: DailyDietReportReceived): DailyDietReport {
        // A null dietReportList stays null rather than becoming empty. When Gson yields null for a
        // report's value, an empty FoodItemList is used. A null sid becomes an empty string.
        val dietReportList = dailyDietReportReceived.dietReportList?.map { report ->
            val foodItemList = GsonUtils2.customGson.fromJson<FoodItemList>(
                report.value, object : TypeToken<FoodItemList>() {}.type
            ) ?: FoodItemList(foodItemList = emptyList())

            DietReport(
                sid = report.sid ?: "",
                dining = report.dining,
                timestamp = report.timestamp,
                value = foodItemList,
                zoneOffset = report.zoneOffset,
                zoneName = report.zoneName,
                updateTime = report.updateTime,
                watermark = report.watermark
            )
        }

        Timber.d("dietReportList -> $dietReportList")

        return DailyDietReport(
            nextKey = dailyDietReportReceived.nextKey,
            hasMore = dailyDietReportReceived.hasMore,
            dietReportList = dietReportList
        )
    }

    fun toFoodCollectRequest(
        foodDetailWithSignal: FoodDetailWithSignal, list: List<Quantifier>?
    ): FoodCollectRequest {
        val foodDetail = foodDetailWithSignal.foodDetail
        // With a null quantifier list, the food's weightUnit is the unit and no extra quantifiers
        // are sent. Otherwise the first quantifier becomes the unit and the rest go to
        // quantifierList. A missing defaultQuantity is sent as 100.
        return FoodCollectRequest(
            food_id = foodDetail.foodId,
            img_url = foodDetail.imageUrl ?: "",
            food_name = foodDetail.name,
            calorie = foodDetail.calorie,
            unit = list?.get(0)?.quantifier ?: foodDetail.weightUnit,
            quantity = foodDetail.defaultQuantity ?: 100,
            foodSource = foodDetail.source,
            fat = foodDetail.fat,
            protein = foodDetail.protein,
            carbohydrate = foodDetail.carbohydrate,
            healthLight = foodDetail.healthLight,
            quantifierList = list?.drop(1) ?: emptyList()
        )
    }

    fun toFoodDetailWithSignals(
        dining: Int,
        currentDate: LocalDate,
        timestampList: List<Long>,
        foodDetailList: List<FoodDetail>
    ): List<FoodDetailWithSignal> {
        // Each food draws its own random timestamp inside the dining window, avoiding only the
        // values passed in timestampList. With no bonded device, toString on the null chain makes
        // sid the text "null".
        val foodDetailWithSignalList = foodDetailList.map { foodDetail ->
            FoodDetailWithSignal(
                sid = BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId.toString(),
                dining = dining,
                timestamp = randomTimestamp(dining, currentDate, timestampList),
                foodDetail = foodDetail
            )
        }
        return foodDetailWithSignalList
    }

    /**
     * 生成要更新的饮食报告列表
     * @param dietReportList  饮食报告列表
     */
    fun toUpdateDietReportContents(
        dietReportList: List<DietReport>
    ): List<UpdateDietReportRequestContent> {
        // Reverses toDailyDietReport: the parsed FoodItemList is serialised back to JSON text.
        // Watermark is not carried over.
        val updateDietReportContents = dietReportList.map {
            UpdateDietReportRequestContent(
                sid = it.sid,
                timestamp = it.timestamp,
                dining = it.dining,
                value = GsonUtils2.toJson3(it.value),
                zoneOffset = it.zoneOffset,
                zoneName = it.zoneName,
                updateTime = it.updateTime
            )
        }

        return updateDietReportContents
    }

    fun decodeUrl(encodedUrl: String): String {
        // URLDecoder turns every plus into a space, and the replace then turns every space into a
        // plus, so "a+b%20c" becomes "a+b+c".
        var trueUrl = URLDecoder.decode(encodedUrl, "UTF-8")
        trueUrl = trueUrl.replace(" ", "+")
        return trueUrl
    }

    /**
     * 根据饮食报告属性，查询列表中是否存在对应饮食报告
     * @param dietReports 饮食报告列表
     * @param sid 设备号
     * @param dining 餐别
     * @param timestamp 餐别的时间戳
     * @return DietReport? 饮食报告
     */
    fun findDietReport(
        dietReports: List<DietReport>, sid: String, dining: Int, timestamp: Long
    ): DietReport? {
        // Returns the first report matching all three keys, or null.
        return dietReports.find {
            it.sid == sid && it.dining == dining && it.timestamp == timestamp
        }
    }

    /**
     * 重量单位本地化
     */
    fun localizeUnit(unit: String, quantity: Int = 1): String {
        // Only g and ml are localised, with quantity choosing the plural form. Any other unit is
        // returned as given.
        return when (unit) {
            "g" -> LibBaseApplication.instance.resources.getQuantityString(
                R.plurals.food_weight_unit_g, quantity
            )

            "ml" -> LibBaseApplication.instance.resources.getQuantityString(
                R.plurals.food_weight_unit_ml, quantity
            )

            else -> unit
        }
    }

    /**
     * 将Double数值转换为字符串，保留指定小数精度，超出范围用科学计数法表示
     * @param decimal 要转换的数值
     * @param precision 小数精度（保留小数位数）
     * @return 转换后的字符串
     */
    fun formatDecimal(decimal: Double, precision: Int): String {
        Timber.d("formatDoubleToString: Decimal value: $decimal   ,precision: $precision")
        // NaN gives "0", and the infinities give Java's "Infinity" or "-Infinity" text.
        var calorie = "0"
        if (decimal.isNaN()) return calorie
        if (decimal.isInfinite()) {
            calorie = decimal.toString()
        } else if (decimal < 0.0001 && decimal != 0.0) {
            // 当数值小于0.0001且不为0时，使用科学计数法表示
            val pattern = "0." + "0".repeat(precision) + "E0"
            // Example: 0.00005 with precision 2 uses the pattern 0.00E0 and gives 5.00E-5.
            val df = DecimalFormat(pattern)
            df.roundingMode = RoundingMode.HALF_UP
            calorie = df.format(decimal)
        } else {
            // 否则正常表示有效小数位
            val pattern = "0" + if (precision > 0) "." + "0".repeat(precision) else ""
            // Precision 0 gives the pattern "0" with no fraction, so 2.5 becomes "3" under
            // HALF_UP, while precision 2 turns 3.14159 into "3.14". The decimal separator follows
            // the default locale.
            val df = DecimalFormat(pattern)
            df.roundingMode = RoundingMode.HALF_UP
            calorie = df.format(decimal)
        }

        return calorie
    }

    fun toDietReport(foodDetailWithSignal: FoodDetailWithSignal): DietReport {
        // The food becomes the only level1 entry, with no level2 parts. updateTime reuses the
        // timestamp and watermark starts at 0. Zone fields are not set here.
        val foodItem = FoodItemListContent(
            level1 = foodDetailWithSignal.foodDetail,
            level2 = null
        )

        return DietReport(
            sid = foodDetailWithSignal.sid,
            dining = foodDetailWithSignal.dining,
            timestamp = foodDetailWithSignal.timestamp,
            value = FoodItemList(foodItemList = listOf(foodItem)),
            updateTime = foodDetailWithSignal.timestamp,
            watermark = 0L
        )
    }

    fun buildAxisLabels(maxValue: Float): List<String> {
        val axisLabels = mutableListOf<String>()
        for (i in 0..5) {
            // Produces six labels: the first is blank for the origin, and the rest are fifths of
            // maxValue truncated to Int. So 500 gives blank, 100, 200, 300, 400, 500, and 333
            // gives blank, 66, 133, 199, 266, 333.
            val value = if (i == 0) "" else ((i * maxValue / 5).toInt()).toString()
            axisLabels.add(value)
        }
        return axisLabels
    }

    /**
     * 获取食物详情
     * @return FoodLibDetail 食物详情
     */
    suspend fun fetchFoodDetail(dining: Int, sid: String, foodId: Int): FoodLibDetail? {
        val service: FoodApi = MiWearRetrofitFactory.provideService(FoodApi::class.java)
        // The request body is JSON text holding only foodId.
        val content = GsonUtils2.toJson3(
            FoodDetailRequest(
                foodId = foodId
            )
        )

        return try {
            val response = service.getFoodDetail(content)
            Timber.i("food_detail, status code -> ${response.code}${if (response.code != 0) ", error msg -> ${response.message}" else ""}")
            // Code 0 means success. Any other code or a thrown exception returns null, so callers
            // get null for both API errors and network failures.
            if (response.code == 0) {
                response.result
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e("food_detail onError e -> ${e.message}")
            null
        }
    }

    /**
     * 根据食物id查找食物
     */
    fun findFoodItemById(id: Int, lightFoodList: List<FoodItem>): FoodItem? {
        // The Int id is widened to Long for the comparison, and the first match wins.
        return lightFoodList.find { id.toLong() == it.id }
    }

    fun extractTimestamps(dailyDietReport: DailyDietReport): List<Long> {
        // A null report list yields an empty list, the shape toFoodDetailWithSignals takes for
        // timestampList.
        return dailyDietReport.dietReportList?.map { it.timestamp } ?: emptyList()
    }

    fun hasNoFoodItems(dailyDietReport: DailyDietReport): Boolean {
        // A null report list counts as having food (false). An empty list counts as having none
        // (true), because all is true on an empty list.
        return dailyDietReport.dietReportList?.all { it.value.foodItemList.isNullOrEmpty() } ?: false
    }

    /**
     * 判断饮食总结记录是否为空
     * @param dietSummary 饮食总结记录
     * @return true/false 是否为空
     */
    fun isSummaryEmpty(dietSummary: DietSummary): Boolean {
        // Unlike hasNoFoodItems, a null list counts as empty here, and so does an empty list.
        return dietSummary.dailyDietSummaryList?.all {
            it.isEmpty
        } ?: true
    }

    /**
     * 判断食物是否已收藏
     */
    suspend fun isFoodCollected(request: FoodCollectedRequest): Boolean {
        val service: FoodApi = MiWearRetrofitFactory.provideService(FoodApi::class.java)
        val content = GsonUtils2.toJson3(request)

        return try {
            val response = service.getFoodCollected(content)
            Timber.i("food_collected, status code -> ${response.code}${if (response.code != 0) ", error msg -> ${response.message}" else ""}")
            // Only code 0 reads the nested result flag. Error codes and exceptions both report not
            // collected, so false does not show whether the call succeeded.
            if (response.code == 0) {
                val result = response.result

                result.result
            } else {
                false
            }
        } catch (e: Exception) {
            Timber.e("food_collected onError e -> ${e.message}")
            false
        }
    }

    fun sumLevel2Nutrition(
        targetFoodItemListContent: FoodItemListContent,
        updatedLevel2: List<FoodDetail>
    ): FoodDetail {
        // Copies level1 and keeps every other field, replacing the eight nutrient totals with sums
        // over the new level2 parts. For example, parts of 120 and 80 calories give 200. An empty
        // list sets every total to zero.
        return targetFoodItemListContent.level1.copy(
            calorie = updatedLevel2.sumOf { it.calorie },
            weight = updatedLevel2.sumOf { it.weight },
            carbohydrate = updatedLevel2.sumOf { it.carbohydrate },
            vitamins = updatedLevel2.sumOf { it.vitamins },
            protein = updatedLevel2.sumOf { it.protein },
            minerals = updatedLevel2.sumOf { it.minerals },
            fat = updatedLevel2.sumOf { it.fat },
            dietaryFiber = updatedLevel2.sumOf { it.dietaryFiber }
        )
    }
}
