/*
 * Shows a bottom sheet dialog where the user picks one option from a list of SelectItem rows,
 * under a title and above a cancel button and an optional confirm button. BottomSheetSingleSelect
 * places this layout inside BaseBottomSheetDialog and hands the items and a gate callback to
 * SingleSelectList. SingleSelectList keeps the chosen index in remembered Compose state. On a
 * permitted tap it rewrites isSelected across all items and then reports the item and its position
 * to onItemSelected. The caller controls visibility and dismissal through visible and onDismiss.
 */
package com.xiaomi.aimiwear_ui.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.lannerex.supervision.library.base.basecommon.compose.IconTitleText
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.*

@Composable
fun BottomSheetSingleSelect(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int = 0,
    @StringRes cancelRes: Int = 0,
    @StringRes confirmRes: Int = 0,
    items: List<SelectItem>,
    visible: Boolean,
    checkItemSelectedBefore: () -> Boolean = { true },
    onItemSelected: (item: SelectItem, position:Int) -> Unit,
    onDismiss: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
    onCancel: () -> Unit = {}
) {
    // A null onDismiss is wrapped in a lambda that does nothing, so the dialog always receives a
    // non-null callback.
    BaseBottomSheetDialog(
        content = {
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //标题
                DialogTitle(
                    titleRes = titleRes,
                    modifier = Modifier.padding(start = dp_18, top = dp_24, end = dp_18)
                )
                Spacer(modifier = Modifier.height(dp_26))
                //单选列表
                SingleSelectList(
                    items,
                    onItemSelected = onItemSelected,
                    checkItemSelectedBefore,
                    textStyle = TextStyle(
                        fontSize = sp_14,
                        fontWeight = FontWeight.W500,
                        lineHeight = sp_20,
                        color = color800
                    )
                )


                // The cancel button is always shown. When onConfirm is null it is the only
                // weighted child, so it fills the whole row width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dp_24, top = dp_24, end = dp_24, bottom = dp_32),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    //取消按钮
                    ButtonCancel(
                        modifier = Modifier.weight(1f),
                        titleRes = cancelRes,
                        onClick = { onCancel() }
                    )
                    //点击确定的回调
                    if (onConfirm != null) {
                        // The spacer and the confirm button appear only when onConfirm is given.
                        // The two buttons then split the row equally through weight(1f).
                        Spacer(modifier = Modifier.width(dp_12))
                        // 确定按钮
                        ButtonSubmit(
                            modifier = Modifier.weight(1f),
                            titleRes = confirmRes,
                            onClick = { onConfirm() }
                        )
                    }
                }
            }
        },
        visible= visible,
        onDismiss = { onDismiss?.invoke() }

    )
}

/**
 * Renders one 56dp row per item, with the label on the left and a radio icon on the right, and
 * tracks the single selection locally.
 */
@Composable
fun SingleSelectList(items:List<SelectItem>,
                     onItemSelected:(item: SelectItem, position:Int) -> Unit,
                     checkItemSelectedBefore:()->Boolean,
                     textStyle: TextStyle,
                     @DrawableRes selectIcon:Int = R.drawable.ic_selected_radio,
                     @DrawableRes unSelectIcon:Int = R.drawable.ic_unselected_radio
) {
    // The start index is the first item whose isSelected is true, or -1 if there is none, so no
    // row shows the selected icon. Because remember has no key, this value is computed once and is
    // not recalculated when items changes.
    val selectedItemIndex = remember { mutableStateOf(items.indexOfFirst { it.isSelected }) }
    items.forEachIndexed { index, item ->

        val imageResId = if (index == selectedItemIndex.value)
            selectIcon else unSelectIcon
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dp_56)
                .clickable {
                    // Tapping the row that is already selected does nothing, and the gate is only
                    // consulted for a different row. For example, with index 1 selected, tapping
                    // row 1 is ignored. Tapping row 2 moves the selection to 2 only if
                    // checkItemSelectedBefore returns true.
                    if (selectedItemIndex.value != index && checkItemSelectedBefore.invoke()) {
                        selectedItemIndex.value = index
                        // Every flag is cleared first, so only the tapped item stays marked in the
                        // caller's list, which is changed in place.
                        items.forEach {
                            it.isSelected = false
                        }
                        item.isSelected = true
                        // The callback runs after the local index and the item flags are already
                        // updated.
                        onItemSelected.invoke(item, index)
                    }
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                Modifier.width(dp_28)
            )
            // Weight makes the label take the remaining width, which pushes the icon against the
            // right-hand 28dp spacer.
            IconTitleText(
                titleStr = item.nameStr,
                textStyle = textStyle,
                modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(id = imageResId),
                contentDescription = "selectedImage",
                modifier = Modifier.size(dp_22)
            )
            Spacer(
                Modifier.width(dp_28)
            )
        }

    }
}
