/*
 * Shows an empty-state placeholder, an image above a message, both loaded from resource ids that
 * have defaults, plus a preview that renders it with those defaults.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.AppResources

/**
 * The caller's modifier is kept and fillMaxWidth is appended to it. Centering is applied across
 * the width, and vertically only when the caller gives the column more height than its content.
 */
@Composable
fun EmptyScreen(
    modifier: Modifier = Modifier,
    @StringRes messageResId: Int = AppResources.StringIds.emptyDefault,
    @DrawableRes imageResId: Int=AppResources.Drawable2.ic_empty_folder
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description stays the same fixed string whichever imageResId is passed.
        Image(
            painter = painterResource(id = imageResId),
            contentDescription = "Empty State",
            modifier = Modifier.size(SizeTokens.dpSize100_2)
        )

        Spacer(modifier = Modifier.height(SizeTokens.dpSize12))

        // The colour is fixed to white whatever the theme, so the background behind this
        // composable decides whether the text can be read.
        Text(
            text = stringResource(id = messageResId),
            color = Color.White,
            fontSize = SizeTokens.fontSize14,
            fontWeight = FontWeight.Normal
        )
    }
}

@Preview
@Composable
fun EmptyScreenPre() {
    BoxPreview {
        // No arguments are passed, so the preview shows the default message and folder image.
        EmptyScreen()
    }
}
