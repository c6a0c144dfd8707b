/*
 * Draws the bottom action bar of a detection screen, choosing its buttons from the current test
 * state. Before a test runs it shows one start button wired to onStartTest; otherwise it shows a
 * fail and a success button that both report through onSubmit, passing false or true.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton

/**
 * needStartTest defaults to true; a caller passing false gets the fail and success pair even while
 * the state is still NoTestState.
 */
@Composable
internal fun DetectionBottomBtns(
    modifier: Modifier,
    testState: TestState,
    needStartTest: Boolean = true,
    onStartTest: () -> Unit,
    onSubmit: (Boolean) -> Unit,
) {
    // Only the start button is shown while no test has run yet and starting one is wanted
    if (testState is TestState.NoTestState && needStartTest) {
        Row(
            modifier = modifier.padding(start = SizeTokens.dpSize41, end = SizeTokens.dpSize41, bottom = SizeTokens.dpSize41),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // As the only child, weight(1f) stretches this button across the padded row width.
            SubmitButton(
                text = stringResource(DetectionResources.StringRes2.libs_start_detection),
                modifier = Modifier.weight(1f),
                enable = true,
                textColor = ColorPalette.palette09,
                onClick = onStartTest
            )

        }
    } else {
        // Reached for any state other than NoTestState, or for NoTestState when needStartTest is
        // false.
        Row(
            modifier = modifier.padding(start = SizeTokens.dpSize41, end = SizeTokens.dpSize41, bottom = SizeTokens.dpSize41),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons take weight(1f) for equal halves, and this end padding plus the success
            // button's start padding form the gap between them. The fail button is always enabled.
            SubmitButton(
                text = stringResource(DetectionResources.StringRes2.libs_detection_failed),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = SizeTokens.dpSize792),
                enable = true,
                textColor = ColorPalette.palette19,
                enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                disableColors = listOf(ColorPalette.palette32, ColorPalette.palette32),
                onClick = { onSubmit(false) }
            )

            // Only this button can be disabled: it is enabled when testState.isPassEnable()
            // returns true, and otherwise uses disableColors.
            SubmitButton(
                text = stringResource(DetectionResources.StringRes2.libs_detection_success),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = SizeTokens.dpSize792),
                textColor = ColorPalette.palette19,
                enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                disableColors = listOf(ColorPalette.palette32, ColorPalette.palette32),
                enable = testState.isPassEnable(),
                onClick = { onSubmit(true) }
            )
        }
    }
}
