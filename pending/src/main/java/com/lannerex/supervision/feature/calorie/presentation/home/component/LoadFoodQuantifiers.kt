/*
 * Loads the unit choices for a food and prepares the unit picker. It queries the MI_HEALTH library
 * first and falls back to LIGHT. The chosen detail's own unit and default quantity are added first
 * as an entry with id -1, followed by its quantifier list. On the main thread the list is
 * published and the entry matching the food's weight unit becomes selected. Finally the picker
 * scrolls to the selection and is marked loaded after a short pause.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.lannerex.supervision.feature.calorie.data.model.FoodSource
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import com.lannerex.supervision.feature.calorie.presentation.util.CalorieUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadFoodQuantifiers(
    itemToShow: FoodDetailWithSignal,
    resultList: MutableList<Quantifier>,
    modifiedQuantifierState: MutableState<List<Quantifier>>,
    selectedIndexState: MutableState<Int>,
    listState: LazyListState,
    itemWidthState: MutableState<Dp>,
    containerWidthState: MutableState<Dp>,
    isQuantifierLoadedState: MutableState<Boolean>
) {
    // 一级：MI_HEALTH 数据源
    val miHealthDetail = CalorieUtil.fetchFoodLibDetail(
        itemToShow.foodDetail.foodId,
        itemToShow.foodDetail.name,
        FoodSource.sourceId(FoodSource.MI_HEALTH)
    )

    // A detail with a null quantifierList counts as missing, so it also triggers the LIGHT query.
    if (miHealthDetail == null || miHealthDetail.quantifierList == null) {
        // 二级：LIGHT 数据源
        val lightDetail = CalorieUtil.fetchFoodLibDetail(
            itemToShow.foodDetail.foodId,
            itemToShow.foodDetail.name,
            FoodSource.sourceId(FoodSource.LIGHT)
        )
        // If LIGHT has nothing either, the list and selection stay untouched, yet the scroll and
        // the loaded flag below still run.
        if (lightDetail != null && lightDetail.quantifierList != null) {
            // Entries are appended to the caller's resultList, so anything already in it stays
            // ahead of them.
            resultList.apply {
                add(
                    Quantifier(
                        -1,
                        CalorieUtil.localizeUnit(lightDetail.unit, lightDetail.defaultQuantity),
                        lightDetail.defaultQuantity
                    )
                )
                addAll(lightDetail.quantifierList)
            }

            withContext(Dispatchers.Main) {
                setModifiedQuantifiers(modifiedQuantifierState, resultList)
                val modifiedQuantifiers = modifiedQuantifierState.value
                // indexOfFirst gives -1 when no label equals the food's weight-unit label, so the
                // selection falls back to 0, the list's first entry.
                val foundIndex = modifiedQuantifiers.indexOfFirst {
                    it.quantifier == CalorieUtil.weightUnitLabel(itemToShow.foodDetail.weightUnit)
                }
                setSelectedIndex(selectedIndexState, if (foundIndex >= 0) foundIndex else 0)
            }
        }
    } else {
        resultList.apply {
            add(
                Quantifier(
                    -1,
                    CalorieUtil.localizeUnit(miHealthDetail.unit, miHealthDetail.defaultQuantity),
                    miHealthDetail.defaultQuantity
                )
            )
            addAll(miHealthDetail.quantifierList)
        }

        withContext(Dispatchers.Main) {
            setModifiedQuantifiers(modifiedQuantifierState, resultList)
            val modifiedQuantifiers = modifiedQuantifierState.value
            val foundIndex = modifiedQuantifiers.indexOfFirst {
                it.quantifier == CalorieUtil.weightUnitLabel(itemToShow.foodDetail.weightUnit)
            }
            setSelectedIndex(selectedIndexState, if (foundIndex >= 0) foundIndex else 0)
        }
    }

    withContext(Dispatchers.Main) {
        // Reads the index set by either branch, or the earlier value when neither source returned
        // quantifiers.
        val currentIndex = selectedIndex(selectedIndexState)
        scrollToSelected(
            listState = listState,
            currentIndex,
            itemWidth(itemWidthState),
            containerWidth(containerWidthState)
        )

        // The loaded flag is set only after the scroll call returns and a further 100 ms pause.
        delay(100)
        setQuantifierLoaded(isQuantifierLoadedState, true)
    }
}
