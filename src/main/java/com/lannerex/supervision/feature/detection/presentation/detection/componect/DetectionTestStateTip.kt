/*
 * Shows one line of status text for a detection test, choosing both the wording and the colour
 * from the current TestState. The caller supplies four strings, one per state, and the text sits
 * in a Row with equal start and end padding. Pass and fail each get their own colour, while not
 * tested and testing share a third.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun DetectionTestStateTip(
    modifier: Modifier,
    testState: TestState,
    noTestTip: String,
    testingTip: String,
    testFailTip: String,
    testPassTip: String,
) {
    Row(
        modifier = modifier.padding(start = SizeTokens.dpSize41, end = SizeTokens.dpSize41),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // This when lists all four states without an else, so any new TestState subtype stops this
        // from compiling until it is given a tip.
        val text = when (testState) {
            is TestState.NoTestState -> {
                noTestTip
            }

            is TestState.TestingState -> {
                testingTip
            }

            is TestState.FailState -> {
                testFailTip
            }

            is TestState.PassState -> {
                testPassTip
            }
        }
        val textColor = when (testState) {
            is TestState.PassState -> {
                ColorPalette.palette46
            }

            is TestState.FailState -> ColorPalette.palette101
            else -> ColorPalette.palette105
        }
        val textStyle = TextStyle(
            color = textColor,
            fontSize = SizeTokens.dpSize251,
            fontWeight = FontWeight.W500,
        )
        Text(text, modifier = Modifier, style = textStyle)
    }
}
