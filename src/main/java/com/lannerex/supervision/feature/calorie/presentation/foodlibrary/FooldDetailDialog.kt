/*
 * Shows a bottom-sheet detail dialog for one food item. The user types a quantity on an on-screen
 * keypad and picks a unit, and the nutrient totals shown are rescaled from the food's
 * per-default-quantity values. FoodDetailDialog opens the sheet only when two view-model flags
 * agree, then hands the selected food to CaseHundredUI. CaseHundredUI keeps the typed text, the
 * unit index and two input flags in remembered state, and the keypad helpers edit that text. An
 * effect keyed on text and unit then recomputes the nutrients and pushes an updated copy back
 * through viewModel.selectFood. Confirming writes the entry onto the food and adds or updates it
 * in the view model, while tapping the header or nutrient row opens a full detail screen.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import com.lannerex.supervision.feature.calorie.presentation.router.HexaRouter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.fragment.app.Fragment
import coil.compose.AsyncImage
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view.getFoodUnitString
import com.lannerex.supervision.feature.calorie.presentation.util.ToastUtil
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.extension.clickDebounceNoEffect
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import res.R2
import app.theme.ColorPalette
import app.theme.SizeTokens
import unnamed.weightMeasurementUI

/**
 * Favorite toggle whose icon, label and color all follow viewModel.collectedFlow. The click hands
 * the current collected value to the caller, which decides whether to collect or cancel.
 */
@Composable
fun FavoriteView(viewModel:FoodAddViewModel,  favoriteClick: (Boolean) -> Unit) {
    val collected = viewModel.collectedFlow.collectAsState()
    // A remembered interaction source paired with a null indication gives a clickable row with no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ){
                    // Passes the state as it was before the tap, so true means the food is already
                    // collected.
                    favoriteClick(collected.value)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(if(collected.value){
                    R2.drawable.img_add_favorited
                }else{
                    R2.drawable.img_add_favorites
                }),
                contentDescription = null,
                modifier = Modifier.height(SizeTokens.dpSize20).width(SizeTokens.dpSize20),
            )
            Spacer(modifier = Modifier.width(SizeTokens.dpSize12))
            Text(
                text = stringResource(if(collected.value){
                    R2.string.food_detail_dialog_collected
                }else{
                    R2.string.food_detail_dialog_collect
                }),
                color = if(collected.value){
                    ColorPalette.palette44
                }else{
                    ColorPalette.palette25
                },
                style = TextStyle(
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}

/**
 * The sheet is visible only when the view model's detail dialog state and the shared view model's
 * display flag are both true. Dismissing clears only the view model's dialog flag. Nothing is
 * drawn inside the sheet while selectedFood is null.
 */
@Composable
fun  FoodDetailDialog(fragment: Fragment, viewModel: FoodAddViewModel, shareViewModel: FoodShareViewModel){
    val display = viewModel.detailDialog.collectAsState()
    val isDisplay = shareViewModel.display.collectAsState()
    val detailInfo by viewModel.selectedFood.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current // 获取软件键盘控制器
    BottomSheet(
        modifier  = Modifier.fillMaxSize(),
        visible = display.value.isVisible && isDisplay.value,
        onDismiss = { viewModel.setDetailDialog(false) }
    ) {
        // Called from the sheet content's composable body, so it runs each time that content
        // composes.
        keyboardController?.hide()
        detailInfo?.let {
            // The page type from the dialog state later decides whether confirming adds a new
            // record or updates an existing one.
            CaseHundredUI(it, fragment, viewModel, display.value.pageType)
        }
    }

}

/**
 * Fixed-size keypad key showing one digit; its click has no ripple because indication is null.
 */
@Composable
fun NumberButton(number: Int, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .size(SizeTokens.dpSize832)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = number.toString(),
            color = ColorPalette.palette31,
            style = TextStyle(
                fontSize = SizeTokens.keypadFontSize,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/**
 * Keypad key that shows "." and reports the tap through onClick.
 */
@Composable
fun DotButton(onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .size(SizeTokens.dpSize832)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = ".",
            color = ColorPalette.palette31,
            style = TextStyle(
                fontSize = SizeTokens.keypadFontSize,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/**
 * Keypad key that shows the delete icon and reports the tap through onClick.
 */
@Composable
fun DeleteButton(onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .size(SizeTokens.dpSize832)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R2.drawable.img_food_delete),
            contentDescription = null,
            modifier = Modifier.height(SizeTokens.dpSize45).width(SizeTokens.dpSize45)
        )
    }
}
/**
 * Stacks a value above its label. An img of 0 means no icon is drawn before the label.
 */
@Composable
fun NutritionInfo(label: String, value: String, img: Int) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            text = value,
            color = ColorPalette.palette31,
            maxLines = 1,
            style = TextStyle(
                fontSize = SizeTokens.captionFontSize,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
            ),
        )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize12))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            if (img != 0) {
                Image(
                    painter = painterResource(img),
                    contentDescription = null,
                    modifier = Modifier.width(SizeTokens.dpSize14).height(SizeTokens.dpSize14),
                )
            }

            Text(
                text = label,
                color =  ColorPalette.palette25,
                style = TextStyle(
                    fontSize = SizeTokens.captionFontSize,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                ),
            )
        }

    }
}

/**
 * Lays the twelve entries of numbers out as four rows of three keys, mapping the sentinel values
 * to the dot and delete buttons.
 */
@Composable
fun  NumberGrid(
    onNumberSelected: (Int) -> Unit,
    onDelete: () -> Unit,
    onDot: () -> Unit
) {
    // -2 is the dot key, -1 the delete key
    val numbers = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, -2, 0, -1)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (row in 0..3) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                for (col in 0..2) {
                    // Row-major index, so row 3, col 0 gives index 9, which is -2, the dot key;
                    // row 3, col 2 gives 11, which is -1, delete.
                    val index = row * 3 + col
                    // Guards the lookup in case the list holds fewer than rows × columns entries.
                    if (index < numbers.size) {
                        when (numbers[index]) {
                            -2 -> DotButton(onClick = onDot)
                            -1 -> DeleteButton(onClick = onDelete)
                            else -> NumberButton(
                                number = numbers[index],
                                onClick = { onNumberSelected(numbers[index]) })
                        }
                    }
                }
            }
        }
    }
}

/**
 * Maps 1 to green and 2 to yellow; every other value falls through to red. The caller skips the
 * icon entirely for 0.
 */
fun getHealthLightImage(healthLight:Int):Int{
    return when(healthLight){
        1->{
            R2.drawable.img_food_light_green
        }
        2->{
            R2.drawable.img_food_light_yellow
        }
        else-> {
            R2.drawable.img_food_light_red
        }
    }
}

/**
 * Opens the food detail screen by id, name and source. It then installs on FoodDetailFragment a
 * back-press listener that carries this view model and page type.
 */
private fun foodClickAction(fragment: Fragment, food: FoodItem, viewModel: FoodAddViewModel, pageType: Int) {
    HexaRouter.FoodLib.navigateToFoodDetail(fragment, food.id, food.name, food.foodSource)
    FoodDetailFragment.setBackPressedListener(FoodAddBackPressListener(viewModel, pageType))
}

/**
 * Keypad-driven quantity editor for one food. It shows the food header, scaled nutrients, a
 * weight/unit section, the keypad, and cancel/confirm buttons.
 */
@Composable
fun CaseHundredUI(food: FoodItem,fragment: Fragment,viewModel: FoodAddViewModel, pageType:Int){
    // Counts calls of the weight section's onSelectedIndexChanged callback.
    val count = remember { mutableStateOf(0) }
    // Starts from a previously entered value if the food has one; otherwise it uses
    // defaultQuantity, so a default of 100 shows "100".
    val inputNumber = remember {
        mutableStateOf(
            if (food.userInput != null) food.userInput.toString() else food.defaultQuantity.toString()
        )
    }
    val calories = remember { mutableStateOf(food.calory) }
    val carbohydrate = remember { mutableStateOf(food.carbohydrate) }
    val protein = remember { mutableStateOf(food.protein) }
    val fat = remember { mutableStateOf(food.fat) }
    // Index into allQuantifierList; index 0 is the synthetic base-unit entry built below.
    val selectedIndex = remember { mutableStateOf(food.unitSelected) }
    // Synthetic quantifier with id -1 that stands for the food's own unit and defaultQuantity. It
    // is always placed at index 0.
    val quantifier = Quantifier(
        -1,
        getFoodUnitString(food.unit, food.defaultQuantity),
        food.defaultQuantity
    )
    // Keyed on quantifierList, so the combined list is rebuilt only when that list instance
    // changes.
    val allQuantifierList = remember(food.quantifierList) {
        mutableListOf<Quantifier>().apply {
            add(quantifier)
            addAll(food.quantifierList)
        }
    }

    // Tracks whether the typed text already contains a decimal point.
    val hasDecimal = remember { mutableStateOf(false) }
    // When true, the next digit or dot replaces the text instead of appending to it. It starts
    // false.
    val isDefaultValue = remember { mutableStateOf(false) }

    // Reruns whenever the typed text or the selected unit changes.
    LaunchedEffect(
        inputNumber.value,
        selectedIndex.value
    ) {
        // Text that does not parse counts as 0, which zeroes every nutrient.
        val value:Float = inputNumber.value.toFloatOrNull() ?: 0f
        // With index 0, the typed value is in base units: 250 with defaultQuantity 100 gives scale
        // 2.5. Otherwise the value counts quantifier units: 2 of a quantifier with quantity 50 and
        // defaultQuantity 100 gives 2 × 50 / 100 = 1.0.
        val quantityScale:Float = if(selectedIndex.value == 0){
            value / food.defaultQuantity
        }else{
            value * allQuantifierList[selectedIndex.value].quantity.toFloat() / food.defaultQuantity
        }
        // Each nutrient is the food's per-defaultQuantity amount times quantityScale. With calory 50 and
        // quantityScale 3, calories becomes 150.
        calories.value = (food.calory * quantityScale).roundToOneDecimal()
        carbohydrate.value = (food.carbohydrate * quantityScale).roundToOneDecimal()
        protein.value = (food.protein * quantityScale).roundToOneDecimal()
        fat.value = (food.fat * quantityScale).roundToOneDecimal()
        // Keeps the view model's selected food in step with the typed text and unit by passing a
        // copy, not the original object.
        viewModel.selectFood(food.copy(userInput = inputNumber.value, unitSelected = selectedIndex.value))
    }

    // Checks the favorite state once per food id and name, which feeds collectedFlow for
    // FavoriteView.
    LaunchedEffect(food.id,food.name) {
        viewModel.checkCollectionStatus(food.id.toString(),food.name)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Spacer(modifier = Modifier.height(SizeTokens.dpSize41))
        Row(
            modifier = Modifier
                .padding(horizontal = SizeTokens.dpSize28)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The header column opens the detail screen through foodClickAction, using the
            // debounced click from clickDebounceNoEffect.
            Column(
                modifier=Modifier.weight(1f).clickDebounceNoEffect(1000){
                    foodClickAction(fragment, food, viewModel, pageType)
                }
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    AsyncImage(
                        model = food.imgUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(SizeTokens.dpSize66)
                            .clip(RoundedCornerShape(SizeTokens.dpSize8))
                            .background(
                                color = ColorPalette.palette61,
                                shape = RoundedCornerShape(SizeTokens.dpSize8)
                            ),
                        placeholder = painterResource(R2.drawable.img_food_empty),
                        error = painterResource(R2.drawable.img_food_empty),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.width(SizeTokens.dpSize8))
                    Column {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = food.name,
                                modifier = Modifier.weight(1f, false),
                                color = ColorPalette.palette31,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    fontSize = SizeTokens.fontSize13,
                                    fontWeight = FontWeight.W400,
                                    textAlign = TextAlign.Start,
                                )
                            )
                            // The health light icon appears only for a nonzero healthLight.
                            if(food.healthLight != 0){
                                Spacer(modifier = Modifier.width(SizeTokens.dpSize12))
                                Image(
                                    painter = painterResource(getHealthLightImage(food.healthLight)),
                                    contentDescription = null,
                                    modifier =Modifier.height(SizeTokens.dpSize122).width(SizeTokens.dpSize122)
                                )
                            }

                            Spacer(modifier = Modifier.width(SizeTokens.dpSize12))
                            Image(
                                painter = painterResource(R2.drawable.img_food_open),
                                contentDescription = null,
                                modifier = Modifier.height(SizeTokens.dpSize122).width(SizeTokens.dpSize122),
                            )
                            Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
                        }

                        // The subtitle shows the food's unscaled base values: calory with a
                        // resource suffix, then defaultQuantity and its unit string. It does not
                        // show the recomputed totals.
                        Text(
                            text = food.calory.toString()+ stringResource(R2.string.food_detail_donut_desc_kk)+" | "
                                    + food.defaultQuantity  + " "+ getFoodUnitString(food.unit, food.defaultQuantity),
                            color = ColorPalette.palette25,
                            style = TextStyle(
                                fontSize = SizeTokens.captionFontSize,
                                fontWeight = FontWeight.W400,
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }
                }
            }
            // If the food is already collected, the tap cancels by id, name and source. Otherwise
            // it collects the food with its full base nutrient data and quantifier list.
            FavoriteView(viewModel,  favoriteClick = { collected ->
                if(collected){
                    viewModel.cancelCollectFood(
                        foodId = food.id.toString(),
                        foodName = food.name,
                        foodSource = food.foodSource
                    )
                }else{
                    viewModel.collectFood(
                        foodId = food.id.toString(),
                        imgUrl = food.imgUrl,
                        foodName = food.name,
                        foodSource = food.foodSource,
                        calorie = food.calory,
                        unit = food.unit,
                        quantity = food.defaultQuantity,
                        fat = food.fat,
                        protein = food.protein,
                        carbohydrate = food.carbohydrate,
                        healthLight = food.healthLight,
                        quantifierList = food.quantifierList
                    )
                }
            })
        }
        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
        Divider()
        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
        // The nutrient row is a second debounced entry point to the detail screen.
        Row(
            modifier = Modifier
                .clickDebounceNoEffect(1000){
                    foodClickAction(fragment, food, viewModel, pageType)
                }
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize28),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Shows the recomputed values from state, not the food's base fields.
            NutritionInfo(
                stringResource(R2.string.food_detail_donut_element_calory),
                calories.value.toString(),
                R2.drawable.img_caloric
            )
            NutritionInfo(
                stringResource(R2.string.food_detail_donut_element_carbohydrate),
                carbohydrate.value.toString(),
                0
            )
            NutritionInfo(
                stringResource(R2.string.food_detail_donut_element_protein),
                protein.value.toString(),
                0
            )
            NutritionInfo(
                stringResource(R2.string.food_detail_donut_element_fat),
                fat.value.toString(),
                0
            )
        }


        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
        Divider()

        Spacer(modifier = Modifier.height(SizeTokens.dpSize16))
        // The weight section receives the current text. Every callback sets isDefaultValue and
        // clears hasDecimal, so the next keypad digit replaces the value instead of appending to
        // it.
        weightMeasurementUI(fragment,food, viewModel,inputNumber.value,pageType, onSelectedIndexChanged =  { value, index ->
            // The first call only counts; later calls take over the measured value
            if(count.value != 0){
                inputNumber.value = value.toString()
                selectedIndex.value = index
            }
            count.value = count.value + 1
            isDefaultValue.value = true
            hasDecimal.value = false
        } )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize16))
        // Each keypad action edits the shared remembered state, and the effect above then
        // recomputes the nutrients.
        NumberGrid(
            onNumberSelected = { number -> appendDigit(isDefaultValue, inputNumber, hasDecimal, allQuantifierList, selectedIndex, number) },
            onDelete = { deleteLastInput(isDefaultValue, inputNumber, hasDecimal) },
            onDot = { appendDecimalPoint(selectedIndex, isDefaultValue, inputNumber, hasDecimal) }
        )
        Row(
            modifier = Modifier
                .padding(top = SizeTokens.dpSize41, bottom = SizeTokens.dpSize41),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Cancel only closes the dialog. The view model's selected food has already been
            // updated by selectFood.
            SubmitButton(
                stringResource(R2.string.cancel),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = SizeTokens.dpSize41, end = SizeTokens.dpSize792),
                enable = true,
                enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                disableColors = listOf(ColorPalette.palette32, ColorPalette.palette32),
                onClick = {
                    viewModel.setDetailDialog(false)
                }
            )
            // Enabled only while the text parses to a nonzero number.
            SubmitButton(
                stringResource(R2.string.sure),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = SizeTokens.dpSize792, end = SizeTokens.dpSize41),
                enable = inputNumber.value.toFloat() != 0f,
                textColor = ColorPalette.palette09,
                onClick = {
                    if (inputNumber.value.toFloat() != 0f) {
                        viewModel.setDetailDialog(false)
                        // Writes the entry onto the food object passed in, not onto the copy sent
                        // through selectFood.
                        food.userInput = inputNumber.value
                        food.unitSelected = selectedIndex.value
                        food.calorySelect = calories.value
                        // Page type 2 updates the record stored under the food's timestamp; others add a new one
                        if (pageType != 2) {
                            // A fresh timestamp marks the new record; the update branch reuses the
                            // food's existing one.
                            food.timestamp = System.currentTimeMillis()
                            viewModel.addSelectedFood(food)
                        } else {
                            viewModel.updateSelectedFood(food.timestamp, food)
                        }
                    }
                }
            )
        }

    }
}

/**
 * Returns the largest value allowed for the selected unit. Two specific unit strings allow 3000,
 * and all others allow 1000.
 */
private fun getMaxInputLimit(
    allQuantifierList: List<Quantifier>,
    selectedIndex: MutableState<Int>
): Int {
    val unit = allQuantifierList[selectedIndex.value].quantifier
    return if (unit == "\u6beb\u5347" || unit == "\u514b") 3000 else 1000
}

/**
 * Removes the last typed character, never leaving the text empty. "12.5" becomes "12.", then "12"
 * with hasDecimal cleared, then "1", then "0" with isDefaultValue set.
 */
private fun deleteLastInput(
    isDefaultValue: MutableState<Boolean>,
    inputNumber: MutableState<String>,
    hasDecimal: MutableState<Boolean>
) {
    // A default value is cleared as a whole: the text becomes "0", and the single-character branch
    // then keeps it "0" with the default flag set.
    if (isDefaultValue.value) {
        inputNumber.value = "0"
    }
    if (inputNumber.value.length == 1) {
        inputNumber.value = "0"
        isDefaultValue.value = true
        hasDecimal.value = false
    } else if (inputNumber.value.last() == '.') {
        inputNumber.value = inputNumber.value.dropLast(1)
        hasDecimal.value = false
    } else {
        inputNumber.value = inputNumber.value.dropLast(1)
    }
}

/**
 * Adds a decimal point, except on the base-unit entry (index 0), where it only shows a toast.
 */
private fun appendDecimalPoint(
    selectedIndex: MutableState<Int>,
    isDefaultValue: MutableState<Boolean>,
    inputNumber: MutableState<String>,
    hasDecimal: MutableState<Boolean>
) {
    if (selectedIndex.value == 0) {
        ToastUtil.show(LibBaseApplication.instance, LibBaseApplication.instance.getString(R2.string.food_dialog_dot_toast))
    } else if (isDefaultValue.value) {
        // Replacing a default value starts fresh from "0." instead of appending to the old number.
        inputNumber.value = "0."
        isDefaultValue.value = false
        hasDecimal.value = true
    } else if (hasDecimal.value) {
        // do nothing
    } else {
        inputNumber.value = inputNumber.value + "."
        hasDecimal.value = true
    }
}

/**
 * Appends a digit while keeping these rules: a default value is replaced, a lone "0" is replaced,
 * at most one decimal digit is kept, and the unit's maximum is enforced.
 */
private fun appendDigit(
    isDefaultValue: MutableState<Boolean>,
    inputNumber: MutableState<String>,
    hasDecimal: MutableState<Boolean>,
    allQuantifierList: List<Quantifier>,
    selectedIndex: MutableState<Int>,
    number: Int
) {
    // Replacing a default value skips the limit check, which is fine because a single digit cannot
    // exceed it.
    if (isDefaultValue.value) {
        inputNumber.value = number.toString()
        isDefaultValue.value = false
    } else {
        // Keeps a lone zero from growing into "00".
        if (number == 0 && (inputNumber.value == "0"))return
        if(inputNumber.value == "0"){
            inputNumber.value = number.toString()
        }else{
            // Only one digit is allowed after the decimal point
            if (hasDecimal.value && inputNumber.value.substringAfter(".").isNotEmpty()) return
            // "100" plus 5 gives "1005", which exceeds a limit of 1000. The toast shows the limit
            // and the text stays "100".
            val maxInputLimit = getMaxInputLimit(allQuantifierList, selectedIndex)
            val newValue = (inputNumber.value + number)
            if (newValue.toDouble() > maxInputLimit) {
                ToastUtil.show(
                    LibBaseApplication.instance,
                    LibBaseApplication.instance.getString(
                        R2.string.food_dialog_max_value_toast,
                        maxInputLimit.toString()
                    )
                )
            } else {
                inputNumber.value = newValue
            }
        }

    }
}

/**
 * Thin horizontal rule drawn as a padded, colored Spacer.
 */
@Composable
fun  Divider(){
    Spacer(modifier = Modifier
        .padding(horizontal = SizeTokens.dpSize28)
        .fillMaxWidth()
        .height(SizeTokens.dpSize3)
        .background(ColorPalette.palette22))
}
