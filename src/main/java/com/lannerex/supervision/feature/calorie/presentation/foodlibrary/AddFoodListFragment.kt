/*
 * Lets the user pick foods for one meal on one date and hands the picked details back through a
 * listener held in the companion object. FoodLibraryScreen keeps a remembered Screen value and
 * shows either the main screen or the search screen. Both screens read one fragment-scoped
 * FoodAddViewModel, which holds the keyword, search state, favorites and selected foods, so a pick
 * made on either screen appears in the shared bottom panel. The dining type and date come from the
 * arguments "position" and "calendar_date". Submitting calls the listener and pops the back stack,
 * so setListener must run before submit for anything to be delivered.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.calorie.data.model.FoodDetail
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.data.model.FoodSearchState
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view.SearchEmptyPage
import com.lannerex.supervision.feature.calorie.presentation.home.component.LoadingDialog
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import calorie.R
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.flow.StateFlow
import java.time.LocalDate

/**
 * ARouter registers this fragment under this path string, so other modules can reach it by path
 * instead of by class reference.
 */
@Route(path = "/calorie/AddFoodListFragment")
class AddFoodListFragment : BaseComposeFragment() {

    /**
     * Fragment-scoped, so both screens and the bottom panel work on the same selection, keyword
     * and search state for as long as this fragment lives.
     */
    private val viewModel : FoodAddViewModel by viewModels()
    /**
     * Activity-scoped, so other fragments in the same activity share it; here it only gets the
     * display flag from the lifecycle callbacks and is passed to the detail dialog.
     */
    private val shareViewModel : FoodShareViewModel by activityViewModels()

    /**
     * Root composable the base fragment hosts; everything below is drawn from FoodLibraryScreen.
     */
    @SuppressLint("StateFlowValueCalledInComposition")
    override val contentView: @Composable () -> Unit = {
        FoodLibraryScreen()
    }

    /**
     * Maps the dining type argument to its label, with snacks on even numbers. For example, 4
     * gives the lunch snack label, and any value outside 1..6, such as 0 or 7, falls back to the
     * breakfast label.
     */
    @Composable
    private fun getDiningDescForType(diningType: Int): String {
        return when (diningType) {
            1 -> stringResource(R.string.add_food_list_bottom_dining_breakfast)
            2 -> stringResource(R.string.breakfast_snack)
            3 -> stringResource(R.string.add_food_list_bottom_dining_lunch)
            4 -> stringResource(R.string.lunch_snack)
            5 -> stringResource(R.string.add_food_list_bottom_dining_dinner)
            6 -> stringResource(R.string.dinner_snack)
            else -> stringResource(R.string.add_food_list_bottom_dining_breakfast)
        }
    }

    /**
     * The remembered value starts at 1, but on every composition where arguments exist it is
     * overwritten with "position", which itself defaults to 1 when the key is absent.
     */
    @Composable
    private fun rememberDiningType(): Int {
        var diningType by remember { mutableStateOf(1) }
        arguments?.let { args ->
            diningType = args.getInt("position", 1)
        }
        return diningType
    }

    /**
     * LocalDate.now() only survives when the fragment has no arguments bundle; otherwise the value
     * stored under "calendar_date" is cast to LocalDate on each composition.
     */
    @Composable
    private fun rememberSelectDate(): LocalDate {
        var date by remember { mutableStateOf(LocalDate.now()) }
        arguments?.let { args ->
            date = args.getSerializable("calendar_date") as LocalDate
        }
        return date
    }

    /**
     * Chooses between the two screens and layers the food detail dialog above whichever one is
     * shown.
     */
    @Composable
    private fun FoodLibraryScreen() {
        val diningType = rememberDiningType()
        // Updated by the main screen's onSizeChanged, so the main panel's height cap follows it.
        val parentSize = remember { mutableStateOf(IntSize.Zero) }

        // Held in remembered state rather than the back stack, so moving between main and search
        // does not add navigation entries.
        val currentScreen = remember { mutableStateOf<Screen>(Screen.Main) }

        // Called during composition, so it runs again each time FoodLibraryScreen recomposes, not
        // only once.
        viewModel.loadFoodList()

        // Only enabled on the search screen, where back clears the search and returns to main; on
        // the main screen back falls through to the normal handling, which leaves the page.
        BackHandler(enabled = currentScreen.value == Screen.Search) {
            viewModel.clearSearch()
            currentScreen.value = Screen.Main
        }

        // Children of this Box stack in order, so the dialog declared after the screen is drawn
        // above it.
        Box(modifier = Modifier.fillMaxWidth()) {
            when (currentScreen.value) {
                Screen.Main -> MainScreen(
                    parentSize,
                    diningType,
                    viewModel
                ) {
                    currentScreen.value = Screen.Search
                }

                Screen.Search -> SearchScreen(
                    viewModel,
                    diningType
                ) {
                    currentScreen.value = Screen.Main
                }
            }
            // Composed on both screens, so a detail opened from either screen has one shared host.
            FoodDetailDialog(
                this@AddFoodListFragment,
                viewModel,
                shareViewModel
            )
        }
    }

    /**
     * The Scaffold reports its measured size into parentSize, which BottomSelectionPanel reads to
     * cap the expanded list's height.
     */
    @Composable
    private fun MainScreen(
        parentSize: MutableState<IntSize>,
        diningType: Int,
        viewModel: FoodAddViewModel,
        onSearchClick: () -> Unit
    ) {
        // Local to this screen, so the expanded state resets to collapsed whenever the user
        // switches to search and back.
        val isExpanded = remember { mutableStateOf(false) }
        Scaffold(
            modifier = Modifier.onSizeChanged { size -> parentSize.value = size },
            topBar = {
                CommonTitleBar(
                    title = stringResource(R.string.add_food_list_title),
                    modifier = Modifier,
                    onBackClick = { findNavController().popBackStack() }
                )
            },
            backgroundColor = ColorPalette.palette93,
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                SearchBox(onSearchClick)
                SearchHistorySection(viewModel) { item ->
                }
            }

            // Receives the parentSize that this Scaffold fills, so its list cap follows the main
            // screen's height.
            BottomSelectionPanel(
                diningType = diningType,
                viewModel = viewModel,
                parentSize = parentSize,
                isExpanded = isExpanded.value,
                onToggleExpand = { isExpanded.value = !isExpanded.value },
                onRemoveFood = { }
            )

        }
    }

    /**
     * Full-size clickable Box that fades in while the panel is expanded; it takes taps away from
     * the content below and runs onClick, which collapses the panel.
     */
    @Composable
    private fun Overlay(visible: Boolean, onClick: () -> Unit) {
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(onClick = onClick)
            )
        }
    }

    /**
     * Not a text field: the whole rounded row is one click target with no ripple, and its only job
     * is to switch to the search screen.
     */
    @Composable
    private fun SearchBox(onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .height(SizeTokens.dpSize70)
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize20)
                .background(ColorPalette.palette61, RoundedCornerShape(SizeTokens.dpSize12))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            Spacer(Modifier.width(SizeTokens.dpSize12))

            Icon(
                painter = painterResource(R.drawable.img_food_search),
                contentDescription = null,
                modifier = Modifier.size(SizeTokens.dpSize18),
                tint = ColorPalette.palette25
            )
            Spacer(Modifier.width(SizeTokens.dpSize8))
            Text(
                text = stringResource(R.string.add_food_list_search_title),
                color = ColorPalette.palette25,
                fontSize = SizeTokens.fontSize13,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }

    /**
     * Bottom panel made of an animated list of picked foods above the summary bar. Selected foods
     * and details come from the view model's flows, and the date from the fragment arguments.
     */
    @Composable
    private fun BottomSelectionPanel(
        diningType: Int,
        viewModel: FoodAddViewModel,
        parentSize: MutableState<IntSize>,
        isExpanded: Boolean,
        onToggleExpand: () -> Unit,
        onRemoveFood: (FoodItem) -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Slide distance for the list's enter and exit animations: 60dp in pixels, for example
        // 150px at density 2.5.
        val panelHeightPx = with(LocalDensity.current) { 60.dp.toPx() }
        val selectedFoods by viewModel.selectedFoods.collectAsState()
        val selectDate = rememberSelectDate()
        val selectedDetails by viewModel.selectedDetails.collectAsState()

        Column(modifier = modifier.background(ColorPalette.panelBackground)) {
            // Opening and closing slide by panelHeightPx over 50 ms. weight(1f, fill = false) lets
            // the list shrink to fit the Column instead of always taking the free space.
            AnimatedVisibility(
                visible = isExpanded,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .heightIn(max = with(LocalDensity.current) { (parentSize.value.height * 0.8f).toDp() }),
                enter = slideInVertically(animationSpec = tween(50)) { panelHeightPx.toInt() },
                exit = slideOutVertically(animationSpec = tween(50)) { panelHeightPx.toInt() }
            ) {
                // One row per selected food with its name and a delete icon; the icon passes that
                // food to onRemoveFood, so what a delete does is up to each caller.
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    items(selectedFoods) { food ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = SizeTokens.dpSize20),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = food.name,
                                color = ColorPalette.textPrimary,
                                fontSize = SizeTokens.fontSize13
                            )
                            Icon(
                                painter = painterResource(R.drawable.img_food_item_delete),
                                contentDescription = null,
                                modifier = Modifier.clickable { onRemoveFood(food) },
                                tint = ColorPalette.palette25
                            )
                        }
                    }
                }
            }

            // 0: toggle the selected list, 1: submit the selection
            FoodBottomBar(viewModel.selectedFoods, diningType) { action ->
                if (action == 0) {
                    // Flips the caller's expanded flag, which drives the AnimatedVisibility above.
                    onToggleExpand()
                } else {
                    // Submit passes the dining type, date and selected details to the companion
                    // listener, then closes this page (pushed on the app's one navigation host).
                    // If no listener is set, nothing is delivered but the page still closes.
                    addFoodListener?.onSubmit(diningType, selectDate, selectedDetails)
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Takes the StateFlow rather than a list and collects it itself, so the count, total and
     * button state update together whenever the selection changes.
     */
    @Composable
    private fun FoodBottomBar(
        selectedFoods: StateFlow<List<FoodItem>>,
        diningType: Int,
        onClick: (Int) -> Unit
    ) {
        val foodList by selectedFoods.collectAsState()
        // Total calories are summed over calorySelect of every selected item; an empty selection
        // leaves 0.0.
        var totalCalorie = 0.0
        for (item in foodList) {
            totalCalorie += item.calorySelect
        }
        // Only an exact 0.0 total uses the first branch. A total of 0.3 goes through rounding and
        // also shows "0". A total of 250.6 shows "251", 99999.4 rounds to 99999 and shows "99999",
        // and 100000.2 shows "99999+".
        val calorieText = if (totalCalorie == 0.0) {
            "0" + stringResource(R.string.food_detail_donut_desc_kk)
        } else if (roundCalorie(totalCalorie).toInt() == 99999) {
            "99999" + stringResource(R.string.food_detail_donut_desc_kk)
        } else if (roundCalorie(totalCalorie).toInt() > 99999) {
            "99999+" + stringResource(R.string.food_detail_donut_desc_kk)
        } else {
            "${roundCalorie(totalCalorie)}" + stringResource(R.string.food_detail_donut_desc_kk)
        }

        // Padding is applied before background, so the bar's colour is inset 20dp from each side
        // of the row.
        Row(
            modifier = Modifier
                .padding(start = SizeTokens.dpSize20, end = SizeTokens.dpSize20)
                .height(SizeTokens.bottomBarHeight)
                .background(ColorPalette.barBackground)
                .fillMaxWidth()
                // swallows clicks so they do not reach the content below
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = {}
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left half, holding the icon, count and meal label, is one no-ripple target that
            // sends action 0 to toggle the list.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClick(0) }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Badge count is the number of selected items, not the number of servings or their
                // calories.
                ImageWithBadge(R.drawable.img_clock_in, foodList.size)
                Spacer(Modifier.width(SizeTokens.dpSize8))
                Text(
                    text = getDiningDescForType(diningType) + "  (" + calorieText + ")",
                    color = ColorPalette.textPrimary,
                    fontSize = SizeTokens.fontSize15
                )
            }

            // With no selection the gradient is drawn at 0.4 alpha and the click is ignored, so
            // action 1 is only sent when at least one food is picked.
            Box(
                modifier = Modifier
                    .width(SizeTokens.submitButtonWidth)
                    .height(SizeTokens.submitButtonHeight)
                    .background(
                        Brush.horizontalGradient(listOf(ColorPalette.gradientStart, ColorPalette.gradientEnd)),
                        RoundedCornerShape(SizeTokens.submitButtonCorner),
                        if (foodList.isNotEmpty()) 1f else 0.4f
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = {
                            if (foodList.isNotEmpty()) onClick(1)
                        }
                    )
            ) {
                // Label colour changes with the same emptiness check as the background, so the
                // disabled look is consistent.
                Text(
                    text = stringResource(R.string.add_food_list_submit_button),
                    modifier = Modifier
                        .width(SizeTokens.submitTextWidth)
                        .align(Alignment.Center),
                    fontWeight = FontWeight.Medium,
                    style = TextStyle(
                        color = if (foodList.isNotEmpty()) ColorPalette.buttonTextEnabled else ColorPalette.panelBackground,
                        fontSize = SizeTokens.fontSize15,
                        fontFamily = FontFamily.SansSerif,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }

    /**
     * kotlin.math.round sends ties to the even integer, so 2.5 becomes 2 and 3.5 becomes 4 before
     * the conversion to Int.
     */
    private fun roundCalorie(value: Double): Int = kotlin.math.round(value).toInt()

    /**
     * Draws the image with a red circular count badge at its top-right corner, nudged 2dp right
     * and 4dp up.
     */
    @Composable
    private fun ImageWithBadge(@DrawableRes imageRes: Int, badgeCount: Int) {
        Box {
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.size(SizeTokens.badgeImageSize)
            )
            // A zero count hides the badge entirely instead of showing "0".
            if (badgeCount > 0) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(2.dp, (-4).dp)
                        .background(Color.Red, CircleShape)
                        .sizeIn(minWidth = SizeTokens.badgeMinSize, minHeight = SizeTokens.badgeMinSize),
                    contentAlignment = Alignment.Center
                ) {
                    // Counts above 99 are capped to "99+", so 150 shows "99+" while 99 shows "99".
                    Text(
                        text = if (badgeCount > 99) "99+" else badgeCount.toString(),
                        color = Color.White,
                        fontSize = SizeTokens.badgeFontSize,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    /**
     * The two states FoodLibraryScreen can show; being objects, they compare by identity in the
     * when and in BackHandler's enabled check.
     */
    private sealed class Screen {
        object Main : Screen()
        object Search : Screen()
    }

    /**
     * Search screen: a query bar over history or results, with the bottom selection panel pinned
     * to the bottom and a history dialog above everything.
     */
    @SuppressLint("StateFlowValueCalledInComposition")
    @Composable
    private fun SearchScreen(
        viewModel: FoodAddViewModel,
        diningType: Int,
        onBackClick: () -> Unit
    ) {
        // Runs during composition, so favorites are refreshed on entering search and again on
        // every recomposition of this function.
        viewModel.refreshFavoriteFoods()

        val focusController = LocalSoftwareKeyboardController.current

        // Its own size state, separate from the main screen's, because the panel here is capped
        // against this Box's height.
        val parentSize = remember { mutableStateOf(IntSize.Zero) }
        val isExpanded = remember { mutableStateOf(false) }

        val searchState = viewModel.searchState.collectAsState()
        val searchWord = viewModel.keyword.collectAsState()
        val focusRequester = remember { FocusRequester() }

        // imePadding comes before onSizeChanged, so the reported size is the area left above the
        // keyboard and the list cap shrinks while the keyboard is open.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.palette93)
                .imePadding()
                .onSizeChanged { size -> parentSize.value = size }
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                Spacer(Modifier.height(SizeTokens.dpSize5))

                SearchBar(
                    query = searchWord.value,
                    onQueryChange = { word -> viewModel.setKeyword(word); viewModel.searchFood(word) },
                    onCancel = {
                        focusController?.hide()
                        viewModel.clearSearch()
                        onBackClick()
                    },
                    focusRequester = focusRequester
                )

                Spacer(Modifier.height(SizeTokens.dpSize20))

                // An empty keyword shows history. Otherwise a Success with foods shows results, a
                // Success with none or any other state shows the empty page, and Loading shows the
                // loading dialog.
                if (searchWord.value.isEmpty()) {
                    SearchHistorySection(
                        viewModel
                    ) { item ->
                        viewModel.setKeyword(item.name); viewModel.searchFood(item.name)
                    }
                } else {
                    when (val state = searchState.value) {
                        is FoodSearchState.Success -> {
                            val list = state.foods
                            if (list.isEmpty()) SearchEmptyPage()
                            else SearchResultsSection(list, viewModel)
                        }

                        is FoodSearchState.Loading -> {
                            LoadingDialog(stringResource(R.string.loading))
                        }

                        else -> SearchEmptyPage()
                    }
                }
            }

            // Declared before the panel, so it lies above the results but below the panel; tapping
            // outside the expanded list collapses it.
            Overlay(isExpanded.value) { isExpanded.value = false }

            BottomSelectionPanel(
                diningType = diningType,
                viewModel = viewModel,
                parentSize = parentSize,
                isExpanded = isExpanded.value,
                onToggleExpand = { isExpanded.value = !isExpanded.value },
                onRemoveFood = { food ->
                    viewModel.removeSelectedFood(food)
                    if (viewModel.selectedFoods.value.isEmpty()) isExpanded.value = false
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(ColorPalette.barBackground)
                    .navigationBarsPadding()
                    .imePadding()
            )

            // Declared last, so the history dialog is drawn above the overlay and the panel.
            SearchHistoryDialog(viewModel)
        }

        // Keyed on Unit, so it runs once when the search screen enters composition, after the
        // focusRequester modifier is attached; it focuses the field and raises the keyboard.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            focusController?.show()
        }
    }

    /**
     * Text field and cancel button share the row 9:2. The caller owns the query, and onQueryChange
     * decides what typing does.
     */
    @Composable
    private fun SearchBar(
        query: String,
        onQueryChange: (String) -> Unit,
        onCancel: () -> Unit,
        focusRequester: FocusRequester,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier
                .padding(horizontal = SizeTokens.dpSize20),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(9f)
                    .focusRequester(focusRequester)
                    .height(SizeTokens.dpSize70),
                singleLine = true,
                textStyle = TextStyle(color = ColorPalette.textPrimary, fontSize = SizeTokens.fontSize15),
                cursorBrush = SolidColor(Color(0xFF55D8E4)),
                decorationBox = { innerTextField ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(modifier = Modifier.weight(1f)) {
                            innerTextField()
                        }
                        // The clear icon shows only while there is text, and it goes through
                        // onQueryChange with "" so the caller's keyword update and search run for
                        // the cleared value too.
                        if (query.isNotEmpty()) {
                            Icon(
                                painter = painterResource(R.drawable.img_food_item_delete),
                                contentDescription = null,
                                modifier = Modifier.clickable { onQueryChange("") },
                                tint = ColorPalette.palette25
                            )
                        }
                    }
                }
            )

            TextButton(
                onClick = onCancel,
                modifier = Modifier.weight(2f)
            ) {
                Text(text = stringResource(R.string.cancel))
            }
        }
    }

    /**
     * Lists the view model's favoriteFoods as history chips under a header with a delete icon.
     * Chip taps go to the caller's handler.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun SearchHistorySection(
        viewModel: FoodAddViewModel,
        onHistoryChipClick: (FoodItem) -> Unit
    ) {

        val historyList by viewModel.favoriteFoods.collectAsState()

        Column(modifier = Modifier.padding(horizontal = SizeTokens.dpSize20)) {
            Row(
                modifier = Modifier
                    .height(SizeTokens.dpSize23)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.food_search_history),
                    color = ColorPalette.palette25,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400
                )

                Icon(
                    painter = painterResource(R.drawable.img_food_item_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(SizeTokens.dpSize79)
                        .size(SizeTokens.historyIconSize)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // The clear-history dialog is only requested when there is something
                            // to clear; with an empty list the icon does nothing.
                            if (historyList.isNotEmpty()) viewModel.setSearchHistoryDialogVisible(true)
                        },
                    tint = ColorPalette.palette25
                )
            }

            Spacer(Modifier.height(SizeTokens.dpSize8))

            Column {
                // Fixed height plus clipToBounds limits how many wrapped chip rows can show; later
                // rows are cut off instead of pushing the content down.
                Box(
                    modifier = Modifier
                        .height(SizeTokens.historyBoxHeight)
                        .clipToBounds()
                ) {
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize8),
                        verticalArrangement = Arrangement.Center
                    ) {
                        historyList.forEach { item ->
                            HistoryChip(item.name) {
                                onHistoryChipClick(item)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the results and view model to a separate builder that supplies the LazyColumn's item
     * content.
     */
    @Composable
    private fun SearchResultsSection(
        results: List<FoodItem>,
        viewModel: FoodAddViewModel
    ) {
        LazyColumn(content = AddFoodListFragmentSearchResultsSection1(results, viewModel))
    }

    /**
     * Outlined chip. The bottom padding comes before the border and click, so that gap is neither
     * outlined nor clickable.
     */
    @Composable
    private fun HistoryChip(item: String, onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .height(SizeTokens.dpSize23)
                .padding(bottom = SizeTokens.dpSize79)
                .border(SizeTokens.dpSize1, ColorPalette.palette25, RoundedCornerShape(SizeTokens.dpSize8))
                .clickable(onClick = onClick)
                .padding(horizontal = SizeTokens.dpSize12, vertical = SizeTokens.dpSize0),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = item,
                color = ColorPalette.palette25,
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
                maxLines = 1
            )
        }
    }


    /**
     * Clears the shared display flag when this view goes away, so observers in the activity see
     * the page as no longer shown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.shareViewModel.setDisplay(false)
    }

    /**
     * Sets the shared display flag on every resume, including a return from another screen, not
     * only on first creation.
     */
    override fun onResume() {
        super.onResume()
        this.shareViewModel.setDisplay(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records one page visit each time the view is created, so a view rebuilt after returning
        // from the back stack is counted again.
        O95Statistic.trackAddFoodPage()
    }

    /**
     * Callback for a confirmed selection: the dining type from "position", the chosen date, and
     * the selected food details from the view model.
     */
    interface OnAddFoodListener {
        fun onSubmit(diningType: Int, date: LocalDate, foods: List<FoodDetail>)
    }

    /**
     * The listener lives on the class rather than an instance, so one registration serves
     * whichever AddFoodListFragment submits.
     */
    companion object {

        /**
         * Replaces any earlier listener; only the most recent one receives onSubmit.
         */
        fun setListener(listener: OnAddFoodListener) {
            addFoodListener = listener
        }

        /**
         * After this call, submits still close the page but deliver nothing.
         */
        fun clearListener() {
            addFoodListener = null
        }

        /**
         * Nullable so that submitting without a listener is a no-op through the safe call in
         * BottomSelectionPanel.
         */
        private var addFoodListener: OnAddFoodListener? = null
    }
}
