package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams

private val sheetRatio = 1.4883721f

@Composable
fun BottomSheetTitleDesOneButton(
    title: String? = null,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.OneButtonConfig,
    onDismiss: (() -> Unit)? = null
) {
    // The nullable callback is wrapped so a missing handler becomes a no-op.
    BottomSheet(
        visible = visible,
        onDismiss = { onDismiss?.invoke() }
    ) {
        // The minimum height keeps the sheet from collapsing when title and description are both
        // absent.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = SizeTokens.sheetMinHeight)
        ) {
            val (titleRef, desRef, buttonRef) = createRefs()

            // Title and description are optional; each is composed only when non-null.
            title?.let { str ->
                SheetTitle(
                    str,
                    Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
                )
            }
            des?.let { str ->
                SheetDescription(
                    str,
                    Modifier.constrainAs(desRef) {
                        top.linkTo(titleRef.bottom)
                        centerHorizontallyTo(parent)
                    }
                )
            }

            // Unlike the sheet, the button receives the raw nullable dismiss callback.
            BottomSheetButton.OneButton(
                config = buttonConfig,
                dismiss = onDismiss,
                modifier = Modifier.constrainAs(buttonRef) {
                    top.linkTo(desRef.bottom)
                    bottom.linkTo(parent.bottom)
                    centerHorizontallyTo(parent)
                }
            )
        }
    }
}

@Composable
fun BottomSheetTitleListButton(
    selectItemParams: SelectItemParams,
    visible: Boolean = false,
    onItemSelected: (SelectItem) -> Unit,
    onDismiss: (() -> Unit)? = null
) {
    BottomSheet(
        visible = visible,
        onDismiss = { onDismiss?.invoke() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SheetTitle(
                selectItemParams.title,
                Modifier.padding(
                    start = SizeTokens.horizontalPadding,
                    top = SizeTokens.titleTopPadding,
                    end = SizeTokens.horizontalPadding
                )
            )
            // Computed once so the spacers before and after the list agree on whether a
            // description is shown.
            val hasDescription = selectItemParams.description != null
            if (hasDescription) {
                Spacer(modifier = Modifier.height(SizeTokens.smallSpacing))
                // The non-null assertion relies on the check just above.
                SheetDescription(selectItemParams.description!!, Modifier)
                Spacer(modifier = Modifier.height(SizeTokens.titleTopPadding))
            } else {
                // Without a description, a single medium gap separates title and list instead of
                // the small-plus-title-padding pair.
                Spacer(modifier = Modifier.height(SizeTokens.mediumSpacing))
            }
            showSheetTitleList(selectItemParams.items, selectItemParams.itemHeight, onItemSelected)
            // The extra gap below the list only appears when a description was shown, matching the
            // taller header.
            if (hasDescription) {
                Spacer(modifier = Modifier.height(SizeTokens.horizontalPadding))
            }
            // A click dismisses the sheet first, then runs the button's block; either callback may
            // be null and is then skipped.
            GradientButton(
                text = selectItemParams.button.text,
                modifier = Modifier.padding(
                    start = SizeTokens.buttonPadding,
                    top = SizeTokens.buttonPadding,
                    end = SizeTokens.buttonPadding,
                    bottom = SizeTokens.buttonPadding
                ),
                enabled = true,
                textColor = selectItemParams.button.textColor,
                colors = listOf(ColorPalette.primaryButtonColor, ColorPalette.primaryButtonColor),
                pressedColors = listOf(ColorPalette.secondaryButtonColor, ColorPalette.secondaryButtonColor),
                onClick = {
                    onDismiss?.invoke()
                    selectItemParams.button.block?.invoke()
                }
            )
        }
    }
}
