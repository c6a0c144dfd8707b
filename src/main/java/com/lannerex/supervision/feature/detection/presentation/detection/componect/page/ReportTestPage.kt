/*
 * Renders a detection report screen: a subtitle, a scrolling list with one row per DetectionPage
 * showing its name and a result label, and a submit button pinned to the bottom. ReportTestPage
 * lays these out in one ConstraintLayout and passes each list entry to ListItem. ListItem reads
 * the entry's current testState value to choose the label text and colour. Pressing the button
 * only forwards to the onSumbit callback given by the caller.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton

/**
 * Suppresses the lint warning about reading a StateFlow value during composition, since
 * testState.value is read directly in both when blocks below.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun ListItem(item: DetectionPage) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize862)
    ) {
        val (title, result) = createRefs()
        Text(
            text = stringResource(id = item.strRes),
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                top.linkTo(parent.top)
                // Linking both top and bottom to the parent centres the title vertically within
                // the fixed-height row.
                bottom.linkTo(parent.bottom)
            },
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500
            )
        )
        // The label text and its colour come from two separate whens over the same state.
        // PassState gives the passed label, FailState gives the not-passed label, and any other
        // state falls to the untested label.
        Text(
            text = when (item.testState.value) {
                is TestState.PassState -> "通过"
                is TestState.FailState -> "未通过"
                else -> "未检测"
            },
            modifier = Modifier.constrainAs(result) {
                end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                // Tying the result to the title's top and bottom keeps it on the same line as the
                // title, at the opposite end of the row.
                top.linkTo(title.top)
                bottom.linkTo(title.bottom)
            },
            style = TextStyle(
                color = when (item.testState.value) {
                    is TestState.PassState -> ColorPalette.palette35
                    is TestState.FailState -> ColorPalette.palette01
                    else -> ColorPalette.palette24
                },
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400
            )
        )
    }
}

@Composable
fun ReportTestPage(subTitle: String, testItems: List<DetectionPage>, onSumbit: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        val (title, list, submit) = createRefs()
        Text(
            text = subTitle,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                top.linkTo(parent.top)
            },
            style = TextStyle(
                color = ColorPalette.palette27,
                fontSize = SizeTokens.fontSize12
            )
        )
        LazyColumn(
            modifier = Modifier.constrainAs(list) {
                start.linkTo(parent.start)
                top.linkTo(title.bottom, margin = SizeTokens.dpSize20)
                end.linkTo(parent.end)
                bottom.linkTo(submit.top, margin = SizeTokens.dpSize20)
                // fillToConstraints gives the list exactly the height left between the subtitle
                // and the button, so a long list scrolls instead of pushing the button off screen.
                height = Dimension.fillToConstraints
            }
        ) {
            // Adds one ListItem per entry, in list order; an empty list leaves the space between
            // subtitle and button blank.
            items(testItems) {
                ListItem(it)
            }
        }

        SubmitButton(
            text = stringResource(id = DetectionResources.stringRes.libs_detection_submit_report),
            modifier = Modifier
                .constrainAs(submit) {
                    start.linkTo(parent.start, margin = SizeTokens.dpSize41)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize41)
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize20)
                    // The button's width stretches to fill the span between the two side margins.
                    width = Dimension.fillToConstraints
                }
                .padding(end = SizeTokens.dpSize792),
            enable = true,
            enableColors = listOf(ColorPalette.palette09, ColorPalette.palette09)
        ) {
            // Submitting does nothing here beyond calling the caller's callback, and the button is
            // always enabled.
            onSumbit()
        }
    }
}
