package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ColorPalette
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton

/** The button that opens the form for a network the glasses have not been given yet. */
@Composable
internal fun NewNetworkButton(modifier: Modifier, onClick: () -> Unit) {
    SubmitButton(
        text = stringResource(R.string.live2_join_new_network),
        modifier = modifier,
        enableColors = listOf(ColorPalette.palette09, ColorPalette.palette09),
    ) {
        onClick()
    }
}
