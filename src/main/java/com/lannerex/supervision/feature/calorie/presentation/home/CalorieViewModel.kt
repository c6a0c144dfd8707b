/*
 * Backs the calorie home screen: it loads a food catalogue once, fetches a diet summary and, for
 * daily views, the day's diet reports, and publishes them through StateFlows together with
 * loading, network and per-meal edit-mode state. Edits made on screen are applied to the daily
 * report flow at once and also buffered per dining in dietReports, with deletes queued in
 * deletedContents. onEditCompleted sends those buffers, updates first, then refetches the summary.
 * loadDietData is the entry for reads: it sets LOADING and starts the fetches, and each new fetch
 * cancels the earlier job of its kind.
 */
package com.lannerex.supervision.feature.calorie.presentation.home

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import diet.net.DietReportApi
import diet.net.FoodApi
import com.google.gson.reflect.TypeToken
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.calorie.data.model.DailyDietReport
import com.lannerex.supervision.feature.calorie.data.model.DailyDietReportReceived
import com.lannerex.supervision.feature.calorie.data.model.DeleteDietReportRequestContent
import com.lannerex.supervision.feature.calorie.data.model.DeleteDietReportRequestParams
import com.lannerex.supervision.feature.calorie.data.model.DietReport
import com.lannerex.supervision.feature.calorie.data.model.DietReportReceived
import com.lannerex.supervision.feature.calorie.data.model.DietSummary
import com.lannerex.supervision.feature.calorie.data.model.DietSummaryKey
import com.lannerex.supervision.feature.calorie.data.model.DietSummaryRequestParams
import com.lannerex.supervision.feature.calorie.data.model.DietSummaryResponseResult
import com.lannerex.supervision.feature.calorie.data.model.FoodCancelCollectRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.data.model.FoodListRequest
import com.lannerex.supervision.feature.calorie.data.model.GetDietReportRequestParams
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import com.lannerex.supervision.feature.calorie.data.model.UpdateDietReportRequestParams
import com.lannerex.supervision.feature.calorie.presentation.home.component.FoodDetailWithSignal
import com.lannerex.supervision.feature.calorie.presentation.util.CalorieUtil
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import com.lannerex.supervision.library.net.retrofit.RestResult
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.time.LocalDate

/**
 * Keeps the server-side diet data for one screen. It also holds unsent edits in maps keyed by
 * dining 1 to 6.
 */
class CalorieViewModel : BaseViewModelEx() {

    @Keep
    enum class LoadingStatus {
        IDLE, LOADING, SUCCESS, FAILED
    }

    /**
     * Both services come from the shared Retrofit factory and are created when the view model is
     * built. Their suspend calls are made only from Dispatchers.IO coroutines.
     */
    private val dietApi = MiWearRetrofitFactory.provideService(DietReportApi::class.java)
    private val foodApi = MiWearRetrofitFactory.provideService(FoodApi::class.java)

    /**
     * Filled once by the init block on the main thread. getFoodItemList2 returns this same
     * instance, so a caller that reads it before the load finishes sees the items appear later.
     */
    private var foodItems = mutableListOf<FoodItem>()

    /**
     * Stays false until updateNetworkStatus is first called. Nothing in this class reads it back.
     */
    private val networkStatus = MutableStateFlow(false)

    /**
     * Null until a summary fetch succeeds, and set back to null by resetState.
     */
    private val dietSummary = MutableStateFlow<DietSummary?>(null)

    /**
     * The base that every local edit is applied to. It stays null until fetchDailyDietReportByTime
     * posts a report. While it is null, the copy calls in the edit methods leave it null.
     */
    private val dailyDietReport = MutableStateFlow<DailyDietReport?>(null)

    /**
     * StateFlow value writes may come from IO coroutines, because assigning MutableStateFlow.value
     * works from any thread.
     */
    private val loadingState = MutableStateFlow(LoadingStatus.IDLE)
    /**
     * This is the same flow instance as loadingState, not a read-only view. getLoadingStatus
     * therefore hands out the mutable flow.
     */
    private val loadingStatus = loadingState

    // dining -> whether that meal is in edit mode
    private val editModes = MutableStateFlow(mapOf(1 to false, 2 to false,
        3 to false, 4 to false, 5 to false, 6 to false))

    // dining -> DietReport list
    private var dietReports = mutableMapOf(1 to emptyList<DietReport>(), 2 to emptyList(),
        3 to emptyList(), 4 to emptyList(), 5 to emptyList(), 6 to emptyList())

    // dining -> reports waiting to be deleted on the server
    private var deletedContents = mutableMapOf(1 to emptyList<DeleteDietReportRequestContent>(),
        2 to emptyList(), 3 to emptyList(), 4 to emptyList(), 5 to emptyList(), 6 to emptyList()
    )

    /**
     * These hold only the latest launch of each fetcher. Starting a new fetch cancels the previous
     * job before it is replaced. onEditCompleted and collectFoodItem launch coroutines that are
     * not tracked here.
     */
    private var summaryJob: Job? = null
    private var dailyReportJob: Job? = null

    init {
        // Loads the whole food list once per view model. The request is built with
        // FoodListRequest(0).
        viewModelScope.launch (Dispatchers.IO) {
            val foodListJson = GsonUtils2.toJson3(FoodListRequest(0))
            var isSuccess = false
            var retryTimes = 0
            // The loop stops on the first response with code 0, or after five failed attempts. A
            // failed attempt is a non-zero code or any exception. A 200 ms pause follows every
            // attempt, the successful one included. Example: five exceptions in a row give five
            // calls and about one second of waiting.
            do {
                try {
                    val res = foodApi.getFoodList(foodListJson)

                    if (res.code == 0) {
                        // The catalogue is appended on Main because foodItems is a plain list that
                        // the UI thread reads.
                        withContext(Dispatchers.Main) { foodItems.addAll(res.result.foodList) }
                        isSuccess = true
                    } else {
                        Timber.d("获取lightFoodList成功 status code -> ${res.code}, message -> ${res.message}")
                        retryTimes++
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    retryTimes++
                }
                delay(200)
            } while (!isSuccess && retryTimes < 5)
        }
    }

    /**
     * Unlike resetLoadingStatus, this is called from the IO fetch coroutines with a final status.
     */
    private fun setLoadingStatus(status: LoadingStatus) {
        Timber.d("setLoadingStatus -> $status")
        loadingState.value = status
    }

    /**
     * Replaces the one entry whose sid, dining and timestamp all match. If nothing matches, the
     * list keeps its content. A report that is not already in the daily list is never added here.
     */
    private fun updateDailyReport(dietReport: DietReport) {
        dailyDietReport.value = dailyDietReport.value?.copy(
            dietReportList = dailyDietReport.value?.dietReportList?.map { originDietReport ->
                if (originDietReport.sid == dietReport.sid
                    && originDietReport.dining == dietReport.dining
                    && originDietReport.timestamp == dietReport.timestamp
                ) dietReport else originDietReport
            }
        )
    }

    /**
     * Each existing entry is swapped for the first report in the list with the same sid, dining
     * and timestamp. Reports with no counterpart in the daily list are dropped, not appended.
     * addFoodDetails appends new reports itself for that reason.
     */
    private fun updateDailyReports(reports: List<DietReport>) {
        dailyDietReport.value = dailyDietReport.value?.copy(
            dietReportList = dailyDietReport.value?.dietReportList?.map { originDietReport ->
                reports.firstOrNull { dietReport ->
                    dietReport.sid == originDietReport.sid
                            && dietReport.dining == originDietReport.dining
                            && dietReport.timestamp == originDietReport.timestamp
                } ?: originDietReport
            }
        )
    }

    /**
     * Sends every buffered report of the dining in one request. Failures are only logged. On
     * success the sent reports are removed from the buffer on the main thread.
     */
    private suspend fun updateDietReportToServer(dining: Int) {
        // Takes a snapshot of the dining's buffer on Main, where the edit methods change it. A
        // dining key outside 1 to 6 gives null and returns early.
        val dietReport = withContext(Dispatchers.Main) { dietReports[dining] }

        if (dietReport.isNullOrEmpty()) {
            return
        }

        // The whole buffered list goes out as one batch, so one rejected request keeps every entry
        // of the dining for the next attempt.
        val updateDietReportContents =
            CalorieUtil.toUpdateDietReportContents(dietReport)
        val requestParams = UpdateDietReportRequestParams(updateDietReportContents)
        val updateDietReportJsonString = GsonUtils2.toJson3(requestParams)
        try {
            val res = dietApi.updateDietRecords(updateDietReportJsonString)
            Timber.d("updateDietReportToServer, request-id -> ${res.headers()["request-id"]}")
            // Success needs both an HTTP 2xx status and a body code of 0. Anything else is only
            // logged, and the buffer stays as it was.
            if (res.isSuccessful) {
                val restResult = res.body()
                if (restResult?.code == 0) {
                    Timber.i("up_diet_records 上报成功")
                    withContext(Dispatchers.Main) {
                        // Entries are removed by equality with the snapshot. A report replaced by
                        // a new edit during the request does not equal the sent one and stays
                        // queued.
                        dietReports[dining] = dietReports[dining].orEmpty().filterNot { it in dietReport }
                    }
                } else {
                    Timber.i(
                        "up_diet_records onError, request-id -> ${
                            res.headers()["request-id"]
                        }, status code -> ${restResult?.code}, error msg -> ${restResult?.message}"
                    )
                    Timber.d("${restResult?.message}")
                }
            } else {
                Timber.i("http status code -> ${res.code()}error msg -> ${res.message()}")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sends every queued delete of the dining in one request. Failures are only logged. On
     * success the sent deletes are removed from the queue on the main thread.
     */
    private suspend fun deleteDietReportToServer(dining: Int) {
        // Takes the same Main-thread snapshot as the update path, but reads the delete queue of
        // the dining.
        val deletedDietReport = withContext(Dispatchers.Main) { deletedContents[dining] }

        if (deletedDietReport.isNullOrEmpty()) {
            return
        }

        val requestParams = DeleteDietReportRequestParams(deletedDietReport)
        val deleteDietReportJsonString = GsonUtils2.toJson3(requestParams)
        try {
            val res = dietApi.deleteDietRecords(deleteDietReportJsonString)
            Timber.d("deleteDietReportToServer, request-id -> ${res.headers()["request-id"]}")
            if (res.isSuccessful) {
                val restResult = res.body()
                if (restResult?.code == 0) {
                    Timber.i("delete_diet_records 删除成功")
                    withContext(Dispatchers.Main) {
                        // Only the sent delete contents are removed, compared by equality. Deletes
                        // queued during the request stay in the queue.
                        deletedContents[dining] = deletedContents[dining].orEmpty().filterNot { it in deletedDietReport }
                    }
                } else {
                    Timber.i(
                        "delete_diet_records onError, request-id -> ${
                            res.headers()["request-id"]
                        }, status code -> ${restResult?.code}, error msg -> ${restResult?.message}"
                    )
                }
            } else {
                Timber.i("http status code -> ${res.code()}error msg -> ${res.message()}")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The flow is replaced wholesale. Any local edits that were shown before the fetch completed
     * are overwritten by the server data.
     */
    private fun postDailyDietReport(dailyDietReport: DailyDietReport) {
        this.dailyDietReport.value = dailyDietReport
    }

    /**
     * loadDietData passes only a timestamp, so dining stays at its default of 0 for that call.
     */
    private fun fetchDailyDietReportByTime(
        dining: Int? = 0,
        timestamp: Long? = TimeUtils2.toStartOfDaySeconds(LocalDate.now())
    ) {
        // Cancelling first means only the latest call's coroutine keeps running. Within this
        // method the last thing it does is post the report and set the status.
        dailyReportJob?.cancel()
        dailyReportJob = viewModelScope.launch(Dispatchers.IO) {
            // An early return here posts nothing and leaves the loading status as it was.
            if (timestamp == null) {
                return@launch
            }

            // The pair gives the start and end of the day that contains the timestamp. The range
            // comes from TimeUtils2 and is used for every page.
            val (start, end) = TimeUtils2.getDayRangeShanghai(timestamp)
            // The first page is requested with an empty nextKey. Each successful page replaces
            // nextKey and hasMore, and the loop ends once the server reports no more pages or a
            // page fails or brings no result.
            var nextKey: String? = ""
            var hasMore = false
            var isSuccessful = true
            val receivedDietReports = mutableListOf<DietReportReceived>()
            do {
                // This is cleared before each request. If a page throws, returns a non-zero code
                // or fails to parse, hasMore stays false and the loop stops.
                hasMore = false
                val dietReportRequest =
                    GetDietReportRequestParams(dining!!, startTime = start, endTime = end, nextKey = nextKey ?: "")
                val dietReportRequestJsonString = GsonUtils2.toJson3(dietReportRequest)
                try {
                    val res =
                        dietApi.getDietRecordsByTime(dietReportRequestJsonString)
                    Timber.d("fetchDailyDietReportByTime, request-id -> ${res.headers()["request-id"]}")
                    if (res.isSuccessful) {
                        // The raw body is read as a string and parsed here, not by a Retrofit
                        // converter. Reading the body consumes it.
                        val dailyDietReportJsonString = res.body()?.string()
                        Timber.d("dailyDietReportJsonString -> $dailyDietReportJsonString")
                        val restResult = dailyDietReportJsonString?.let {
                            // If customGson is null or the body is missing, restResult is null.
                            // That page then adds no data, sets no failure and ends the loop, so
                            // the status becomes SUCCESS with whatever came before.
                            GsonUtils2.customGson?.fromJson<RestResult<DailyDietReportReceived>>(
                                it, object : TypeToken<RestResult<DailyDietReportReceived>>() {}.type
                            )
                        }

                        if (restResult != null) {
                            if (restResult.code == 0) {
                                restResult.result?.let {
                                    // The server's cursor and flag replace the local ones, and the
                                    // next request sends this key.
                                    nextKey = it.nextKey
                                    hasMore = it.hasMore
                                    it.dietReportList?.let { dietReportList ->
                                        receivedDietReports.addAll(dietReportList)
                                    }
                                }
                            } else {
                                Timber.i("get_diet_records_by_time onError, request-id -> ${res.headers()["request-id"]}, status code -> ${restResult.code}, error msg -> ${restResult.message}")
                                isSuccessful = false
                            }
                        }
                    } else {
                        isSuccessful = false
                        Timber.i("http status code -> ${res.code()}error msg -> ${res.message()}")
                    }
                } catch (ex: Exception) {
                    isSuccessful = false
                    ex.printStackTrace()
                }
                // The 200 ms pause runs only after the final page. Pages with more data follow
                // each other at once.
                if (!hasMore) {
                    delay(200)
                }
            } while (hasMore)
            // Pages gathered before a failure are still posted. Example: page one brings 10
            // reports with hasMore true and page two throws; the 10 reports are posted and the
            // status is FAILED.
            val report = CalorieUtil.toDailyDietReport(
                DailyDietReportReceived(nextKey ?: "", hasMore, receivedDietReports)
            )
            postDailyDietReport(report)
            setLoadingStatus(
                if (isSuccessful) {
                    LoadingStatus.SUCCESS
                } else {
                    LoadingStatus.FAILED
                }
            )
        }
    }

    private fun postDietSummary(dietSummary: DietSummary) {
        this.dietSummary.value = dietSummary
    }

    /**
     * A default of 0, which maps to "daily", is what onEditCompleted relies on when it passes only
     * a timestamp.
     */
    private fun fetchDietSummaryByTime(
        granularity: Int? = 0,
        timestamp: Long? = TimeUtils2.toStartOfDaySeconds(LocalDate.now())
    ) {
        // The summary job is tracked separately from the daily report job, so the two fetches run
        // side by side.
        summaryJob?.cancel()
        summaryJob = viewModelScope.launch(Dispatchers.IO) {
            if (timestamp == null) {
                return@launch
            }

            var isSuccessful = true

            // Example: 2 becomes "monthly". Null or any value above 3 falls through to "totally".
            val dimension = when (granularity) {
                0 -> {
                    "daily"
                }
                1 -> {
                    "weekly"
                }
                2 -> {
                    "monthly"
                }
                3 -> {
                    "yearly"
                }
                else -> {
                    "totally"
                }
            }

            // Exactly one key is sent, so the answer is read from the first entry of the batch.
            val dietSummaryKeys = listOf(
                DietSummaryKey(dimension, timestamp = timestamp)
            )
            val dietSummaryRequestParams = DietSummaryRequestParams(dietSummaryKeys)
            val dietSummaryRequestJsonString = GsonUtils2.toJson3(dietSummaryRequestParams)
            try {
                val res =
                    dietApi.batchGetDietSummary(dietSummaryRequestJsonString)
                Timber.d("fetchDietSummaryByTime, request-id -> ${res.headers()["request-id"]}")
                if (res.isSuccessful) {
                    val dietSummaryJsonString = res.body()?.string()
                    Timber.d("dietSummaryJsonString -> $dietSummaryJsonString")
                    val restResult = dietSummaryJsonString?.let {
                        GsonUtils2.customGson?.fromJson<RestResult<DietSummaryResponseResult>>(
                            it, object : TypeToken<RestResult<DietSummaryResponseResult>>() {}.type
                        )
                    }
                    if (restResult != null) {
                        if (restResult.code == 0) {
                            restResult.result?.let {
                                // If summaries is empty, first() throws. The catch below then
                                // turns that into a FAILED status.
                                postDietSummary(it.summaries.first().summary)
                            }
                        } else {
                            Timber.i(
                                "batch_get_diet_summary onError, request-id -> ${
                                    res.headers()["request-id"]
                                }, status code -> ${restResult.code}, error msg -> ${restResult.message}"
                            )
                            isSuccessful = false
                        }
                    }
                } else {
                    isSuccessful = false
                    Timber.i("http status code -> ${res.code()}error msg -> ${res.message()}")
                }
            } catch (ex: Exception) {
                isSuccessful = false
                ex.printStackTrace()
            }

            // For granularity 0 only a failure is published. Success is left to the daily report
            // fetch, which loadDietData starts alongside. With two coroutines, whichever sets the
            // status last decides the final value. Other granularities have no second fetch, so
            // this one sets SUCCESS or FAILED itself.
            if (granularity == 0) {
                if (!isSuccessful) {
                    setLoadingStatus(LoadingStatus.FAILED)
                }
            } else {
                setLoadingStatus(
                    if (isSuccessful) {
                        LoadingStatus.SUCCESS
                    } else {
                        LoadingStatus.FAILED
                    }
                )
            }
        }
    }

    /**
     * Registration is tied to the given owner's lifecycle. removeNetworkListener takes the
     * listener out explicitly.
     */
    fun observeNetworkStatus(lifecycleOwner: LifecycleOwner, listener: (Boolean, Boolean) -> Unit) {
        NetworkMonitor.addNetworkStateListener(
            lifecycleOwner.lifecycle,
            listener
        )
    }

    fun updateNetworkStatus(status: Boolean) {
        Timber.d("updateNetworkStatus -> $status")
        networkStatus.value = status
    }

    /**
     * Looks only in the currently published daily report, matching on sid, dining and timestamp.
     * It returns null when no daily report has been loaded.
     */
    private fun findDietReport(foodDetailWithSignal: FoodDetailWithSignal): DietReport? {
        return getDailyDietReport().value?.dietReportList?.let {
            CalorieUtil.findDietReport(
                it,
                foodDetailWithSignal.sid,
                foodDetailWithSignal.dining,
                foodDetailWithSignal.timestamp
            )
        }
    }

    /**
     * When fromMiHealth is true, both indices must be non-null and the matched report must have
     * level2 entries, or the double-bangs throw. If no report matches, the call changes nothing.
     */
    fun updateFoodDetail(
        foodDetailWithSignal: FoodDetailWithSignal,
        indexOfLevel1: Int?,
        indexOfLevel2: Int?,
        fromMiHealth: Boolean
    ) {
        if (fromMiHealth) {
            val originReport = findDietReport(foodDetailWithSignal)
            if (originReport != null) {
                // Only one level2 entry is replaced. The level1 nutrition of the food item is then
                // recomputed from the full new level2 list by sumLevel2Nutrition, so the totals
                // stay consistent with the detail rows.
                val originFoodItem = originReport.value.foodItemList[indexOfLevel1!!]
                val newLevel2 = originFoodItem.level2!!.toMutableList()
                newLevel2[indexOfLevel2!!] = foodDetailWithSignal.foodDetail
                val newNutrition = CalorieUtil.sumLevel2Nutrition(originFoodItem, newLevel2)
                val newFoodItem = originFoodItem.copy(
                    level1 = newNutrition,
                    level2 = newLevel2
                )
                val newReport =
                    originReport.copy(
                        value = originReport.value.copy(
                            foodItemList = originReport.value.foodItemList.toMutableList()
                                .also { it[indexOfLevel1] = newFoodItem }
                        )
                    )
                // The lambda parameter shadows the field of the same name. Inside it, the name
                // refers to the mutable copy, which is written back to the map afterwards. The
                // buffer entry is matched by timestamp alone, so a later edit of the same report
                // replaces the earlier one instead of queuing a second copy. A dining missing from
                // the map is neither buffered nor uploaded.
                dietReports[foodDetailWithSignal.dining]?.toMutableList()?.let { dietReports ->
                    val index = dietReports.indexOfFirst { it.timestamp == foodDetailWithSignal.timestamp }
                    if (index != -1) {
                        dietReports[index] = newReport
                    } else {
                        dietReports.add(newReport)
                    }
                    dietReports
                }?.let { dietReports[foodDetailWithSignal.dining] = it }
                // The screen's copy is updated as well, so the change shows before any upload.
                updateDailyReport(newReport)
            }
        } else {
            // When the data is not from this source, the report is rebuilt entirely from the
            // edited detail, with no food-item indices involved. It is upserted into the buffer
            // the same way.
            val newReport = CalorieUtil.toDietReport(foodDetailWithSignal)
            dietReports[foodDetailWithSignal.dining]?.toMutableList()?.let { dietReports ->
                val index =
                    dietReports.indexOfFirst { it.timestamp == foodDetailWithSignal.timestamp }
                if (index != -1) {
                    dietReports[index] = newReport
                } else {
                    dietReports.add(newReport)
                }
                dietReports
            }?.let { dietReports[foodDetailWithSignal.dining] = it }
            updateDailyReport(newReport)
        }
    }

    /**
     * Every detail in the list is applied before the daily report flow is changed, so observers
     * see a single update.
     */
    fun addFoodDetails(
        foodDetailWithSignalList: List<FoodDetailWithSignal>,
        indexOfLevel1: Int?,
        fromMiHealth: Boolean
    ) {
        val updatedOrNewDietReports = mutableListOf<DietReport>()
        foodDetailWithSignalList.forEach { foodDetailWithSignal ->
            if (fromMiHealth) {
                // The first detail reads the report from the daily flow. Each later one builds on
                // the report produced by the step before it, held at index 0, so all details end
                // up in that one report whatever their own sid. Example: adding three details
                // grows the level2 list by three and leaves one entry in this list.
                val originReport = if (updatedOrNewDietReports.isEmpty()) {
                    findDietReport(foodDetailWithSignal)
                } else {
                    updatedOrNewDietReports[0]
                }

                if (originReport != null) {
                    val originFoodItem = originReport.value.foodItemList[indexOfLevel1!!]
                    // orEmpty lets this path add to a food item that has no level2 list yet,
                    // unlike the update and delete paths.
                    val newLevel2 = originFoodItem.level2.orEmpty().toMutableList()
                    newLevel2.add(foodDetailWithSignal.foodDetail)
                    val newNutrition = CalorieUtil.sumLevel2Nutrition(originFoodItem, newLevel2)
                    val newFoodItem = originFoodItem.copy(
                        level1 = newNutrition,
                        level2 = newLevel2
                    )
                    val newReport =
                        originReport.copy(
                            value = originReport.value.copy(
                                foodItemList = originReport.value.foodItemList.toMutableList()
                                    .also { it[indexOfLevel1] = newFoodItem }
                            )
                        )

                    dietReports[foodDetailWithSignal.dining]?.toMutableList()?.let { dietReports ->
                        val index = dietReports.indexOfFirst { it.timestamp == foodDetailWithSignal.timestamp }
                        if (index != -1) {
                            dietReports[index] = newReport
                        } else {
                            dietReports.add(newReport)
                        }
                        dietReports
                    }?.let { dietReports[foodDetailWithSignal.dining] = it }

                    if (updatedOrNewDietReports.isEmpty()) {
                        updatedOrNewDietReports.add(newReport)
                    } else {
                        updatedOrNewDietReports[0] = newReport
                    }
                }
            } else {
                // Each detail becomes a separate new report that is appended to the buffer without
                // a timestamp check. Even a detail that shares a timestamp with a buffered entry
                // is added as another entry.
                val newReport = CalorieUtil.toDietReport(foodDetailWithSignal)
                dietReports[foodDetailWithSignal.dining]?.toMutableList()?.let { dietReports ->
                    dietReports.add(newReport)
                    dietReports
                }?.let { dietReports[foodDetailWithSignal.dining] = it }
                updatedOrNewDietReports.add(newReport)
            }
        }

        // Existing reports are replaced by matching. New ones are appended, because
        // updateDailyReports would drop reports it cannot match.
        if (updatedOrNewDietReports.isNotEmpty()) {
            if (fromMiHealth) {
                updateDailyReports(updatedOrNewDietReports)
            } else {
                dailyDietReport.value = dailyDietReport.value?.copy(
                    dietReportList = dailyDietReport.value?.dietReportList.orEmpty() + updatedOrNewDietReports
                )
            }
        }
    }

    fun resetEditModes() {
        // Assigning a new map makes the StateFlow emit. Turning every dining off this way does not
        // touch the pending buffers.
        editModes.value = mutableMapOf(1 to false, 2 to false, 3 to false, 4 to false, 5 to false, 6 to false)
    }

    fun setEditMode(dining: Int, isInEditMode: Boolean) {
        // A copy is changed and assigned, because changing the current map in place would not make
        // the flow emit. A dining outside 1 to 6 is added as a new key.
        editModes.value = editModes.value.toMutableMap().apply {
            this[dining] = isInEditMode
        }
    }

    /**
     * Drops every queued delete that has not been sent. The fresh map has the same six keys, so
     * addDeletedContent keeps working.
     */
    fun clearDeletedContents() {
        deletedContents = mutableMapOf(
            1 to emptyList(), 2 to emptyList(), 3 to emptyList(),
            4 to emptyList(), 5 to emptyList(), 6 to emptyList())
    }

    /**
     * Discards every buffered edit that has not been sent, for all dinings. It does not touch the
     * daily report flow, which still shows those edits.
     */
    fun clearDietReports() {
        dietReports = mutableMapOf(1 to emptyList(), 2 to emptyList(),
            3 to emptyList(), 4 to emptyList(), 5 to emptyList(), 6 to emptyList())
    }

    /**
     * Appends to the dining's queue. For a dining key that is not in the map, the safe call skips
     * it and nothing is queued.
     */
    private fun addDeletedContent(deleteDietReportRequestContent: DeleteDietReportRequestContent) {
        deletedContents[deleteDietReportRequestContent.dining]?.toMutableList()?.let { deletedContents ->
            deletedContents.add(deleteDietReportRequestContent)
            deletedContents
        }?.let { deletedContents[deleteDietReportRequestContent.dining] = it }
    }

    /**
     * This call only tells the server. No local state changes, and the outcome is only logged.
     * Collecting sends the detail with its quantifiers, while cancelling needs just the food's id,
     * source and name.
     */
    fun collectFoodItem(isCollected: Boolean, foodDetailWithSignal: FoodDetailWithSignal, quantifierList: List<Quantifier>?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val res = if (isCollected) {
                    val collectFoodRequest = CalorieUtil.toFoodCollectRequest(foodDetailWithSignal, quantifierList)
                    val json = LiteJsonUtils2.toJson(collectFoodRequest)
                    foodApi.collectFood(json)
                } else {
                    val collectFoodRequest =
                        with(foodDetailWithSignal.foodDetail) {
                            FoodCancelCollectRequest(
                                foodId, source, name
                            )
                        }
                    val json = LiteJsonUtils2.toJson(collectFoodRequest)
                    foodApi.cancelFoodCollect(json)
                }

                if (res.code == 0) {
                    Timber.d(if (isCollected) "收藏成功" else "取消收藏成功")
                } else {
                    Timber.d((if (isCollected) "收藏失败" else "取消收藏失败") +" status code -> ${res.code}, message -> ${res.message}")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * For data from this source, isLastItem true removes the whole report; otherwise only one
     * level2 entry goes. Data from other sources is always removed as a whole report. A
     * whole-report removal drops any buffered update for it, queues a delete and filters it out of
     * the daily flow.
     */
    fun deleteFoodItem(
        foodDetailWithSignal: FoodDetailWithSignal,
        indexOfLevel1: Int?,
        indexOfLevel2: Int?,
        fromMiHealth: Boolean,
        isLastItem: Boolean?
    ) {
        if (fromMiHealth) {
            val originReport = findDietReport(foodDetailWithSignal)
            if (originReport != null) {
                if (isLastItem == true) {
                    originReport.copy(
                        value = originReport.value.copy(
                            foodItemList = originReport.value.foodItemList.toMutableList().also {
                                it.removeAt(indexOfLevel1!!)
                            }
                        )
                    )
                    // The buffer is matched here on sid, dining and timestamp. The update paths
                    // match on timestamp alone.
                    dietReports[foodDetailWithSignal.dining]?.toMutableList()?.let { dietReports ->
                        val index = dietReports.indexOfFirst {
                            it.sid == foodDetailWithSignal.sid
                                    && it.dining == foodDetailWithSignal.dining
                                    && it.timestamp == foodDetailWithSignal.timestamp
                        }
                        if (index != -1) {
                            dietReports.removeAt(index)
                        }
                        dietReports
                    }?.let { dietReports[foodDetailWithSignal.dining] = it }
                    // The delete is queued even if the report was never buffered, so reports
                    // already on the server are removed when onEditCompleted runs.
                    addDeletedContent(
                        DeleteDietReportRequestContent(
                            foodDetailWithSignal.sid,
                            foodDetailWithSignal.dining,
                            foodDetailWithSignal.timestamp,
                            null
                        )
                    )
                    dailyDietReport.value = dailyDietReport.value?.copy(
                        dietReportList = dailyDietReport.value?.dietReportList
                            ?.filterNot { dietReport ->
                                dietReport.sid == foodDetailWithSignal.sid
                                        && dietReport.dining == foodDetailWithSignal.dining
                                        && dietReport.timestamp == foodDetailWithSignal.timestamp
                            }
                    )
                } else {
                    // Needs both indices and a non-null level2 list. After the entry is removed,
                    // the food item's nutrition is recomputed from the remaining entries and
                    // stored as an update, not a delete.
                    val originFoodItem = originReport.value.foodItemList[indexOfLevel1!!]
                    val newLevel2 = originFoodItem.level2!!.toMutableList()
                    newLevel2.removeAt(indexOfLevel2!!)
                    val newNutrition = CalorieUtil.sumLevel2Nutrition(originFoodItem, newLevel2)
                    val newFoodItem = originFoodItem.copy(
                        level1 = newNutrition,
                        level2 = newLevel2
                    )
                    val newReport =
                        originReport.copy(
                            value = originReport.value.copy(
                                foodItemList = originReport.value.foodItemList.toMutableList()
                                    .also { it[indexOfLevel1] = newFoodItem }
                            )
                        )
                    dietReports[foodDetailWithSignal.dining]?.toMutableList()?.let { dietReports ->
                        val index = dietReports.indexOfFirst { it.timestamp == foodDetailWithSignal.timestamp }
                        if (index != -1) {
                            dietReports[index] = newReport
                        } else {
                            dietReports.add(newReport)
                        }
                        dietReports
                    }?.let { dietReports[foodDetailWithSignal.dining] = it }
                    updateDailyReport(newReport)
                }
            }
        } else {
            // Data that is not from this source is always removed as a whole report, using the
            // same three-field match and queued delete as the last-item path.
            dietReports[foodDetailWithSignal.dining]?.toMutableList()?.let { dietReports ->
                val index = dietReports.indexOfFirst {
                    it.sid == foodDetailWithSignal.sid
                            && it.dining == foodDetailWithSignal.dining
                            && it.timestamp == foodDetailWithSignal.timestamp
                }
                if (index != -1) {
                    dietReports.removeAt(index)
                }
                dietReports
            }?.let { dietReports[foodDetailWithSignal.dining] = it }
            addDeletedContent(DeleteDietReportRequestContent(foodDetailWithSignal.sid, foodDetailWithSignal.dining,
                foodDetailWithSignal.timestamp, null))
            dailyDietReport.value = dailyDietReport.value?.copy(
                dietReportList = dailyDietReport.value?.dietReportList
                    ?.filterNot { dietReport ->
                        dietReport.sid == foodDetailWithSignal.sid
                                && dietReport.dining == foodDetailWithSignal.dining
                                && dietReport.timestamp == foodDetailWithSignal.timestamp
                    }
            )
        }
    }

    fun getFoodItemList2(): List<FoodItem> = foodItems

    /**
     * Clears what the screen shows before a new load. Edit buffers and edit modes are left as they
     * are.
     */
    fun resetState() {
        resetLoadingStatus()
        dietSummary.value = null
        dailyDietReport.value = null
    }

    /**
     * True only when no dining is in edit mode. An empty map would also give true.
     */
    fun isEditModeOff() = editModes.value.values.all { !it }

    /**
     * A dining with no entry counts as not in edit mode.
     */
    fun isInEditMode(dining: Int): Boolean = editModes.value[dining] ?: false

    /**
     * Example: granularity 0 starts both the summary and the daily report fetch, and the daily
     * fetch sets the final status. Granularity 1 starts only the weekly summary, which sets the
     * status itself.
     */
    fun loadDietData(granularity: Int, timestamp: Long) {
        setLoadingStatus(LoadingStatus.LOADING)
        fetchDietSummaryByTime(granularity, timestamp)
        if (granularity == 0) {
            fetchDailyDietReportByTime(timestamp = timestamp)
        }
    }

    fun resetLoadingStatus() {
        Timber.d("resetLoadingStatus")
        loadingState.value = LoadingStatus.IDLE
    }

    fun removeNetworkListener(listener: (Boolean, Boolean) -> Unit) {
        NetworkMonitor.removeNetworkStateListener(listener)
    }

    /**
     * This getter and the ones below return the mutable flows themselves, so any holder can also
     * write to them.
     */
    fun getDailyDietReport() = dailyDietReport

    fun getDietSummary() = dietSummary

    fun getEditModes() = editModes

    fun getLoadingStatus() = loadingStatus

    fun getNetworkStatus() = networkStatus

    /**
     * Sends updates before deletes. Each call removes from its buffer only what the server
     * accepted, so failed edits stay for the next attempt. After 500 ms it refetches the summary with
     * the default granularity 0, using the start of currentDate.
     */
    fun onEditCompleted(dining: Int, currentDate: LocalDate) {
        // This launch is not kept in a job field. Calls for different dinings therefore run side
        // by side and are not cancelled by later loads.
        viewModelScope.launch (Dispatchers.IO) {
            updateDietReportToServer(dining)
            deleteDietReportToServer(dining)
            // The buffers are trimmed on the main thread inside each call, keeping any edit made
            // meanwhile in this dining.
            delay(500)
            // This starts a new summary job and cancels any summary fetch still running. With the
            // default granularity 0, a success does not change the loading status.
            fetchDietSummaryByTime(timestamp = TimeUtils2.toStartOfDaySeconds(currentDate))
        }
    }
}
