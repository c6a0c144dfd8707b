/*
 * Draws a screen header: a 56 dp row with a back button, plus a centred single-line title unless a
 * big title is requested. With showBigTitle, the row keeps only the back button and the title
 * appears below it in the larger headline style. The back button stays clickable even when its
 * icon is hidden.
 */
package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.xiaomi.aimiwear_ui.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.xiaomi.aimiwear_ui.ui.theme.AppTextStyles

/**
 * The back arrow drawable at a fixed 26 dp, placed inside the 40 dp button.
 */
val backIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.aimiwear_ui_back),
        contentDescription = "back",
        modifier = Modifier.size(26.dp)
    )
}

@Composable
fun TopBar(
    title: String,
    showBigTitle: Boolean = false,
    isShowExitIcon: Boolean = true,
    onBackClick: () -> Unit
){
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .height(56.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When isShowExitIcon is false the button is empty but still occupies 40 dp and still
            // calls onBackClick.
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.size(40.dp)
            ) {
                if (isShowExitIcon) backIcon()
            }
            if (!showBigTitle) {
                // The title gets half the row width. With SpaceBetween it sits between two 40 dp
                // ends, so it stays centred.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(0.5f),
                    style = AppTextStyles.headlineMedium,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Mirrors the 40 dp back button on the right. Without it, SpaceBetween would push
                // the title to the right edge.
                Spacer(modifier = Modifier.size(40.dp))
            }
        }
        if (showBigTitle) {
            // The big title goes below the row, indented 6 dp, with 28 dp of end padding reserved.
            Text(
                text = title,
                modifier = Modifier.padding(start = 6.dp, top = 4.dp, end = 28.dp, bottom = 10.dp),
                style = AppTextStyles.headlineLarge
            )
        }
    }
}

@Preview
@Composable
fun TopBarPreview() {
    // Preview of the compact layout with the settings title inline and the back icon shown.
    TopBar(
        title = stringResource(R.string.settings_title),
        showBigTitle = false,
        onBackClick = {})
}
