/*
 * Shows the calorie home screen as a Compose fragment. It reads mode and date from an
 * activity-scoped CalendarViewModel, and diet data, loading status, network status and edit modes
 * from an activity-scoped CalorieViewModel, then draws a daily, weekly or monthly view from them.
 * Each change of mode or date runs initViewContent, which asks CalorieViewModel to load that
 * period and clears the per-day edit state. Meal and snack buttons open the food library and
 * register this fragment as the static AddFoodListFragment listener, so onSubmit can later merge
 * the picked foods into the day's report. Both view models must be assigned in onCreate before
 * contentView or networkListener runs, and onDestroy resets them because they outlive this
 * fragment.
 */
package com.lannerex.supervision.feature.calorie.presentation.home

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import coil.ImageLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.calorie.data.model.DailyDietReport
import com.lannerex.supervision.feature.calorie.data.model.DietSummary
import com.lannerex.supervision.feature.calorie.data.model.FoodDetail
import com.lannerex.supervision.feature.calorie.presentation.calendar.CalendarViewModel
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.AddFoodListFragment
import com.lannerex.supervision.feature.calorie.presentation.home.component.BottomSheetTitleDesThreeOptions
import com.lannerex.supervision.feature.calorie.presentation.home.component.CalorieStatisticsCard
import com.lannerex.supervision.feature.calorie.presentation.home.component.DietDetailItem
import com.lannerex.supervision.feature.calorie.presentation.home.component.EmptyDietDetailedItem
import com.lannerex.supervision.feature.calorie.presentation.home.component.EmptyStateView
import com.lannerex.supervision.feature.calorie.presentation.home.component.FourButtonsBar
import com.lannerex.supervision.feature.calorie.presentation.home.component.LoadingDialog
import com.lannerex.supervision.feature.calorie.presentation.home.component.NavItem
import com.lannerex.supervision.feature.calorie.presentation.home.component.NutritionCard
import com.lannerex.supervision.feature.calorie.presentation.home.component.NutritionDonutChart
import com.lannerex.supervision.feature.calorie.presentation.home.component.OptionData
import com.lannerex.supervision.feature.calorie.presentation.home.component.SegmentedBarChart
import com.lannerex.supervision.feature.calorie.presentation.home.component.TitleRow
import com.lannerex.supervision.feature.calorie.presentation.home.component.TitleWithIcon
import com.lannerex.supervision.feature.calorie.presentation.home.component.TopBarWithTitle
import com.lannerex.supervision.feature.calorie.presentation.home.component.TripleOptionSelector
import com.lannerex.supervision.feature.calorie.presentation.router.HexaRouter
import com.lannerex.supervision.feature.calorie.presentation.util.CalorieUtil
import com.lannerex.supervision.feature.calorie.presentation.util.NutritionUtil
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.tools.LoadingStateHolder
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import f6.R
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import java.time.LocalDate

/**
 * Registered with ARouter under this path so it can be found by route string. It also implements
 * AddFoodListFragment.OnAddFoodListener so it receives the foods chosen in the food library.
 */
@Route(path = "/calorie/BaseCalorieHomeFragment")
class BaseCalorieHomeFragment : BaseComposeFragment(), AddFoodListFragment.OnAddFoodListener {
    /**
     * Backed by Compose state, so changing it recomposes AddSnackDialog. The fourth bottom-bar
     * button sets it to true; the sheet's cancel button and its onDismiss set it to false.
     */
    private var showAddSnackDialog by mutableStateOf(false)
    /**
     * Built once in onCreate and passed to every DietDetailItem and EmptyDietDetailedItem, so all
     * diary images go through this one loader.
     */
    private lateinit var imageLoader: ImageLoader
    /**
     * Assigned in onCreate from the activity's ViewModelProvider, so its state is shared with
     * other fragments of the same activity and survives this fragment. Any read before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var calorieViewModel: CalorieViewModel
    /**
     * Also activity-scoped and assigned in onCreate. Its modeState and dateState drive both the
     * LaunchedEffect reload and the dates passed to every add, edit and submit call.
     */
    lateinit var calendarViewModel: CalendarViewModel
    /**
     * Makes networkListener skip its reload on the first callback, because the LaunchedEffect in
     * contentView already loads the first data. Every callback sets it to false, whatever the
     * network state.
     */
    var isFirstLaunch = true
    /**
     * Collects six flows, so any emission recomposes the screen. The main Box picks its content in
     * a fixed order: network status first, then loading status, then whether the summary is empty,
     * then the selected mode.
     */
    override val contentView: @Composable () -> Unit = {
        val selectedMode by calendarViewModel.modeState.collectAsState()
        val currentData by calendarViewModel.dateState.collectAsState()
        val dietSummary by calorieViewModel.getDietSummary().collectAsState()
        val dailyDietReport by calorieViewModel.getDailyDietReport().collectAsState()
        val loadingStatus by calorieViewModel.getLoadingStatus().collectAsState()
        val isNetworkAvailable by calorieViewModel.getNetworkStatus().collectAsState()

        LaunchedEffect(selectedMode, currentData) {
            // Runs on the first composition and again whenever mode or date changes. Each new
            // selection therefore gives exactly one load plus a reset of edit state;
            // recompositions with the same keys do not relaunch it.
            initViewContent(selectedMode, currentData)
        }

        Column(
            modifier = Modifier
                .then(
                    if (LoadingStateHolder.loading.value) {
                        // Status bar padding is added only while LoadingStateHolder's flag is
                        // true. immersiveStatusBar sets that flag at the same time as it makes the
                        // status bar transparent.
                        Modifier.statusBarsPadding()
                    } else {
                        Modifier
                    }
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping the title opens the calendar with the current mode and date. The back arrow
            // uses the same onBackPressedAction as the system back callback set up in onCreate.
            TopBarWithTitle(
                title = stringResource(R.string.diet_management),
                selectedMode = selectedMode,
                rightIcon = R.drawable.right_enter_fragment_icon,
                currentDate = currentData,
                onBackClick = { onBackPressedAction() },
                onTitleClick = {
                    HexaRouter.Calorie.navigateToCalorieCalendar(
                        this@BaseCalorieHomeFragment,
                        selectedMode,
                        currentData
                    )
                },
                onRightClick = { navigateToWebView() },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            )
            // Selecting an option only changes the mode in CalendarViewModel. The new modeState
            // value then relaunches the LaunchedEffect above, and that is what reloads the data.
            TripleOptionSelector(
                selectedIndex = selectedMode,
                onSelectionChanged = { index -> calendarViewModel.changeMode(index) },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 24.dp, vertical = 8.dp)
            )

            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(colorResource(R.color.transparent)),
                contentAlignment = Alignment.TopStart
            ) {
                // Network status takes priority over every loading status. When it is false, the
                // no-internet view is shown even if the view model still holds a summary.
                if (!isNetworkAvailable) {
                    Timber.d("network not validate")
                    EmptyStateView(
                        iconRes = R.mipmap.ic_o95_no_internet,
                        description = stringResource(R.string.no_internet)
                    )
                } else {
                    // IDLE is handled like LOADING, so the loading dialog shows from the first
                    // composition until the view model reports SUCCESS or FAILED.
                    when (loadingStatus) {
                        CalorieViewModel.LoadingStatus.IDLE,
                        CalorieViewModel.LoadingStatus.LOADING -> {
                            LoadingDialog(
                                tip = stringResource(R.string.loading)
                            )
                        }
                        CalorieViewModel.LoadingStatus.SUCCESS -> {
                            // This check comes before the mode, so an empty summary hides daily,
                            // weekly and monthly content alike. Null is tested first, and || stops
                            // before the !! is reached.
                            if (dietSummary == null || CalorieUtil.isSummaryEmpty(dietSummary!!)) {
                                EmptyStateView(
                                    iconRes = R.drawable.ic_o95_diet_summary_not_found
                                )
                            } else {
                                // Mode 0 is daily, 1 is weekly, anything else is monthly
                                when (selectedMode) {
                                    0 -> {
                                        // A null report shows the empty view. A report without
                                        // food shows the empty view only when isEditModeOff() is
                                        // true; otherwise the diary is drawn so that meals in edit
                                        // mode can show EmptyDietDetailedItem.
                                        if (dailyDietReport == null) {
                                            EmptyStateView(
                                                iconRes = R.drawable.ic_o95_diet_summary_not_found
                                            )
                                        } else if (CalorieUtil.hasNoFoodItems(dailyDietReport!!)) {
                                            if (calorieViewModel.isEditModeOff()) {
                                                EmptyStateView(
                                                    iconRes = R.drawable.ic_o95_diet_summary_not_found
                                                )
                                            } else {
                                                DailyDataContent(
                                                    dietSummary = dietSummary!!,
                                                    dailyDietReport = dailyDietReport!!
                                                )
                                            }
                                        } else {
                                            DailyDataContent(
                                                dietSummary = dietSummary!!,
                                                dailyDietReport = dailyDietReport!!
                                            )
                                        }
                                    }

                                    // Weekly and monthly modes share DataContent and differ only
                                    // in the title resource. Any mode value other than 0 or 1
                                    // falls to the monthly branch.
                                    1 -> {
                                        DataContent(
                                            titleResId = R.string.data_analysis_weekly,
                                            dietSummary = dietSummary!!
                                        )
                                    }

                                    else -> {
                                        DataContent(
                                            titleResId = R.string.data_analysis_monthly,
                                            dietSummary = dietSummary!!
                                        )
                                    }
                                }
                            }
                        }

                        CalorieViewModel.LoadingStatus.FAILED -> {
                            EmptyStateView(iconRes = R.drawable.ic_o95_diet_summary_not_found)
                        }
                    }
                }
            }

            // The add-meal bar appears only in daily mode. Other modes put a fixed 78 dp spacer in
            // its place.
            if (selectedMode != 0) {
                Spacer(modifier = Modifier.fillMaxWidth().height(78.dp))
            } else {
                BottomBar()
            }
            // Always composed; whether it shows depends on showAddSnackDialog, not on whether it
            // is in the tree.
            AddSnackDialog()
        }
    }


    @Composable
    private fun AddSnackDialog() {
        // The order of this list sets the index that onOptionSelected receives: 0 breakfast snack,
        // 1 lunch snack, 2 dinner snack.
        val optionData: List<OptionData> = listOf(
            OptionData(
                text = stringResource(R.string.breakfast_snack),
                R.drawable.ic_right_arrow
            ),
            OptionData(
                text = stringResource(R.string.lunch_snack),
                R.drawable.ic_right_arrow
            ),
            OptionData(
                text = stringResource(R.string.dinner_snack),
                R.drawable.ic_right_arrow
            )
        )
        BottomSheetTitleDesThreeOptions(
            title = stringResource(R.string.choose_snack_time),
            visible = showAddSnackDialog,
            options = optionData,
            onOptionSelected = { index ->
                // Snack dining codes: 2 breakfast, 4 lunch, 6 dinner
                handleAddSnack(
                    when (index) {
                        // For example, choosing the lunch snack (index 1) calls handleAddSnack(4).
                        // Any index above 1 falls through to 6.
                        0 -> 2
                        1 -> 4
                        else -> 6
                    }
                )
            },
            buttonConfig = ButtonConfig.OneButtonConfig(
                button = ButtonParams(
                    text = stringResource(R.string.cancel_choose_snack),
                    onClick = {
                        showAddSnackDialog = false
                    }
                )
            ),
            onDismiss = {
                showAddSnackDialog = false
            }
        )
    }

    @Composable
    private fun BottomBar() {
        // Item order matters because onItemClick receives the list index. Index 3 opens the snack
        // sheet, and indexes 0 to 2 go straight to the food library.
        FourButtonsBar(
            items = listOf(
                NavItem(
                    iconRes = R.mipmap.ic_o95_breakfast,
                    label = stringResource(R.string.record_breakfast)
                ),
                NavItem(
                    iconRes = R.mipmap.ic_o95_lunch,
                    label = stringResource(R.string.record_lunch)
                ),
                NavItem(
                    iconRes = R.mipmap.ic_o95_dinner,
                    label = stringResource(R.string.record_dinner)
                ),
                NavItem(
                    iconRes = R.mipmap.ic_o95_snack,
                    label = stringResource(R.string.record_snack)
                )
            ),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            onItemClick = { index ->
                if (index == 3) {
                    // A snack needs a second choice of which meal it belongs to, so this opens the
                    // bottom sheet instead of navigating.
                    showAddSnackDialog = true
                } else {
                    // Meal dining codes: 1 breakfast, 3 lunch, 5 dinner
                    handleAddSnack(
                        when (index) {
                            // handleAddSnack serves meals as well as snacks; for example, tapping
                            // lunch (index 1) passes 3. The tracking call below runs for all four
                            // buttons, including the snack button.
                            0 -> 1
                            1 -> 3
                            else -> 5
                        }
                    )
                }
                O95Statistic.trackAddMealClick()
            },
        )
    }

    @Composable
    private fun DailyDataContent(
        dietSummary: DietSummary,
        dailyDietReport: DailyDietReport
    ) {
        // Only this Column scrolls. It sits inside the weighted Box of contentView, so its height
        // is bounded, which verticalScroll requires.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // --- Row 1: Diet Management ---
            DietManagement(dietSummary)

            Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))

            // --- Row 2: Diet Diary ---
            DietDiary(dailyDietReport)
        }
    }

    @Composable
    private fun DataContent(
        @StringRes titleResId: Int,
        dietSummary: DietSummary
    ) {
        // Same scroll setup as DailyDataContent. The card holds a bar chart and a statistics card,
        // both built from the whole DietSummary.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(colorResource(R.color.color_18191A)),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    TitleRow(
                        title = stringResource(titleResId)
                    )
                    // Receives the fragment's Context directly, so it may only be composed while
                    // the fragment is attached; requireContext() throws otherwise.
                    SegmentedBarChart(
                        requireContext(),
                        dietSummary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    )

                    CalorieStatisticsCard(dietSummary)
                }
            }
        }
    }

    @Composable
    private fun DietDiary(dailyDietReport: DailyDietReport) {
        val diaryBackgroundColor = colorResource(R.color.color_18191A)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(diaryBackgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                TitleRow(
                    title = stringResource(R.string.diet_diary)
                )
                DietDiaryContent(dailyDietReport)
            }
        }
    }

    @Composable
    private fun DietDiaryContent(dailyDietReport: DailyDietReport) {
        // Maps dining code to edit flag. A code with no entry counts as not in edit mode.
        val editModes by calorieViewModel.getEditModes().collectAsState()
        // Dining codes 1..6: breakfast, breakfast snack, lunch, lunch snack, dinner, dinner snack
        val diningTypes = listOf(
            1 to R.string.breakfast,
            2 to R.string.breakfast_snack,
            3 to R.string.lunch,
            4 to R.string.lunch_snack,
            5 to R.string.dinner,
            6 to R.string.dinner_snack
        )

        // The six codes are handled one by one in the fixed order above, so meals always appear
        // from breakfast to dinner snack, whatever the order of dietReportList.
        diningTypes.forEach { (diningCode, resId) ->

            val filteredReports = dailyDietReport.dietReportList
                ?.filter { dietReport ->
                    dietReport.dining == diningCode && dietReport.value.foodItemList != null
                }
                ?.takeIf { it.isNotEmpty() }

            // Only reports with this dining code and a non-null foodItemList are kept, and takeIf
            // turns an empty result into null. One null check therefore covers both a missing list
            // and no matches. A meal without reports is drawn as an empty item only while it is in
            // edit mode; otherwise it is left out.
            if (filteredReports != null) {
                // The date passed here is read from dateState at composition time. All changes go
                // to CalorieViewModel, and edit commits are tied to this item's diningCode.
                DietDetailItem(
                    title = stringResource(resId),
                    isInEditMode = editModes[diningCode] ?: false,
                    dietReportList = filteredReports,
                    lightFoodList = calorieViewModel.getFoodItemList2(),
                    fragment = this@BaseCalorieHomeFragment,
                    currentDate = calendarViewModel.dateState.value,
                    imageLoader = imageLoader,
                    onAddClick = { foodList, dining, date ->
                        calorieViewModel.addFoodDetails(foodList, dining, date)
                    },
                    onUpdateClick = { content, position, foodContentIndex, isRefresh ->
                        calorieViewModel.updateFoodDetail(
                            content,
                            position,
                            foodContentIndex,
                            isRefresh
                        )
                        if (!calorieViewModel.isInEditMode(diningCode)) {
                            // Outside edit mode, a single change is committed at once for the
                            // selected date. In edit mode, the commit waits until the item itself
                            // fires onEditCompleted.
                            calorieViewModel.onEditCompleted(
                                diningCode,
                                calendarViewModel.dateState.value
                            )
                        }
                    },
                    onDeleteClick = { content, position, foodContentIndex, enableGroupDelete, isRefresh ->
                        calorieViewModel.deleteFoodItem(
                            content,
                            position,
                            foodContentIndex,
                            enableGroupDelete,
                            isRefresh
                        )
                        if (!calorieViewModel.isInEditMode(diningCode)) {
                            // Same rule as for updates: commit at once only when the meal is not
                            // in edit mode.
                            calorieViewModel.onEditCompleted(
                                diningCode,
                                calendarViewModel.dateState.value
                            )
                        }
                    },
                    onCollectClick = { diningH, date, content ->
                        calorieViewModel.collectFoodItem(diningH, date, content)
                    },
                    onEditClick = { diningH, mode ->
                        calorieViewModel.setEditMode(diningH, mode)
                        O95Statistic.trackDietClick("edit_button")
                    },
                    onEditCompleted = { mealType ->
                        calorieViewModel.onEditCompleted(mealType, calendarViewModel.dateState.value)
                    }
                )
            } else if (calorieViewModel.isInEditMode(diningCode)) {
                // Lets the user add foods to a meal that has none while editing. It gets no
                // update, delete or collect callbacks because there is nothing to change yet.
                EmptyDietDetailedItem(
                    title = stringResource(resId),
                    dining = diningCode,
                    fragment = this@BaseCalorieHomeFragment,
                    currentDate = calendarViewModel.dateState.value,
                    imageLoader = imageLoader,
                    onAddClick = { foodList, dining, date ->
                        calorieViewModel.addFoodDetails(foodList, dining, date)
                    },
                    onEditClick = { diningH, mode ->
                        calorieViewModel.setEditMode(diningH, mode)
                    },
                    onEditCompleted = { mealType ->
                        calorieViewModel.onEditCompleted(mealType, calendarViewModel.dateState.value)
                    }
                )
            }
        }
    }


    @Composable
    private fun DietManagement(dietSummary: DietSummary) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colorResource(R.color.color_18191A)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                TitleWithIcon(
                    title = stringResource(R.string.diet_management),
                    iconResId = R.mipmap.ic_o95_info,
                    onIconClick = {
                        navigateToWebView()
                    }
                )
                // Only the first entry of dailyDietSummaryList is read. When the list is null,
                // only the title row is drawn.
                dietSummary.dailyDietSummaryList?.let {
                    NutritionDonutChart(
                        requireContext(),
                        dailyDietSummary = it[0],
                        nutritionCardData = NutritionUtil.buildNutritionCards(it[0], 6),
                    )
                    val dailyDietSummary = it[0]
                    // The cards are built again here with the function's default second argument,
                    // unlike the chart's call above, which passes 6. Each resulting card becomes
                    // one NutritionCard.
                    NutritionUtil.buildNutritionCards(dailyDietSummary).forEach {
                        NutritionCard(
                            nutritionId = it.nutritionId,
                            currentIntake = it.currentIntake,
                            percentage = it.percentage,
                        )
                    }
                }
            }
        }
    }

    /**
     * The date defaults to the calendar's selected date at call time. After navigating, this
     * fragment registers itself as the static AddFoodListFragment listener so the picked foods
     * come back through onSubmit; onSubmit and onDestroy both clear that registration.
     */
    private fun handleAddSnack(
        dining: Int,
        selectedDate: LocalDate = calendarViewModel.dateState.value
    ) {
        HexaRouter.Calorie.navigateToCalorieFoodLibrary(this, dining, selectedDate)
        AddFoodListFragment.setListener(this)
    }

    /**
     * Merges the picked foods into the loaded day report. When no report is loaded, nothing is
     * added, but the listener is still cleared. The report's existing timestamps, the dining code
     * and the calendar's current date are handed to toFoodDetailWithSignals to build the entries
     * to add.
     */
    override fun onSubmit(
        dining: Int,
        selectedDate: LocalDate,
        foodDetailList: List<FoodDetail>
    ) {
        val dietReport = calorieViewModel.getDailyDietReport().value
        if (dietReport != null) {
            val timestampList = CalorieUtil.extractTimestamps(dietReport)
            val foodDetailWithSignals = CalorieUtil.toFoodDetailWithSignals(
                dining = dining,
                currentDate = calendarViewModel.dateState.value,
                timestampList = timestampList,
                foodDetailList = foodDetailList
            )
            // The list passed here already carries the dining code and date from
            // toFoodDetailWithSignals, and the other two arguments are given as null and false.
            calorieViewModel.addFoodDetails(foodDetailWithSignals, null, false)
            // Follows the same rule as the diary callbacks: outside edit mode the addition is
            // committed at once, here for the selectedDate passed in by the food library.
            if (!calorieViewModel.isInEditMode(dining)) {
                calorieViewModel.onEditCompleted(dining, selectedDate)
            }
        }
        // Cleared after every submit, so the static listener does not keep holding this fragment.
        AddFoodListFragment.clearListener()
    }

    private fun navigateToWebView() {
        HexaRouter.Web.navigateToWebView(this)
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise it raises the global loading flag,
     * which contentView reads to add status bar padding, and makes the status bar transparent.
     */
    internal fun immersiveStatusBar() {
        getActivityOrNull()?.apply {
            LoadingStateHolder.setLoading(true)
            StatusBarUtils.setStatusBarColor(this, R.color.transparent)
        }
    }

    /**
     * The second argument, not the first, is passed to updateNetworkStatus and decides whether to
     * reload; the first is only logged. When that flag is true and this is not the first callback,
     * data for the current mode and date is reloaded only if the summary is still null or empty. A
     * summary that is already present is left as it is.
     */
    private val networkListener: (hasNetwork: Boolean, mobile: Boolean) -> Unit = { state, mobile ->
        Timber.d("onNetworkState:$state,$mobile")
        calorieViewModel.updateNetworkStatus(mobile)
        if (mobile) {
            if (!isFirstLaunch) {
                val summary = calorieViewModel.getDietSummary().value
                if (summary == null || CalorieUtil.isSummaryEmpty(summary)) {
                    val mode = calendarViewModel.modeState.value
                    val date = calendarViewModel.dateState.value
                    initViewContent(mode, date)
                }
            }
        }
        isFirstLaunch = false
    }

    /**
     * Maps the mode to a granularity: 0 is daily, 1 is weekly and any other value is 2; for
     * example, mode 5 loads monthly data. After the load is requested, edit modes, cached reports
     * and deleted contents are cleared, so pending edits from the previous selection are dropped.
     */
    internal fun initViewContent(selectedMode: Int, currentData: LocalDate) {
        val period = when (selectedMode) {
            0 -> 0
            1 -> 1
            else -> 2
        }
        calorieViewModel.loadDietData(
            granularity = period,
            timestamp = TimeUtils2.toStartOfDaySeconds(currentData)
        )
        calorieViewModel.resetEditModes()
        calorieViewModel.clearDietReports()
        calorieViewModel.clearDeletedContents()
    }

    /**
     * Both view models come from the activity, so other fragments of the same activity share their
     * mode, date and diet state. The back callback is bound to this fragment's lifecycle, so it is
     * removed when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        calendarViewModel = ViewModelProvider(requireActivity())[CalendarViewModel::class]
        calorieViewModel = ViewModelProvider(requireActivity())[CalorieViewModel::class]
        imageLoader = ImageLoader.Builder(requireContext())
            .dispatcher(Dispatchers.Main)
            .crossfade(true)
            .build()
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBackPressedAction()
        }
    }

    /**
     * The Boolean result of popBackStack is false when nothing was popped; here it is only logged.
     */
    internal fun onBackPressedAction() {
        val result = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $result")
    }

    /**
     * Puts the shared view models back to daily mode and today's date and calls their reset and
     * clear methods. Because they outlive this fragment, the next visit would otherwise start from
     * this visit's mode, date and edits. It also removes the network listener and the static
     * add-food listener.
     */
    override fun onDestroy() {
        calendarViewModel.changeMode(0)
        calendarViewModel.selectDate(LocalDate.now())
        calorieViewModel.resetLoadingStatus()
        calorieViewModel.resetState()
        calorieViewModel.resetEditModes()
        calorieViewModel.clearDietReports()
        calorieViewModel.clearDeletedContents()
        calorieViewModel.removeNetworkListener(networkListener)
        AddFoodListFragment.clearListener()
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val viewLifecycleOwner = viewLifecycleOwner
        // Network observation is tied to the view lifecycle. onDestroy also removes the same
        // listener explicitly.
        calorieViewModel.observeNetworkStatus(viewLifecycleOwner, networkListener)
        O95Statistic.trackDietManagementPage()
    }
}
