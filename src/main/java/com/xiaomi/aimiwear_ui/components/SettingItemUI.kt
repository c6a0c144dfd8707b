/*
 * Renders one settings row from a SettingsItem, with a title and description on the left and a
 * type-dependent control on the right. Tapping anywhere on the row passes the whole item to
 * onItemClick, and toggling a switch goes through the optional onSwitchChanged instead. The row
 * keeps no state of its own: the switch reads item.isEnabled, so the caller must supply an updated
 * item before the toggle appears changed.
 */
package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.xiaomi.ai.internal.model.SettingsItem
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.ui.theme.AppTextStyles

/**
 * Because the sample item is of type ARROW, the preview only draws the arrow branch, and its value
 * and isEnabled are never displayed.
 */
@Preview
@Composable
fun SettingItemPreview() {
    SettingItemUI(
        SettingsItem(
            id = "1",
            title = "小爱唤醒开关",
            description = "为了让 APP 在后台运行时仍能正常使用小爱，请选择 “始终允许”",
            type = SettingsItem.ItemType.ARROW,
            value = "始终允许",
            isEnabled = true,
        ),
        onItemClick = {},//点击事件回调
        onSwitchChanged = { _, _ -> },//开关状态更改回调
    )
}

@Composable
fun SettingItemUI(
    item:SettingsItem,
    leftWidth : Dp = 68.dp,
    onItemClick: (SettingsItem) -> Unit,//点击事件回调
    onSwitchChanged: ((SettingsItem, Boolean) -> Unit)? = null,//开关状态更改回调
){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null // 禁用点击反馈
            ) {
                onItemClick(item)
            },
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ){
        // Row measures the unweighted right slot first, so this column gets only the leftover
        // width, and long titles or descriptions wrap instead of pushing the control off screen.
        Column(
            modifier = Modifier
                .weight(1f)  // 设置权重占据剩余空间
                .padding(16.dp, 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            androidx.compose.material.Text(
                text = item.title,
                style = AppTextStyles.titleLarge,
            )
            androidx.compose.material.Text(
                text = item.description,
                style = AppTextStyles.subTitleLarge
            )
        }
        // The minimum width keeps right-hand controls aligned across rows (68.dp by default), but
        // a long value text can still make the slot wider.
        Row(
            modifier = Modifier
                .widthIn(min = leftWidth)
                .padding(end = 16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ){
            // ARROW shows only the icon, SWITCH shows only the toggle, and every other type shows
            // the value text followed by the icon.
            when (item.type) {
                SettingsItem.ItemType.ARROW -> {
                    Image(
                        painterResource(R.drawable.aimiwear_ui_arrow),
                        "arrow"
                    )
                }

                SettingsItem.ItemType.SWITCH -> {
                    // When onSwitchChanged is null, the toggle reports nothing and stays at
                    // item.isEnabled.
                    Switch(
                        checked = item.isEnabled,
                        onCheckedChange = { isChecked ->
                            onSwitchChanged?.invoke(item, isChecked)
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.White,
                            checkedTrackColor = Color(0xFF3482FF),
                            uncheckedThumbColor = Color.White,
                            uncheckedTrackColor = Color(0xFFBDBDBD)
                        )
                    )
                }

                else -> {
                    // A null value becomes empty text, so the arrow is still drawn on its own.
                    val value = item.value ?: ""
                    Text(
                        text = value,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                        style = AppTextStyles.valueStyle
                    )
                    // The spacer gives a fixed 10.dp gap between the value text and the arrow
                    // icon.
                    Spacer(Modifier.size(10.dp))
                    Image(
                        painterResource(R.drawable.aimiwear_ui_arrow),
                        "arrow"
                    )
                }
            }
        }
    }

}
