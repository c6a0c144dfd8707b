package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.helper.TranslateHelper

private const val debounceMillis = 500L

@Composable
fun RecordTranslateError(modifier: Modifier, errorState: MutableState<Pair<Int, Boolean>>, onRetry: () -> Unit) {
    Column(
        modifier = modifier.background(ColorPalette.palette09)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Card background, also used as the retry button's text color
        val color = if (errorState.value.second) ColorPalette.palette44 else ColorPalette.palette01
        ConstraintLayout (
            modifier = modifier.fillMaxWidth()
                .wrapContentHeight()
                .padding(SizeTokens.dpSize20)
                .background(
                    color = color,
                    RoundedCornerShape(SizeTokens.dpSize16)
                )
        ) {
            val (titleRef, messageRef, buttonRef) = createRefs()

            // Title and message string resources for the current error; 0 when there are none
            val strings = TranslateHelper.getRecordEventStrings(errorState.value.first, errorState.value.second)
            // A null result from getRecordEventStrings maps both ids to 0, so the card shows no
            // title or message.
            val titleRes = strings?.first ?: 0
            val messageRes = strings?.second ?: 0
            // stringResource throws for id 0, so a missing title resource renders as an empty
            // string instead.
            val title = if (titleRes > 0) stringResource(titleRes) else ""
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Start
                )
            )
            // Same guard as the title: id 0 gives an empty message.
            val message = if (messageRes > 0) stringResource(messageRes) else ""
            Text(
                text = message,
                modifier = Modifier.constrainAs(messageRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                    // The message is constrained between the parent start and the retry button's
                    // start.
                    end.linkTo(buttonRef.start)
                },
                style = TextStyle(
                    color = ColorPalette.palette30,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start
                )
            )
            Box(
                modifier = Modifier.constrainAs(buttonRef) {
                    // Top and bottom both link to the parent, which centres the button vertically
                    // on the card's right edge.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                    .clip(RoundedCornerShape(SizeTokens.dpSize66))
                    .background(
                        color = ColorPalette.palette19,
                        RoundedCornerShape(SizeTokens.dpSize66)
                    )
                    .clickDebounce(debounceMillis * 2) {
                        // The retry click is debounced with debounceMillis * 2 = 1000 ms, so a
                        // quick double tap gives one onRetry call.
                        onRetry()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(R.string.action_continu),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(
                        color = color,
                        fontSize = SizeTokens.fontSize13,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Start
                    )
                )
            }
        }
    }
}
