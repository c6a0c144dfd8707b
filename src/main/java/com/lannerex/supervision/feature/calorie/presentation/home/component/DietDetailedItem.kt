/*
 * Renders one meal's food log as a Compose card. It draws a header with an edit/done toggle, then
 * rows for reports that contain a MI_HEALTH-sourced level1 entry (each entry followed by its
 * level2 sub-items), then one manual block built from reports that contain a LIGHT-sourced entry.
 * DietDetailItem passes the reports to DietMiHealthPart and DietLightPart, which both draw their
 * sub-rows through SubFoodItemsComponent and SubFoodItemRow, and it tags every callback with
 * fromMiHealth and level indexes before handing it upward. A tap on a row does not update anything
 * directly: it stores the tapped entry in remembered state and opens UpdateFoodDetailDialog, whose
 * callbacks then clear or restore that state. EmptyDietDetailedItem draws the same header and
 * manual block for a meal with no reports, showing only the add button.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import coil.ImageLoader
import coil.compose.AsyncImage
import com.lannerex.supervision.feature.calorie.data.model.DietReport
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.data.model.FoodSource
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import com.lannerex.supervision.feature.calorie.presentation.router.HexaRouter
import com.lannerex.supervision.feature.calorie.presentation.util.CalorieUtil
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.isNotEmptyCollection
import com.lannerex.supervision.library.statistic.O95Statistic
import res.R
import java.time.LocalDate

/**
 * 饮食明细项
 */
@Composable
fun DietDetailItem(
    title: String,
    isInEditMode: Boolean,
    dietReportList: List<DietReport>,
    lightFoodList: List<FoodItem>,
    fragment: Fragment,
    currentDate: LocalDate,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
    onAddClick: (List<FoodDetailWithSignal>, indexOfLevel1: Int?, fromMiHealth: Boolean) -> Unit,
    onUpdateClick: (detail: FoodDetailWithSignal, indexOfLevel1: Int?, indexOfLevel2: Int?, fromMiHealth: Boolean) -> Unit,
    onDeleteClick: (detail: FoodDetailWithSignal, indexOfLevel1: Int?, indexOfLevel2: Int?, fromMiHealth: Boolean, isSubItem: Boolean?) -> Unit,
    onCollectClick: (Boolean, FoodDetailWithSignal, List<Quantifier>?) -> Unit,
    onEditClick: (dining: Int, isInEditMode: Boolean) -> Unit,
    onEditCompleted: (dining: Int) -> Unit
) {
    // 更新对话框状态
    var showUpdateDialog by remember { mutableStateOf(false) }
    // itemToShow is what the dialog displays, and it can be replaced after the user returns from
    // another screen. The value is kept across recompositions and is not reset when dietReportList
    // changes.
    var itemToShow by remember { mutableStateOf<ItemToUpdate?>(null) }
    // itemToUpdate holds the entry that was first tapped, together with its level indexes and
    // source flag. While it is non-null the dialog stays in composition, even when
    // showUpdateDialog is false.
    var itemToUpdate by remember { mutableStateOf<ItemToUpdate?>(null) }

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 头部部分
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 头部容器
            Text(
                text = title,
                color = colorResource(id = R.color.white),
                fontSize = 16.sp
            )
            // The icon shows done while editing and edit otherwise, so one tap toggles the edit
            // mode of this meal.
            Icon(
                painter = painterResource(
                    id = if (isInEditMode) R.drawable.ic_o95_done else R.drawable.ic_o95_edit
                ),
                contentDescription = "Edit",
                modifier = Modifier
                    .size(28.dp)
                    .clickable {
                        // The dining id is read from the first report only when the icon is
                        // tapped, so dietReportList must be non-empty at that moment. Leaving edit
                        // mode calls onEditClick with false before onEditCompleted, which means
                        // the parent sees the mode switched off before its completion handler
                        // runs. Entering edit mode only calls onEditClick with true.
                        if (isInEditMode) {
                            onEditClick(dietReportList.first().dining, false)
                            onEditCompleted(dietReportList.first().dining)
                        } else {
                            onEditClick(dietReportList.first().dining, true)
                        }
                    },
                tint = colorResource(id = R.color.white)
            )
        }

        // Mi health rows are drawn before the manual block. Add and delete calls are forwarded
        // with fromMiHealth set to true. An update tap instead records an ItemToUpdate whose
        // isLastItem is the flag from SubFoodItemsComponent (true when the sub-list holds exactly
        // one row), opens the dialog and logs a detail_button click.
        DietMiHealthPart(
            isInEditMode = isInEditMode,
            fragment = fragment,
            date = currentDate,
            list = dietReportList,
            loader = imageLoader,
            onAddClick = { newData, indexOfLevel1 ->
                onAddClick(newData, indexOfLevel1, true)
            },
            onUpdateClick = { detail, indexOfLevel1, indexOfLevel2, isSubItem ->
                itemToShow = ItemToUpdate(
                    foodDetailWithSignal = detail,
                    indexOfLevel1 = indexOfLevel1,
                    indexOfLevel2 = indexOfLevel2,
                    fromMiHealth = true,
                    isLastItem = isSubItem
                )
                itemToUpdate = itemToShow
                showUpdateDialog = true

                // 跟踪详细按钮点击
                O95Statistic.trackDietClick("detail_button")
            },
            onDeleteClick = { detail, indexOfLevel1, indexOfLevel2, isSubItem ->
                onDeleteClick(detail, indexOfLevel1, indexOfLevel2, true, isSubItem)
            }
        )

        // The manual block passes null as the level1 index for adds. For updates and deletes it
        // uses the row's position in the flattened manual list and never supplies a level2 index
        // or isLastItem value.
        DietLightPart(
            isInEditMode = isInEditMode,
            fragment = fragment,
            date = currentDate,
            list = dietReportList,
            loader = imageLoader,
            onAddClick = { newData ->
                onAddClick(newData, null, false)
            },
            onUpdateClick = { detail, indexOfLevel1 ->
                itemToShow = ItemToUpdate(
                    foodDetailWithSignal = detail,
                    indexOfLevel1 = indexOfLevel1,
                    indexOfLevel2 = null,
                    fromMiHealth = false,
                    isLastItem = null
                )
                itemToUpdate = itemToShow
                showUpdateDialog = true

                // 跟踪详细按钮点击
                O95Statistic.trackDietClick("detail_button")
            },
            onDeleteClick = { detail, indexOfLevel1 ->
                onDeleteClick(detail, indexOfLevel1, null, false, null)
            }
        )

        // The dialog exists only while itemToUpdate is set. Dismissing it or navigating away only
        // hides it, so the entry survives until an update or delete clears all three state values
        // and removes the dialog from composition.
        itemToUpdate?.let { updateItem ->
            // 水平布局
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both outcome callbacks report the indexes and source flag captured in
                // updateItem, not values taken from the returned detail. onNavigateBack copies the
                // returned detail into itemToShow and shows the dialog again, while itemToUpdate
                // keeps the original entry, so the dialog receives the edited and the original
                // detail side by side. foodItem is looked up by the tapped entry's foodId within
                // lightFoodList. The dining id again comes from the first report.
                UpdateFoodDetailDialog(
                    dining = dietReportList.first().dining,
                    visible = showUpdateDialog,
                    fragment = fragment,
                    itemToShow = itemToShow?.foodDetailWithSignal ?: updateItem.foodDetailWithSignal,
                    itemToUpdate = updateItem.foodDetailWithSignal,
                    foodItem = CalorieUtil.findFoodItemById(
                        updateItem.foodDetailWithSignal.foodDetail.foodId,
                        lightFoodList
                    ),
                    onUpdateClick = { detail ->
                        onUpdateClick(detail, updateItem.indexOfLevel1, updateItem.indexOfLevel2, updateItem.fromMiHealth)

                        // 重置状态
                        showUpdateDialog = false
                        itemToUpdate = null
                        itemToShow = null
                    },
                    onDeleteClick = { detail ->
                        onDeleteClick(detail, updateItem.indexOfLevel1, updateItem.indexOfLevel2, updateItem.fromMiHealth, updateItem.isLastItem)

                        // 重置状态
                        showUpdateDialog = false
                        itemToUpdate = null
                        itemToShow = null
                    },
                    onCollectClick = onCollectClick,
                    onDismiss = {
                        showUpdateDialog = false
                    },
                    onNavigateTo = {
                        showUpdateDialog = false
                    },
                    onNavigateBack = { detail ->
                        // 更新状态
                        itemToShow = itemToShow?.copy(foodDetailWithSignal = detail)
                        showUpdateDialog = true
                    }
                )
            }
        }
    }
}

/**
 * 饮食类别为Light的部分
 */
@Composable
private fun DietLightPart(
    isInEditMode: Boolean,
    fragment: Fragment,
    date: LocalDate,
    list: List<DietReport>,
    loader: ImageLoader,
    onAddClick: (List<FoodDetailWithSignal>) -> Unit,
    onUpdateClick: (FoodDetailWithSignal, Int) -> Unit,
    onDeleteClick: (FoodDetailWithSignal, Int) -> Unit
) {
    // A report is kept when at least one of its level1 entries carries the LIGHT source code.
    // Every level1 entry of a kept report is then listed below, not only the LIGHT ones.
    val lightFilteredList = list.filter { item ->
        item.value.foodItemList.any { it.level1.source == FoodSource.toCode(FoodSource.LIGHT) }
    }
    // When no report qualifies, nothing is drawn, so neither the manual header nor its add button
    // appears.
    if (lightFilteredList.isNotEmptyCollection()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Dining 1, 3 and 5 select the breakfast, lunch and dinner icons. Every other value,
            // such as 2 or 4, falls through to the snack icon.
            CommonImageBox(
                imageResId = when (lightFilteredList.first().dining) {
                    1 -> R.drawable.ic_o95_add_breakfast_manually
                    3 -> R.drawable.ic_o95_add_lunch_manually
                    5 -> R.drawable.ic_o95_add_dinner_manually
                    else -> R.drawable.ic_o95_add_snack_manually
                }
            )

            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.add_food_list_manual_title),
                    color = colorResource(id = R.color.white),
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Shows the total that CalorieUtil computes over all kept reports, followed by the
                // calorie unit string.
                Text(
                    text = CalorieUtil.formatDecimal(CalorieUtil.totalCalorie(lightFilteredList), 1) + stringResource(id = R.string.food_detail_donut_desc_kk),
                    color = colorResource(id = R.color.white),
                    fontSize = 16.sp
                )
            }
        }
        // list.first() cannot be empty here, because lightFilteredList is a non-empty filter of
        // list. The rows are flattened across reports: two kept reports holding 2 and 3 entries
        // give five rows with indexes 0 to 4, and each row carries its own report's sid, dining
        // and timestamp. The isLastItem flag from the sub-list is dropped in both callbacks.
        SubFoodItemsComponent(
            isInEditMode = isInEditMode,
            dining = list.first().dining,
            fragment = fragment,
            date = date,
            fromMiHealth = false,
            list = lightFilteredList.flatMap { item ->
                item.value.foodItemList.map { level1Item ->
                    FoodDetailWithSignal(
                        sid = item.sid,
                        dining = item.dining,
                        timestamp = item.timestamp,
                        foodDetail = level1Item.level1
                    )
                }
            },
            loader = loader,
            onAddClick = onAddClick,
            onUpdateClick = { detail, index, _ ->
                onUpdateClick(detail, index)
            },
            onDeleteClick = { detail, index, _ ->
                onDeleteClick(
                    FoodDetailWithSignal(
                        sid = detail.sid,
                        dining = detail.dining,
                        timestamp = detail.timestamp,
                        foodDetail = detail.foodDetail
                    ),
                    index
                )
            }
        )
    }
}

/**
 * 饮食类别为MiHealth的部分
 */
@Composable
private fun DietMiHealthPart(
    isInEditMode: Boolean,
    fragment: Fragment,
    date: LocalDate,
    list: List<DietReport>,
    loader: ImageLoader,
    onAddClick: (List<FoodDetailWithSignal>, Int) -> Unit,
    onUpdateClick: (detail: FoodDetailWithSignal, indexOfLevel1: Int, indexOfLevel2: Int, Boolean) -> Unit,
    onDeleteClick: (detail: FoodDetailWithSignal, indexOfLevel1: Int, indexOfLevel2: Int, Boolean) -> Unit
) {
    // A report is kept when any of its level1 entries carries the MI_HEALTH source code. All of
    // that report's level1 entries are then rendered.
    val healthFilteredList = list.filter { item ->
        item.value.foodItemList.any { it.level1.source == FoodSource.toCode(FoodSource.MI_HEALTH) }
    }
    // Each level1 entry gets a header row followed by its level2 sub-list. index is the entry's
    // position within its own report, so the first entry of two different reports both report 0 as
    // indexOfLevel1.
    healthFilteredList.forEach { item ->
        item.value.foodItemList.forEachIndexed { index, foodItem ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null image URL is replaced before decoding. Tapping the image opens a
                // full-screen view through HexaRouter, using the value the image box hands to
                // onImageClick.
                ClickableImageBox(
                    imageUrl = CalorieUtil.decodeUrl(
                        encodedUrl = foodItem.level1.imageUrl ?: ""
                    ),
                    imageLoader = loader,
                    onImageClick = {
                        // 全屏查看图片
                        HexaRouter.Calorie.navigateToFullScreenImage(
                            fragment = fragment,
                            imageUrl = it
                        )
                    }
                )

                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The name is capped at 120dp wide and one line, so a long name is ellipsized
                    // instead of pushing the calorie text off the row.
                    Text(
                        text = foodItem.level1.name,
                        modifier = Modifier.widthIn(max = 120.dp),
                        color = colorResource(id = R.color.white),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Shows the calorie stored on this level1 entry itself, not a value computed
                    // from its level2 items.
                    Text(
                        text = CalorieUtil.formatDecimal(foodItem.level1.calorie, 1) + stringResource(
                            id = R.string.food_detail_donut_desc_kk
                        ),
                        color = colorResource(id = R.color.white),
                        fontSize = 16.sp
                    )
                }
            }
            // 获取层级2层的全部子项列表
            val level2List = foodItem.level2?.map { level2Detail ->
                FoodDetailWithSignal(
                    sid = item.sid,
                    dining = item.dining,
                    timestamp = item.timestamp,
                    foodDetail = level2Detail
                )
            }
            // 子项组件
            SubFoodItemsComponent(
                isInEditMode = isInEditMode,
                dining = item.dining,
                fragment = fragment,
                date = date,
                fromMiHealth = true,
                list = level2List,
                loader = loader,
                onAddClick = {
                    onAddClick(it, index)
                },
                onUpdateClick = { detail, indexOfLevel2, isLastItem ->
                    onUpdateClick(detail, index, indexOfLevel2, isLastItem)
                },
                onDeleteClick = { detail, indexOfLevel2, isLastItem ->
                    onDeleteClick(detail, index, indexOfLevel2, isLastItem)
                }
            )
        }
    }
}

/**
 * 空饮食详情项
 */
@Composable
fun EmptyDietDetailedItem(
    title: String,
    dining: Int,
    fragment: Fragment,
    currentDate: LocalDate,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
    onAddClick: (List<FoodDetailWithSignal>, indexOfLevel1: Int?, fromMiHealth: Boolean) -> Unit,
    onEditClick: (dining: Int, isInEditMode: Boolean) -> Unit,
    onEditCompleted: (dining: Int) -> Unit
) {
    // Used for a meal with no reports. It has no dialog state and no update or delete path, only
    // header toggling and adding.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 头部部分
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 头部容器
            Text(
                text = title,
                color = colorResource(id = R.color.white),
                fontSize = 16.sp
            )
            // The icon always shows done, because this card is drawn only in edit state. A tap
            // leaves edit mode in the same order as in DietDetailItem: onEditClick with false,
            // then onEditCompleted.
            Icon(
                painter = painterResource(id = R.drawable.ic_o95_done),
                contentDescription = "Edit",
                modifier = Modifier
                    .size(28.dp)
                    .clickable {
                        onEditClick(dining, false)
                        onEditCompleted(dining)
                    },
                tint = colorResource(id = R.color.white)
            )
        }
        // 项目部分
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CommonImageBox(
                imageResId = when (dining) {
                    1 -> R.drawable.ic_o95_add_breakfast_manually
                    3 -> R.drawable.ic_o95_add_lunch_manually
                    5 -> R.drawable.ic_o95_add_dinner_manually
                    else -> R.drawable.ic_o95_add_snack_manually
                }
            )

            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.add_food_list_manual_title),
                    color = colorResource(id = R.color.white),
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.width(8.dp))
                // With no entries, the calorie total is the literal zero followed by the unit
                // string.
                Text(
                    text = "0" + stringResource(id = R.string.food_detail_donut_desc_kk),
                    color = colorResource(id = R.color.white),
                    fontSize = 16.sp
                )
            }
        }

        // The sub-list is forced into edit mode with a null list, so no rows are drawn and the add
        // button is always visible. An add reports an empty list, no level1 index and fromMiHealth
        // false. Update and delete are no-ops.
        SubFoodItemsComponent(
            isInEditMode = true,
            dining = dining,
            fragment = fragment,
            date = currentDate,
            fromMiHealth = false,
            list = null,
            loader = imageLoader,
            onAddClick = {
                onAddClick(it, null, false)
            },
            onUpdateClick = { _, _, _ -> },
            onDeleteClick = { _, _, _ -> }
        )
    }
}

/**
 * 子项行相同部分的结构
 */
@Composable
private fun SubFoodItemRow(
    isInEditMode: Boolean,
    signal: FoodDetailWithSignal,
    loader: ImageLoader,
    onUpdateClick: (FoodDetailWithSignal) -> Unit,
    onDeleteClick: (FoodDetailWithSignal) -> Unit
) {
    // A tap anywhere on the row passes this entry to onUpdateClick, which leads to the update
    // dialog further up.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .clickable {
                onUpdateClick(signal)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The delete icon animates in and out with edit mode and passes the same entry to
        // onDeleteClick.
        AnimatedVisibility(isInEditMode) {
            Icon(
                painter = painterResource(id = R.drawable.ic_o95_delete),
                contentDescription = "删除",
                modifier = Modifier
                    .size(40.dp)
                    .clickable {
                        onDeleteClick(signal)
                    },
                tint = colorResource(id = R.color.color_FF0050)
            )
        }

        // The gap after the delete icon exists only in edit mode, so outside edit mode the food
        // image sits flush at the start of the row.
        if (isInEditMode) Spacer(modifier = Modifier.width(12.dp))

        // The image is clipped to rounded corners inside a fixed 40dp square.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // A null image URL is replaced before decoding. The not-found drawable is shown both
            // while the image loads and when loading fails.
            AsyncImage(
                model = CalorieUtil.decodeUrl(signal.foodDetail.imageUrl ?: ""),
                contentDescription = null,
                imageLoader = loader,
                modifier = Modifier.fillMaxSize(),
                placeholder = painterResource(id = R.drawable.ic_o95_food_image_not_found),
                error = painterResource(id = R.drawable.ic_o95_food_image_not_found),
                contentScale = ContentScale.Fit
            )
        }

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = signal.foodDetail.name,
                color = colorResource(id = R.color.white),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Secondary line showing the entry's weight followed by its weight unit.
            Text(
                text = CalorieUtil.formatDecimal(signal.foodDetail.weight, 1) + signal.foodDetail.weightUnit,
                color = colorResource(id = R.color.white_40),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Row(
            modifier = Modifier
                .padding(start = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The calorie text and a small open icon sit at the end of the row; the open icon only
            // hints that the row can be tapped.
            Text(
                text = "${CalorieUtil.formatDecimal(signal.foodDetail.calorie, 1)}${stringResource(
                    id = R.string.food_detail_donut_desc_kk
                )}",
                color = colorResource(id = R.color.white_50)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(id = R.drawable.img_food_open),
                contentDescription = "修改",
                modifier = Modifier.size(12.dp),
                tint = colorResource(id = R.color.white)
            )
        }
    }
}

/**
 * 子项清单
 */
@Composable
private fun SubFoodItemsComponent(
    isInEditMode: Boolean,
    dining: Int,
    fragment: Fragment,
    date: LocalDate,
    fromMiHealth: Boolean,
    list: List<FoodDetailWithSignal>?,
    loader: ImageLoader,
    onAddClick: (List<FoodDetailWithSignal>) -> Unit,
    onUpdateClick: (FoodDetailWithSignal, indexOfLevel2: Int, isLastItem: Boolean) -> Unit,
    onDeleteClick: (FoodDetailWithSignal, indexOfLevel2: Int, isLastItem: Boolean) -> Unit
) {
    // Intrinsic minimum height gives the row the height of its column, so the 2dp divider's
    // fillMaxHeight spans exactly the listed items and the add button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 左边的竖状分割线
        Box(
            modifier = Modifier
                .width(2.dp)
                .fillMaxHeight()
                .background(colorResource(id = R.color.color_222425))
        )

        // A null list draws no rows. Each row reports its index together with a flag that is true
        // only when the whole list holds exactly one row, whatever the index: a three-row list
        // reports false for every row, while a one-row list reports true.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 子项的相同部分
            list?.forEachIndexed { index, foodDetailWithSignal ->
                SubFoodItemRow(
                    isInEditMode = isInEditMode,
                    signal = foodDetailWithSignal,
                    loader = loader,
                    onUpdateClick = {
                        onUpdateClick(it, index, list.size == 1)
                    },
                    onDeleteClick = {
                        onDeleteClick(it, index, list.size == 1)
                    }
                )
            }

            // 添加一个项目
            AnimatedVisibility(isInEditMode) {
                // Navigation to the food library for this dining id and date happens before
                // onAddClick. The current list is forwarded only for Mi health sub-lists with a
                // non-null list. A manual block, or a Mi health entry without level2 items, sends
                // an empty list.
                SubmitButton(
                    text = stringResource(id = R.string.add_food_list_one_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    textColor = colorResource(id = R.color.white),
                    enableColors = listOf(
                        colorResource(id = R.color.color_222425),
                        colorResource(id = R.color.color_222425)
                    ),
                    onClick = {
                        HexaRouter.Calorie.navigateToCalorieFoodLibrary(fragment, dining, date)
                        onAddClick(
                            if (fromMiHealth && list != null) {
                                list
                            } else {
                                emptyList()
                            }
                        )
                    }
                )
            }
        }
    }
}
