/*
 * Shows a bottom sheet where the user picks one item from a list, with a title, a cancel button
 * and an optional confirm button. BottomSheetSingleSelect lays out the sheet and hands the items
 * and callbacks to SingleSelectList. SingleSelectList keeps the chosen index in remembered state
 * and also writes the isSelected flag back onto the SelectItem objects. A tap on another row is
 * accepted only when checkItemSelectedBefore returns true, and only then is onItemSelected called
 * with the item and its index.
 */
package com.lannerex.supervision.library.base.basecommon.compose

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
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Composable
fun BottomSheetSingleSelect(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int = 0,
    @StringRes cancelRes: Int = 0,
    @StringRes confirmRes: Int = 0,
    items: List<SelectItem>,
    visible: Boolean,
    checkItemSelectedBefore: () -> Boolean = { true },
    onItemSelected: (SelectItem, Int) -> Unit,
    onDismiss: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
    onCancel: () -> Unit = { }
) {
    // The nullable onDismiss is wrapped so that passing null gives the dialog a callback that does
    // nothing.
    BaseBottomSheetDialog(
        visible = visible, onDismiss = { onDismiss?.invoke() }
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DialogTitle(
                titleRes, modifier = Modifier
                    .padding(
                        start = SizeTokens.dpSize18,
                        top = SizeTokens.dpSize23,
                        end = SizeTokens.dpSize18
                    )
            )
            Spacer(Modifier.height(SizeTokens.dpSize262))
            SingleSelectList(
                items = items,
                onItemSelected = onItemSelected,
                checkItemSelectedBefore = checkItemSelectedBefore,
                textStyle = TextStyle(
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W500,
                    color = ColorPalette.palette76,
                    lineHeight = SizeTokens.fontSize20
                )
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SizeTokens.dpSize23,
                        top = SizeTokens.dpSize23,
                        end = SizeTokens.dpSize23,
                        bottom = SizeTokens.dpSize45
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                ButtonCancel(
                    modifier = Modifier.weight(1f),
                    titleRes = cancelRes, onClick = onCancel
                )
                // The spacer and confirm button appear only when onConfirm is non-null; otherwise
                // the cancel button is the only weighted child and takes the whole row width.
                onConfirm?.let {
                    Spacer(Modifier.width(SizeTokens.dpSize122))
                    ButtonSubmit(
                        modifier = Modifier.weight(1f),
                        titleRes = confirmRes, onClick = it
                    )
                }
            }
        }
    }
}


@Composable
fun SingleSelectList(
    items: List<SelectItem>,
    onItemSelected: (SelectItem, Int) -> Unit,
    checkItemSelectedBefore: () -> Boolean,
    textStyle: TextStyle,
    selectIcon: Int = AppResources.Drawable2.ic_selected_radio,
    unSelectIcon: Int = AppResources.Drawable2.ic_unselected_radio
) {
    // The initial index is read once from the items' isSelected flags, and remember has no key, so
    // a later change to items does not reset it. If no item is flagged, indexOfFirst returns -1
    // and every row shows the unselected icon; if items at 1 and 3 are both flagged, only index 1
    // is shown as selected.
    val selectedStateIndex = remember {
        mutableStateOf(items.indexOfFirst { it.isSelected })
    }
    items.forEachIndexed { index, item ->
        val selectedImage = if (index == selectedStateIndex.value) selectIcon
        else unSelectIcon

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize873)
                .clickable {
                    // Tapping the row that is already selected does nothing: the gate is not
                    // checked and no callback fires.
                    if (selectedStateIndex.value == index) return@clickable
                    // The gate is checked on every tap of a different row; when it returns false,
                    // the index and all flags stay as they were.
                    if (checkItemSelectedBefore()) {
                        // Updating the state triggers recomposition so the icons move to the
                        // tapped row.
                        selectedStateIndex.value = index
                        // Clearing every flag before setting the tapped one leaves exactly one
                        // flagged item after each accepted tap, even if several were flagged at
                        // the start.
                        items.forEach { it.isSelected = false }
                        item.isSelected = true
                        // The callback runs after the flags change, so it already sees the new
                        // selection on the items.
                        onItemSelected(item, index)
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(SizeTokens.dpSize28))
            IconTitleText(
                titleStr = item.nameStr,
                modifier = Modifier.weight(1f),
                textStyle = textStyle
            )
            // The icon follows selectedStateIndex, not item.isSelected.
            Image(
                painter = painterResource(selectedImage),
                contentDescription = "selectedImage",
                modifier = Modifier.size(SizeTokens.dpSize183)
            )
            Spacer(Modifier.width(SizeTokens.dpSize28))
        }
    }
}
