/*
 * Shows a single-choice list in a bottom sheet, with the title from the params on top, the items
 * in between and a button at the bottom. Every way out of the sheet ends in onDismiss, and the
 * dialog also receives it for its own dismissal. This means the caller is told of each close,
 * whether it came from a choice, the button or the dialog itself.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams

/**
 * Bottom sheet listing selectItemParams.items under its title, shown while show is true. Choosing
 * an item calls onClickConfirm with it and then onDismiss; the sheet's button calls its own
 * onClick and then onDismiss.
 */
@Composable
fun SelectListBottomSheet(
    selectItemParams: SelectItemParams,
    show: Boolean,
    onClickConfirm: (SelectItem) -> Unit,
    onDismiss: () -> Unit,
) {
    BaseBottomSheetDialog(visible = show, onDismiss = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth()) {
            DialogTitle(
                titleStr = selectItemParams.title,
                modifier = Modifier.padding(start = SizeTokens.dpSize18, top = SizeTokens.dpSize23, end = SizeTokens.dpSize18)
            )
            // The second argument of onItemSelected is dropped. The chosen item goes to
            // onClickConfirm before onDismiss, so the caller has the choice before it learns the
            // sheet closed.
            SingleSelectList(
                items = selectItemParams.items,
                onItemSelected = { item, _ ->
                    onClickConfirm(item)
                    onDismiss()
                },
                checkItemSelectedBefore = { true },
                textStyle = TextStyle(fontSize = SizeTokens.fontSize14, fontWeight = FontWeight.W500, color = ColorPalette.palette76),
            )
            SubmitButton(
                text = selectItemParams.button.text,
                modifier = Modifier.fillMaxWidth().padding(SizeTokens.dpSize23),
                enableColors = selectItemParams.button.enableColors,
                textColor = selectItemParams.button.textColor,
            ) {
                // The button's onClick may be null, and then a tap only closes the sheet.
                selectItemParams.button.onClick?.invoke()
                onDismiss()
            }
        }
    }
}
