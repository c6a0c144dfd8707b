/*
 * Renders a titled settings group: a heading, then a white rounded card holding one SettingItemUI
 * row per list entry, with clicks and switch changes passed back to the caller.
 */
package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.xiaomi.ai.internal.model.SettingsItem
import com.xiaomi.aimiwear_ui.ui.theme.AppTextStyles

@Composable
fun SettingsGroupUI(
    groupTitle: String,
    list: List<SettingsItem>,
    onItemClick: (SettingsItem) -> Unit,
    onSwitchChanged: ((SettingsItem, Boolean) -> Unit)? = null
) {
    Text(
        text = groupTitle,
        modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp),
        style = AppTextStyles.titleMenu
    )
    // Padding comes before clip and background, so the white card is inset 12dp on each side.
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
    ) {
        list.forEach {
            // Each row always gets a non-null lambda, and without onSwitchChanged the safe call
            // drops toggles silently.
            SettingItemUI(it, onItemClick = onItemClick, onSwitchChanged = { item, checked ->
                onSwitchChanged?.invoke(item, checked)
            })
        }
    }

}
