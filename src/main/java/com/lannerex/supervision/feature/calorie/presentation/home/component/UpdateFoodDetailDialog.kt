/*
 * Shows a bottom-sheet editor for one logged food record, where the user changes the amount and
 * the measuring unit and sees the nutrients scaled to match. UpdateDialogBody owns every piece of
 * editable state: the typed amount string, the list of units, the selected index and the scaled
 * nutrient values. Its keypad helpers change the amount string, and its LaunchedEffect blocks
 * react by snapping the unit picker, resetting the amount or rescaling nutrients from
 * itemToUpdate. The effects are gated by isQuantifierLoaded and by the shared
 * isHandlingClickOrFirstIn flag. Edits reach the caller only through the callbacks, as a copy of
 * itemToShow built by buildFoodDetail.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import coil.compose.AsyncImage
import com.lannerex.supervision.feature.calorie.R
import com.lannerex.supervision.feature.calorie.data.model.FoodCollectedRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.Divider as FoodDetailDivider
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.NumberGrid
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.NutritionInfo
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.getHealthLightImage
import com.lannerex.supervision.feature.calorie.presentation.util.CalorieUtil
import com.lannerex.supervision.feature.calorie.presentation.util.ToastUtil
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.GradientButton
import com.lannerex.supervision.library.base.basecommon.compose.extension.clickDebounceNoEffect
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.theme.ColorPalette
import dimens.Dimens
import unnamed.NoRippleInteractionSource1

/**
 * Public entry point that picks the meal title from dining and hosts UpdateDialogBody inside a
 * full-size BottomSheet, passing every callback through unchanged.
 */
@Composable
fun UpdateFoodDetailDialog(
    dining: Int,
    visible: Boolean,
    fragment: Fragment,
    itemToShow: FoodDetailWithSignal,
    itemToUpdate: FoodDetailWithSignal,
    foodItem: FoodItem?,
    onUpdateClick: (FoodDetailWithSignal) -> Unit,
    onDeleteClick: (FoodDetailWithSignal) -> Unit,
    onCollectClick: (Boolean, FoodDetailWithSignal, List<Quantifier>) -> Unit,
    onDismiss: () -> Unit,
    onNavigateTo: () -> Unit,
    onNavigateBack: (FoodDetailWithSignal) -> Unit,
) {
    // Title of the meal the record belongs to
    val titleResId = listOf(
        1 to R.string.breakfast,
        2 to R.string.breakfast_snack,
        3 to R.string.lunch,
        4 to R.string.lunch_snack,
        5 to R.string.dinner,
        6 to R.string.dinner_snack,
    ).firstOrNull { it.first == dining }?.second

    BottomSheet(
        Modifier.fillMaxSize(),
        visible,
        { onDismiss() },
    ) {
        // dining must be one of 1 to 6; any other value leaves titleResId null, and the !! in the
        // next line then throws a NullPointerException.
        UpdateDialogBody(
            title = stringResource(titleResId!!),
            fragment = fragment,
            itemToShow = itemToShow,
            itemToUpdate = itemToUpdate,
            foodItem = foodItem,
            onUpdateClick = { onUpdateClick(it) },
            onDeleteClick = { onDeleteClick(it) },
            onCollectClick = { isCollected, signal, quantifiers ->
                onCollectClick(isCollected, signal, quantifiers)
            },
            onDismiss = { onDismiss() },
            onNavigateTo = { onNavigateTo() },
            onNavigateBack = { onNavigateBack(it) },
        )
    }
}

/**
 * Body of the sheet. Editable state is seeded from itemToShow, while nutrient rescaling always
 * starts from itemToUpdate, so the two records play different roles.
 */
@Composable
private fun UpdateDialogBody(
    title: String,
    fragment: Fragment,
    itemToShow: FoodDetailWithSignal,
    itemToUpdate: FoodDetailWithSignal,
    foodItem: FoodItem?,
    onUpdateClick: (FoodDetailWithSignal) -> Unit,
    onDeleteClick: (FoodDetailWithSignal) -> Unit,
    onCollectClick: (Boolean, FoodDetailWithSignal, List<Quantifier>) -> Unit,
    onDismiss: () -> Unit,
    onNavigateTo: () -> Unit,
    onNavigateBack: (FoodDetailWithSignal) -> Unit,
) {
    // One-decimal text of the stored weight; it seeds inputNumber and is treated as a default that
    // the first keypad press replaces.
    val weightText = CalorieUtil.formatDecimal(itemToShow.foodDetail.weight, 1)
    var inputNumber by remember { mutableStateOf(weightText) }
    var calorie by remember { mutableStateOf(itemToShow.foodDetail.calorie) }
    var carbohydrate by remember { mutableStateOf(itemToShow.foodDetail.carbohydrate) }
    var protein by remember { mutableStateOf(itemToShow.foodDetail.protein) }
    var fat by remember { mutableStateOf(itemToShow.foodDetail.fat) }
    var vitamins by remember { mutableStateOf(itemToShow.foodDetail.vitamins) }
    var minerals by remember { mutableStateOf(itemToShow.foodDetail.minerals) }
    var dietaryFiber by remember { mutableStateOf(itemToShow.foodDetail.dietaryFiber) }
    var hasDecimal by remember { mutableStateOf(false) }
    // True while the shown amount is a default rather than user input; appendDigit and
    // appendDecimalPoint then overwrite it instead of appending.
    var isDefaultValue by remember { mutableStateOf(true) }

    // Without a FoodItem the only unit is "克" with quantity 100, and it is wrapped in a Quantifier
    // whose id is -1L.
    val defaultUnit = foodItem?.let { CalorieUtil.localizeUnit(it.unit, it.defaultQuantity) } ?: "克"
    val defaultQuantity = foodItem?.defaultQuantity ?: 100
    val defaultQuantifier = Quantifier(-1L, defaultUnit, defaultQuantity)
    var isQuantifierLoaded by remember { mutableStateOf(false) }
    // Index 0 is always the food's base unit with id -1L and quantity defaultQuantity, and any
    // extra units from foodItem.quantifierList follow it. Other code relies on this order: index 0
    // rejects decimals and acts as the base in the nutrient ratio and the conversion hint.
    var modifiedQuantifierList by remember {
        val list = ArrayList<Quantifier>()
        if (foodItem != null) {
            list.add(
                Quantifier(
                    -1L,
                    CalorieUtil.localizeUnit(foodItem.unit, foodItem.defaultQuantity),
                    foodItem.defaultQuantity
                )
            )
            list.addAll(foodItem.quantifierList)
        } else {
            list.add(defaultQuantifier)
        }
        mutableStateOf<List<Quantifier>>(list)
    }
    // Starts on the unit matching the record's localized weightUnit, or on index 0 when none
    // matches.
    var selectedIndex by remember {
        val index = modifiedQuantifierList.indexOfFirst {
            it.quantifier == CalorieUtil.localizeUnit(itemToShow.foodDetail.weightUnit)
        }
        mutableStateOf(if (index < 0) 0 else index)
    }
    // Measured in onSizeChanged callbacks below and used to centre the selected unit in the
    // picker; both stay 0.dp until the first layout.
    var itemWidth by remember { mutableStateOf(0.dp) }
    var containerWidth by remember { mutableStateOf(0.dp) }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Shared guard read by three effects. It is set true on first entry and on each unit click,
    // and cleared at the end of every composition pass, so the effects skip resetting the amount,
    // snapping and rescaling while it is true.
    val isHandlingClickOrFirstIn = remember { mutableStateOf(false) }

    // Upper input limit for the selected unit
    fun getMaxValue(): Int {
        // Example: with "克" or "毫升" selected the cap is 3000, so typing 0 after "300" gives 3000
        // and is accepted, and a further digit is refused.
        return when (modifiedQuantifierList[selectedIndex].quantifier) {
            "毫升", "克" -> 3000
            else -> 1000
        }
    }

    // Packs the current amount, unit and scaled nutrients into a copy of itemToShow. A trailing
    // dot such as "12." still parses, to 12.0.
    fun buildFoodDetail(): FoodDetailWithSignal {
        val foodDetail = itemToShow.foodDetail
        return itemToShow.copy(
            foodDetail = foodDetail.copy(
                weight = inputNumber.toDouble(),
                weightUnit = modifiedQuantifierList[selectedIndex].quantifier,
                calorie = calorie,
                carbohydrate = carbohydrate,
                protein = protein,
                fat = fat,
                vitamins = vitamins,
                minerals = minerals,
                dietaryFiber = dietaryFiber
            )
        )
    }

    // Backspace for the amount. Deleting a default value first becomes "0", and the
    // single-character branch then keeps it at "0" and marks it as default again.
    fun deleteInput() {
        if (isDefaultValue) {
            inputNumber = "0"
        }
        when {
            // Example sequence: "12.5" becomes "12.", then "12" with hasDecimal cleared, then "1",
            // then "0".
            inputNumber.length == 1 -> {
                inputNumber = "0"
                isDefaultValue = true
                hasDecimal = false
            }
            // Removing the dot also clears hasDecimal, so a later dot can be typed again.
            inputNumber.last() == '.' -> {
                inputNumber = inputNumber.dropLast(1)
                hasDecimal = false
            }
            else -> {
                inputNumber = inputNumber.dropLast(1)
            }
        }
    }

    // Decimal key. It toasts and does nothing on the base unit, turns a default value into "0.",
    // and otherwise adds one dot only if none exists yet.
    fun appendDecimalPoint() {
        // The first unit does not accept decimals
        if (selectedIndex == 0) {
            ToastUtil.show(
                LibBaseApplication.instance,
                LibBaseApplication.instance.getString(R.string.food_dialog_dot_toast)
            )
            return
        }
        if (isDefaultValue) {
            inputNumber = "0."
            isDefaultValue = false
            hasDecimal = true
            return
        }
        if (!hasDecimal) {
            inputNumber = inputNumber + "."
            hasDecimal = true
        }
    }

    // Digit key. A default value is replaced by the digit, a leading "0" is replaced rather than
    // extended, and only one digit is allowed after the dot.
    fun appendDigit(digit: Int) {
        if (isDefaultValue) {
            inputNumber = digit.toString()
            isDefaultValue = false
            return
        }
        // Prevents "00"; a lone "0" stays as it is.
        if (digit == 0 && inputNumber == "0") {
            return
        }
        if (inputNumber == "0") {
            inputNumber = digit.toString()
            return
        }
        // Only one decimal place is allowed
        if (hasDecimal && inputNumber.substringAfter(".").isNotEmpty()) {
            // Example: "12.5" refuses another digit, but "12." accepts one and gives "12.5".
            return
        }
        // The candidate string is checked before it is stored. Example: on a 1000-capped unit,
        // "100" plus 0 gives 1000 and is accepted, while "1000" plus 0 gives 10000, which shows
        // the toast and keeps "1000".
        if ((inputNumber + digit).toDouble() > getMaxValue()) {
            ToastUtil.show(
                LibBaseApplication.instance,
                LibBaseApplication.instance.getString(
                    R.string.food_dialog_max_value_toast,
                    getMaxValue().toString()
                )
            )
            return
        }
        inputNumber = inputNumber + digit
    }

    // First-entry setup. It raises the guard flag so the other effects ignore this pass, marks the
    // units as loaded and scrolls the picker to the initial selection.
    LaunchedEffect(Unit) {
        isHandlingClickOrFirstIn.value = true
        val list = ArrayList<Quantifier>()
        // Without a FoodItem the list is copied, re-assigned and the selection recomputed on the
        // main dispatcher before isQuantifierLoaded is set.
        if (foodItem == null) {
            withContext(Dispatchers.Main) {
                list.addAll(modifiedQuantifierList)
                modifiedQuantifierList = list
                selectedIndex = list.indexOfFirst {
                    it.quantifier == CalorieUtil.localizeUnit(itemToShow.foodDetail.weightUnit)
                }.coerceAtLeast(0)
                isQuantifierLoaded = true
                scrollToIndex(listState, selectedIndex, itemWidth, containerWidth)
            }
        } else {
            // With a FoodItem the list built in remember is already complete, so only the loaded
            // flag and the initial scroll are needed.
            isQuantifierLoaded = true
            scrollToIndex(listState, selectedIndex, itemWidth, containerWidth)
        }
    }

    // Switching the unit resets the input to its default amount
    LaunchedEffect(selectedIndex) {
        // Runs only for user-driven unit changes after loading. The amount becomes "100" for "克"
        // and "1" for any other unit; isDefaultValue is left as it is.
        if (!isHandlingClickOrFirstIn.value && isQuantifierLoaded) {
            inputNumber = (if ("克" == modifiedQuantifierList[selectedIndex].quantifier) 100 else 1).toString()
            hasDecimal = false
        }
    }

    // Selects the unit closest to the center once scrolling stops
    LaunchedEffect(listState, isQuantifierLoaded) {
        // The effect restarts when isQuantifierLoaded changes, so nothing is collected until the
        // units are loaded.
        if (!isQuantifierLoaded) {
            return@LaunchedEffect
        }
        // Short pause before observing scroll state, so the initial programmatic scroll is not
        // handled as a user fling.
        delay(200L)
        snapshotFlow { listState.isScrollInProgress }.collect { isScrolling ->
            if (!isScrolling && !isHandlingClickOrFirstIn.value) {
                // Middle of the viewport in pixels; the visible item whose centre is nearest
                // becomes the selection, and the picker is then scrolled to centre it exactly.
                val center = listState.layoutInfo.viewportEndOffset / 2f
                val closest = findClosestItem(listState.layoutInfo.visibleItemsInfo, center, itemWidth.value)
                if (closest != null) {
                    selectedIndex = closest.index
                    scrollToIndex(listState, closest.index, itemWidth, containerWidth)
                }
            }
        }
    }

    // Recalculates the nutrients for the entered amount
    LaunchedEffect(inputNumber, selectedIndex, isQuantifierLoaded) {
        // Rescales every nutrient from itemToUpdate by the ratio of the entered amount to the
        // stored amount, with both expressed in the same unit.
        if (!isHandlingClickOrFirstIn.value && isQuantifierLoaded) {
            val foodDetail = itemToUpdate.foodDetail
            // The stored unit is matched against the raw quantifier text, not the localized form
            // used elsewhere, and falls back to index 0.
            val baseIndex = modifiedQuantifierList.indexOfFirst {
                it.quantifier == foodDetail.weightUnit
            }.coerceAtLeast(0)
            // Other units' quantity is the number of base units in one of them. Example: stored
            // 200 in the base unit and a selected unit of quantity 150 with 2 typed gives
            // 2*150/200 = 1.5, so 300 kcal becomes 450.
            val ratio = if (selectedIndex != baseIndex) {
                val selectedQuantity = modifiedQuantifierList[selectedIndex].quantity
                val baseQuantity = modifiedQuantifierList[baseIndex].quantity
                when {
                    // Converting back to the base unit. Example: stored 2 of a quantity-150 unit
                    // and 450 typed in the base unit gives 450/(2*150) = 1.5.
                    selectedIndex == 0 -> inputNumber.toDouble() / (foodDetail.weight * baseQuantity)
                    baseIndex == 0 -> inputNumber.toDouble() * selectedQuantity / foodDetail.weight
                    else -> inputNumber.toDouble() * selectedQuantity / (foodDetail.weight * baseQuantity)
                }
            } else {
                // Same unit as stored. Example: stored 200 and 100 typed gives a ratio of 0.5,
                // which halves every nutrient.
                inputNumber.toDouble() / foodDetail.weight
            }

            fun scale(value: Double): Double = value * ratio

            // Vitamins, minerals and fibre are scaled too, although only the first four values are
            // shown; all of them reach the caller through buildFoodDetail.
            calorie = scale(foodDetail.calorie)
            carbohydrate = scale(foodDetail.carbohydrate)
            protein = scale(foodDetail.protein)
            fat = scale(foodDetail.fat)
            vitamins = scale(foodDetail.vitamins)
            minerals = scale(foodDetail.minerals)
            dietaryFiber = scale(foodDetail.dietaryFiber)
        }
    }
    // Clears the guard on every composition, so a flag raised by a click or by first entry lasts
    // only until the next recomposition.
    isHandlingClickOrFirstIn.value = false

    Column {
        Spacer(Modifier.height(Dimens.edgeSpacing))
        // The delete action reports itemToShow as it was passed in, not the edited copy.
        TitleWithRightButton(
            title = title,
            buttonTextRes = R.string.delete_this_record,
            onButtonClick = { onDeleteClick(itemToShow) }
        )
        Spacer(Modifier.height(Dimens.titleSpacing))

        Row(
            modifier = Modifier
                .padding(horizontal = Dimens.horizontalPadding)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row {
                val emptyImage = R.drawable.img_food_empty
                // Food thumbnail; the empty-food image is shown while loading and when the URL
                // fails.
                AsyncImage(
                    model = itemToShow.foodDetail.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(Dimens.thumbnailSize)
                        .clip(RoundedCornerShape(Dimens.smallSpacing))
                        .background(ColorPalette.muted, RoundedCornerShape(Dimens.smallSpacing)),
                    placeholder = painterResource(emptyImage),
                    error = painterResource(emptyImage),
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.width(Dimens.smallSpacing))
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            itemToShow.foodDetail.name,
                            modifier = Modifier.widthIn(max = Dimens.nameMaxWidth),
                            color = ColorPalette.primaryText,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = Dimens.textSizeSmall,
                                fontWeight = FontWeight.W400,
                                textAlign = TextAlign.Center
                            )
                        )
                        // Health light icon
                        if (itemToShow.foodDetail.healthLight != 0) {
                            Spacer(Modifier.width(Dimens.tinySpacing))
                            Image(
                                painter = painterResource(getHealthLightImage(itemToShow.foodDetail.healthLight)),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(Dimens.smallIconSize)
                                    .width(Dimens.smallIconSize)
                            )
                        }
                        Spacer(Modifier.width(Dimens.tinySpacing))
                        // Open icon: it calls onNavigateTo first and then hands the current edit
                        // to onNavigateBack, so the caller can restore the unsaved amount when it
                        // returns.
                        Image(
                            painter = painterResource(R.drawable.img_food_open),
                            contentDescription = null,
                            modifier = Modifier
                                .height(Dimens.smallIconSize)
                                .width(Dimens.smallIconSize)
                                .clickDebounce {
                                    onNavigateTo()
                                    onNavigateBack(buildFoodDetail())
                                }
                        )
                    }
                    // Reference line: the calorie of the default quantity if known, otherwise the
                    // record's calorie, shown next to the default quantity, which falls back to
                    // 100, in the base unit.
                    val calorieText = CalorieUtil.formatDecimal(
                        itemToShow.foodDetail.defaultQuantityCalorie?.toDouble() ?: itemToShow.foodDetail.calorie,
                        1
                    )
                    val calorieUnit = stringResource(R.string.food_detail_donut_desc_kk)
                    val displayQuantity = itemToShow.foodDetail.defaultQuantity ?: 100
                    Text(
                        "$calorieText$calorieUnit | $displayQuantity ${
                            CalorieUtil.localizeUnit(
                                modifiedQuantifierList[0].quantifier,
                                itemToShow.foodDetail.defaultQuantity ?: 100
                            )
                        }",
                        color = ColorPalette.secondaryText,
                        style = TextStyle(
                            fontSize = Dimens.TextSizeMedium,
                            fontWeight = FontWeight.W400,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
            // Collecting stores the calorie of the food's default quantity rather than of the
            // logged amount; uncollecting, or a unit missing from the list, passes the record
            // unchanged.
            FavoriteView(itemToShow) { isCollected, foodDetailWithSignal ->
                if (isCollected) {
                    val index = modifiedQuantifierList.indexOfFirst {
                        it.quantifier == CalorieUtil.localizeUnit(foodDetailWithSignal.foodDetail.weightUnit)
                    }
                    if (index >= 0) {
                        // Collect the calories of the default amount
                        val weight = if (index == 0) {
                            // The logged weight is converted to base units; for another unit it is
                            // multiplied by that unit's quantity.
                            foodDetailWithSignal.foodDetail.weight
                        } else {
                            modifiedQuantifierList[index].quantity * foodDetailWithSignal.foodDetail.weight
                        }
                        // Example: 2 of a quantity-150 unit gives 300 base units; with a default
                        // quantity of 100 the ratio is 1/3, so 450 kcal is collected as 150.
                        val ratio = (foodDetailWithSignal.foodDetail.defaultQuantity ?: 100) / weight
                        val defaultCalorie = foodDetailWithSignal.foodDetail.calorie * ratio
                        onCollectClick(
                            isCollected,
                            foodDetailWithSignal.copy(
                                foodDetail = foodDetailWithSignal.foodDetail.copy(calorie = defaultCalorie)
                            ),
                            modifiedQuantifierList
                        )
                        return@FavoriteView
                    }
                }
                onCollectClick(isCollected, foodDetailWithSignal, modifiedQuantifierList)
            }
        }
        Spacer(Modifier.height(Dimens.sectionSpacing))
        FoodDetailDivider()
        Spacer(Modifier.height(Dimens.sectionSpacing))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalPadding),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Only calorie, carbohydrate, protein and fat are displayed; the last argument is an
            // icon resource, and 0 is passed where none is used.
            NutritionInfo(
                stringResource(R.string.food_detail_donut_element_calory),
                CalorieUtil.formatDecimal(calorie, 1),
                R.drawable.img_caloric
            )
            NutritionInfo(
                stringResource(R.string.food_detail_donut_element_carbohydrate),
                CalorieUtil.formatDecimal(carbohydrate, 1),
                0
            )
            NutritionInfo(
                stringResource(R.string.food_detail_donut_element_protein),
                CalorieUtil.formatDecimal(protein, 1),
                0
            )
            NutritionInfo(
                stringResource(R.string.food_detail_donut_element_fat),
                CalorieUtil.formatDecimal(fat, 1),
                0
            )
        }
        Spacer(Modifier.height(Dimens.sectionSpacing))
        FoodDetailDivider()
        Spacer(Modifier.height(Dimens.weightSectionSpacing))

        // Amount read-out. Its estimation button reports buildFoodDetail() through onNavigateBack
        // after calling onNavigateTo.
        WeightDisplayView(
            fragment = fragment,
            modifiedQuantifierList = modifiedQuantifierList,
            inputNumber = inputNumber,
            selectedUnit = modifiedQuantifierList[selectedIndex],
            onNavigateTo = { onNavigateTo() },
            onNavigateBack = { onNavigateBack(buildFoodDetail()) }
        )
        Spacer(Modifier.height(Dimens.smallSpacing))

        // Horizontal unit picker
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { size ->
                    containerWidth = with(density) { size.width.toDp() }
                }
        ) {
            // Horizontal unit picker. The box width feeds containerWidth, which drives the content
            // padding and the centring scroll.
            val interactionSource = remember { NoRippleInteractionSource1() }
            // A custom scrollable forwards each drag to the list reversed in sign and reports the
            // whole delta as consumed; snap fling settles on an item, and start and end padding of
            // about half the container let the first and last units reach the centre.
            LazyRow(
                modifier = Modifier.scrollable(
                    state = rememberScrollableState { delta ->
                        listState.dispatchRawDelta(-delta)
                        // Returning the full delta tells the scroll system every drag was
                        // consumed.
                        delta
                    },
                    orientation = Orientation.Horizontal,
                    interactionSource = interactionSource
                ),
                state = listState,
                contentPadding = PaddingValues(
                    start = (containerWidth / 2 - itemWidth / 2).coerceAtLeast(Dimens.minContentPadding),
                    end = (containerWidth / 2 - itemWidth / 2).coerceAtLeast(Dimens.minContentPadding)
                ),
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically,
                flingBehavior = rememberSnapFlingBehavior(listState)
            ) {
                // Each unit is a text whose measured width overwrites itemWidth, so the value
                // reflects the last item measured.
                items(modifiedQuantifierList.size) { index ->
                    Text(
                        text = modifiedQuantifierList[index].quantifier,
                        modifier = Modifier
                            .onSizeChanged { size ->
                                itemWidth = with(density) { size.width.toDp() }
                            }
                            .clickable {
                                // The flag is raised before selectedIndex changes, so the
                                // scroll-stop effect does not reselect while the click's scroll is
                                // running.
                                isHandlingClickOrFirstIn.value = true
                                selectedIndex = index
                                coroutineScope.launch {
                                    scrollToIndex(listState, index, itemWidth, containerWidth)
                                }
                            },
                        color = if (selectedIndex == index) ColorPalette.primaryText else ColorPalette.secondaryText
                    )
                }
            }
        }
        Spacer(Modifier.height(Dimens.weightSectionSpacing))

        // Keypad wiring: digits, backspace and decimal point go to the local helpers above.
        NumberGrid(
            { digit -> appendDigit(digit) },
            { deleteInput() },
            { appendDecimalPoint() }
        )

        Row(
            modifier = Modifier.padding(top = Dimens.edgeSpacing, bottom = Dimens.edgeSpacing)
        ) {
            val buttonColors = listOf(ColorPalette.buttonNormal, ColorPalette.buttonNormal)
            val buttonPressedColors = listOf(ColorPalette.buttonPressed, ColorPalette.buttonPressed)
            GradientButton(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = Dimens.edgeSpacing, end = Dimens.itemSpacing),
                textColor = colorResource(R.color.white),
                gradientColorStart = buttonColors,
                gradientColorEnd = buttonPressedColors,
                onConfirm = { onDismiss() }
            )
            // Confirm sends the edited record only when the amount parses to non-zero; "0" and
            // "0." are ignored and the sheet stays open.
            GradientButton(
                text = stringResource(R.string.sure),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = Dimens.itemSpacing, end = Dimens.edgeSpacing),
                textColor = colorResource(R.color.white),
                onConfirm = { if (inputNumber.toDouble() != 0.0) onUpdateClick(buildFoodDetail()) }
            )
        }
    }
}

/**
 * Shows the typed amount between the raw and the localized unit names, a conversion hint below it,
 * and a weight-estimation button to the right.
 */
@Composable
private fun WeightDisplayView(
    fragment: Fragment,
    modifiedQuantifierList: List<Quantifier>,
    inputNumber: String,
    selectedUnit: Quantifier,
    onNavigateTo: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = Dimens.weightSectionSpacing)
            .fillMaxWidth()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(Dimens.weightRowStartSpacing))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row(verticalAlignment = Alignment.Bottom) {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Raw quantifier text on the left; the localized form appears to the right of
                    // the amount.
                    Text(
                        text = selectedUnit.quantifier,
                        modifier = Modifier
                            .widthIn(max = Dimens.thumbnailSize)
                            .padding(bottom = Dimens.smallSpacing),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = ColorPalette.muted,
                            fontSize = Dimens.TextSizeMedium,
                            fontWeight = FontWeight.W400
                        )
                    )
                    Column(
                        modifier = Modifier.width(Dimens.inputColumnWidth),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = inputNumber,
                            style = TextStyle(
                                color = ColorPalette.primaryText,
                                fontSize = Dimens.textSizeLarge,
                                fontWeight = FontWeight.W500
                            )
                        )
                        Divider(
                            modifier = Modifier
                                .width(Dimens.inputUnderlineWidth)
                                .height(Dimens.inputUnderlineHeight),
                            color = ColorPalette.accent
                        )
                    }
                    Spacer(Modifier.width(Dimens.tinySpacing))
                    // Localized unit name, capped at the thumbnail width and ellipsized on one
                    // line.
                    Text(
                        text = CalorieUtil.localizeUnit(selectedUnit.quantifier),
                        modifier = Modifier
                            .widthIn(max = Dimens.thumbnailSize)
                            .padding(bottom = Dimens.smallSpacing),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = ColorPalette.primaryText,
                            fontSize = Dimens.TextSizeMedium,
                            fontWeight = FontWeight.W400
                        )
                    )
                }
            }
            Spacer(Modifier.height(Dimens.smallSpacing))

            // Conversion hint for units other than grams and milliliters
            val hintText = when (CalorieUtil.localizeUnit(selectedUnit.quantifier)) {
                // Grams and millilitres show no hint. Any other unit shows how many base units one
                // of it equals, with its quantity and the name of the unit at index 0.
                pluralStringResource(R.plurals.food_weight_unit_g, 1),
                pluralStringResource(R.plurals.food_weight_unit_ml, 1) -> ""
                else -> "(1 ${selectedUnit.quantifier} 约 ${selectedUnit.quantity} ${modifiedQuantifierList[0].quantifier})"
            }
            Text(
                text = hintText,
                color = ColorPalette.secondaryText,
                fontWeight = FontWeight.W400
            )
        }

        // Debounced tap: navigate first, then report the current edit so it can be restored
        // afterwards.
        Column(
            modifier = Modifier.clickDebounceNoEffect {
                onNavigateTo()
                onNavigateBack()
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.img_food_weight_estimation),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.estimationIconSize)
                    .background(Color.Transparent, RoundedCornerShape(Dimens.smallSpacing))
            )
            Spacer(Modifier.height(Dimens.tinySpacing))
            Text(
                text = stringResource(R.string.food_weight_estimation_icon_dec),
                color = ColorPalette.secondaryText,
                fontWeight = FontWeight.W300
            )
        }
    }
}

/**
 * Collect toggle. Its state starts false, is loaded once from CalorieUtil.isFoodCollected for the
 * food's id and name, and is flipped locally on each tap.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
private fun FavoriteView(
    foodDetailWithSignal: FoodDetailWithSignal,
    onCollectClick: (Boolean, FoodDetailWithSignal) -> Unit,
) {
    var isCollected by remember { mutableStateOf(false) }

    // Keyed on Unit, so the collected state is queried only once per entry into composition, even
    // if foodDetailWithSignal changes later.
    LaunchedEffect(Unit) {
        isCollected = CalorieUtil.isFoodCollected(
            FoodCollectedRequest(
                foodDetailWithSignal.foodDetail.foodId,
                foodDetailWithSignal.foodDetail.name
            )
        )
    }

    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(
                if (isCollected) {
                    R.drawable.img_add_favorited
                } else {
                    R.drawable.img_add_favorites
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .height(Dimens.favoriteIconSize)
                .width(Dimens.favoriteIconSize)
                .clickable {
                    // The state is flipped before the callback, so the callback receives the new
                    // value: true when collecting and false when uncollecting.
                    isCollected = !isCollected
                    onCollectClick(isCollected, foodDetailWithSignal)
                }
        )
        Spacer(Modifier.width(Dimens.tinySpacing))
        Text(
            text = stringResource(
                if (isCollected) {
                    R.string.food_detail_dialog_collected
                } else {
                    R.string.food_detail_dialog_collect
                }
            ),
            color = if (isCollected) ColorPalette.accent else ColorPalette.secondaryText,
            style = TextStyle(
                fontSize = Dimens.textSizeSmall,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Finds the visible item whose position is closest to the target offset.
 */
private fun findClosestItem(
    items: List<LazyListItemInfo>,
    targetOffset: Float,
    itemWidth: Float
): LazyListItemInfo? {
    // Compares each item's centre, offset plus half its size, with the target; it returns null
    // only when no items are visible.
    return items.minByOrNull { item ->
        abs(item.offset + item.size / 2f - targetOffset)
    }
}

/**
 * Scrolls the unit picker so that the item at [index] sits in the middle of the container.
 */
private suspend fun scrollToIndex(
    state: LazyListState,
    index: Int,
    itemWidth: Dp,
    containerWidth: Dp
) {
    // Example: a 360 container and a 40 item give halfGap 160. When halfGap is at least
    // minContentPadding, startPadding is also 160 and the two cancel, so the scroll offset is
    // -(itemSpacing*index), for example -32 for index 2 with a spacing of 16.
    val halfGap = (containerWidth - itemWidth) / 2
    val startPadding = (containerWidth / 2 - itemWidth / 2).coerceAtLeast(Dimens.minContentPadding)
    // The offset is computed in Dp and passed as that Dp's numeric value converted to Int.
    state.animateScrollToItem(
        index,
        -(halfGap + Dimens.itemSpacing * index - startPadding).value.toInt()
    )
}
