/*
 * Shows a one-button bottom sheet whose title, details and button text come from the
 * afterSaleBluetoothError string resources; the caller decides when it shows through visible.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDesOneButton
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams

@Composable
fun DisconnectedDialog(
    visible: Boolean,
    onExit: () -> Unit
) {
    // Dismissing the sheet any other way runs an empty callback, so the exit button, which
    // forwards to onExit, is the only way out; hiding the sheet is left to the caller.
    BottomSheetTitleDesOneButton(
        title = stringResource(id = AudioGlassesResources.StringIds.afterSaleBluetoothError),
        des = stringResource(id = AudioGlassesResources.StringIds.afterSaleBluetoothErrorDetails),
        visible = visible,
        buttonConfig = ButtonConfig.OneButtonConfig(
            button = ButtonParams(
                text = stringResource(id = AudioGlassesResources.StringIds.afterSaleBluetoothErrorExit),
                onClick = { onExit() }
            ),
        ),
        onDismiss = {}
    )
}
