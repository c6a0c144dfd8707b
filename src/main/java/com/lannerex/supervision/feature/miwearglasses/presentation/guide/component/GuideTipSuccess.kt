/*
 * Shows a white card reading the "successful" string, fading it in, and calls onSuccess once, 1500
 * ms after the card first enters composition.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lannerex.supervision.feature.miwearglasses.R
import kotlinx.coroutines.delay
import timber.log.Timber

@Composable
fun GuideTipSuccess(
    modifier: Modifier,
    onSuccess: () -> Unit
) {
    // Starts false so that AnimatedVisibility sees a change from false to true and plays the
    // fade-in, rather than showing the card at once.
    var isVisible by remember { mutableStateOf(false) }
    // The Unit key runs this once per entry into composition; if the card leaves composition
    // within 1500 ms, the coroutine is cancelled and onSuccess is not called.
    LaunchedEffect(Unit) {
        isVisible = true
        Timber.tag("USAGE_GUIDE").d("show success view isVisible:$isVisible")
        delay(1500L)
        // Nothing here sets isVisible back to false.
        onSuccess()
    }
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Modifier order matters here: the white background comes after the shadow, so it draws
        // inside its 20dp rounded shape, and the last padding leaves 40dp left/right and 20dp
        // top/bottom around the text.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .clip(RoundedCornerShape(8.dp))
                .padding(8.dp)
                .shadow(2.dp, shape = RoundedCornerShape(20.dp))
                .background(Color.White)
                .padding(40.dp, 20.dp)
        ) {
            Text(
                text = stringResource(id = R.string.successful),
                style = TextStyle(
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontSize = 20.sp
                )
            )
        }
    }

}
