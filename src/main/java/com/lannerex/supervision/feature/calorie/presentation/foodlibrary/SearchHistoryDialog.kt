/*
 * Shows a full-size bottom sheet asking the user to confirm a deletion. The sheet is visible only
 * while the view model's searchHistoryDialogState emits true. All three ways out (dismiss, cancel
 * and confirm) write visibility back through setSearchHistoryDialogVisible(false), so the sheet
 * closes once the view model publishes the new value. Only the confirm button also changes data,
 * by calling clearFavoriteFoods().
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp17W500

import app.theme.ColorPalette
import app.theme.SizeTokens

import res.R2

/**
 * Bottom sheet asking the user to confirm deleting the food search history.
 */
@Composable
fun SearchHistoryDialog(viewModel: FoodAddViewModel) {
    // collectAsState() with no initial value works on a StateFlow; reading showDialog.value below
    // makes this composable recompose whenever visibility changes.
    val showDialog = viewModel.searchHistoryDialogState().collectAsState()
    // The controller can be null, which is why hide() is called with ?. below.
    val keyboardController = LocalSoftwareKeyboardController.current
    BottomSheet(
        modifier = Modifier.fillMaxSize(),
        visible = showDialog.value,
        onDismiss = {
            viewModel.setSearchHistoryDialogVisible(false)
        }
    ) {
        // This runs inside the content lambda, so the keyboard is asked to hide on every
        // composition of the sheet's content, not just once.
        keyboardController?.hide()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            titleTextSp17W500(
                text = stringResource(R2.string.food_search_history_delete_dialog_title),
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize28,
                    top = SizeTokens.dpSize28,
                    end = SizeTokens.dpSize28
                )
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
            Text(
                text = stringResource(R2.string.food_search_history_delete_dialog_desc),
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize41,
                    top = SizeTokens.dpSize28,
                    end = SizeTokens.dpSize41
                ),
                color = ColorPalette.palette27,
                style = TextStyle(
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize60))
            Row(
                modifier = Modifier.padding(top = SizeTokens.dpSize28, bottom = SizeTokens.dpSize28),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each list repeats one colour twice, so SubmitButton gets a single shade for both
                // entries. Because enable is fixed to true, the enableColors list is the one in
                // effect.
                val cancel = listOf(ColorPalette.palette31,ColorPalette.palette31)
                val cancelBg = listOf(ColorPalette.palette32,ColorPalette.palette32)

                // Both buttons use weight(1f), so they split the row width equally. The dpSize792
                // inner paddings form the gap between them and are taken out of each half.
                SubmitButton(
                    text = stringResource(R2.string.cancel),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.dpSize28, end = SizeTokens.dpSize792),
                    enable = true,
                    enableColors = cancel,
                    disableColors = cancelBg,
                    onClick = {
                        viewModel.setSearchHistoryDialogVisible(false)
                    }
                )

                // The confirm action hides the sheet first and then calls clearFavoriteFoods().
                // Cancel and dismiss only hide the sheet.
                SubmitButton(
                    text = stringResource(R2.string.sure),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.dpSize792, end = SizeTokens.dpSize28),
                    enable = true,
                    textColor = ColorPalette.palette09,
                    onClick = {
                        viewModel.setSearchHistoryDialogVisible(false)
                        viewModel.clearFavoriteFoods()
                    }
                )
            }
        }

    }
}
