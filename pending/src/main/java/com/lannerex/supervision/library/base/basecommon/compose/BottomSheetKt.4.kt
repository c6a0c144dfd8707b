package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams

private const val sheetRatio = 1.4883721f

@Composable
fun BottomSheetTitleSingleSelectButton(
    selectItemParams: SelectItemParams,
    visible: Boolean = false,
    checkItemSelectedBefore: () -> Boolean = { false }, // 用于判断当前item是否为被选中
    onItemSelected: (SelectItem) -> Unit,
    onDismiss: (() -> Unit)? = null,
) {
    BottomSheet(visible = visible, onDismiss = {
        onDismiss?.invoke()
    }) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            titleTextSp17W500(
                text = selectItemParams.title, modifier = Modifier.padding(
                    start = SizeTokens.dpSize18, top = SizeTokens.dpSize41, end = SizeTokens.dpSize18, bottom = 0.dp
                )
            )
            val tip = selectItemParams.description
            // The description block is optional. With a tip, the description gets a dpSize122 gap
            // above it, and an extra dpSize18 gap goes below the list.
            if (tip != null) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
                descriptionText(
                    text = tip,
                    modifier = Modifier
                )
                Spacer(modifier = Modifier.height(SizeTokens.dpSize262))
            } else {
                // Both branches end with the same dpSize262 gap, so the list always starts the
                // same distance below the last text shown.
                Spacer(modifier = Modifier.height(SizeTokens.dpSize262))
            }
            // Selection is reported only through onItemSelected from the list. The sheet does not
            // close itself when an item is picked.
            showSingleSelectList(
                items = selectItemParams.items,
                itemHeight = selectItemParams.itemHeight,
                onItemSelected = onItemSelected,
                checkItemSelectedBefore = checkItemSelectedBefore
            )
            if (tip != null) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize18))
            }

            val buttonText = selectItemParams.button.text
            val buttonTextColor = selectItemParams.button.textColor
            val buttonLightColors = listOf(
                ColorPalette.palette31, ColorPalette.palette31
            )
            val buttonDarkColors = listOf(
                ColorPalette.palette32, ColorPalette.palette32
            )
            // The button is always enabled and only calls onDismiss. It reports no selection, and
            // does nothing when onDismiss is null.
            SubmitButton(
                text = buttonText,
                modifier = Modifier.padding(SizeTokens.dpSize28),
                enabled = true,
                textColor = buttonTextColor,
                lightColors = buttonLightColors,
                darkColors = buttonDarkColors,
                onClick = {
                    onDismiss?.invoke()
                }
            )
        }
    }
}
