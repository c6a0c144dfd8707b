package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * One settings row: the title on the left, the current status on the right; the whole row is
 * clickable.
 */
@Composable
fun SettingItem(title: String, status: String, click: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { click() }.padding(16.dp, 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, color = Color.White, modifier = Modifier.weight(1f))
        Text(text = status, color = Color.Gray)
    }
}
