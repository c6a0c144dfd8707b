/*
 * Compose preview functions that each pair a SubmitButton with one bottom-sheet variant so the
 * sheet can be opened and closed in the preview tool. Every preview keeps a remembered Boolean
 * MutableState: the button's click sets it to true, the sheet receives it as isVisible, and the
 * sheet's trailing lambda sets it back to false. Reading the state inside composition subscribes
 * the preview to it, so each write triggers a recomposition that passes the new visibility down.
 * The private extension properties and update functions only forward to MutableState.value, and
 * the sheet callbacks only print to standard output.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams

/**
 * Shows the single-select sheet with a title, one button and a two-item list, and prints the item
 * reported through onSelect using its toString.
 */
@Preview
@Composable
fun BottomSheetTitleSingleSelectButtonPre() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // remember keeps the same state object across recompositions. Without it, every
        // recomposition would create a fresh false state, so the sheet could never stay shown
        // after the click.
        val showState = remember { mutableStateOf(false) }

        // The label is a fixed literal rather than a string resource, unlike the sheet texts
        // below, so it does not change with locale.
        SubmitButton(
            text = "点击展示",
            modifier = Modifier,
            enable = true,
            onClick = { showState.updateSingleSelectVisible(true) }
        )
        // This is built during composition because stringResource may only be called from a
        // composable. The title and the button text both use the same emptyDefault resource.
        val selectItemParams = SelectItemParams(
            title = stringResource(AppResources.StringIds.emptyDefault),
            button = ButtonParams(
                text = stringResource(AppResources.StringIds.emptyDefault),
                onClick = { println("click") },
            ),
            items = listOf(
                SelectItem.NotifySelectItem(
                    AppResources.StringIds.emptyDefault,
                    false,
                    10
                ),
                SelectItem.NotifySelectItem(
                    AppResources.StringIds.emptyDefault,
                    true,
                    20
                ),
            )
        )
        // The trailing lambda is the component's last parameter. When it is invoked it writes
        // false into showState, and the next recomposition passes isVisible as false.
        BottomSheetTitleSingleSelectButton(
            selectItemParams = selectItemParams,
            isVisible = showState.isSingleSelectVisible,
            onSelect = {
                println(it.toString())
            }) {
            showState.updateSingleSelectVisible(false)
        }
    }
}

/**
 * The getter and setter read and write MutableState.value directly. Because the receiver is any
 * MutableState<Boolean>, this property and its look-alikes below differ only in their names.
 */
private var MutableState<Boolean>.isSingleSelectVisible get() = value
    set(value) {
        this.value = value
    }

/**
 * Assigning through the property goes through the state's setter, which schedules recomposition of
 * every reader of this state.
 */
private fun MutableState<Boolean>.updateSingleSelectVisible(value: Boolean) {
    isSingleSelectVisible = value
}

/**
 * Uses the same open/close wiring as the single-select preview, here for a slider sheet with two
 * buttons, and prints each slider value as it arrives.
 */
@Preview
@Composable
fun BottomSheetTitleSlider2ButtonPre() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Resolved once and reused for the title and both button labels.
        val text = stringResource(AppResources.StringIds.emptyDefault)
        val showState = remember { mutableStateOf(false) }
        SubmitButton(
            text = "点击展示",
            modifier = Modifier,
            enable = true,
            onClick = { showState.updateSlider2Visible(true) }
        )

        // TwoButtonConfig supplies two separate ButtonParams. Each click lambda prints its own
        // tag, so the log shows which button was pressed.
        bottomSheetTitleSlider2Button(
            title = text,
            isVisible = showState.isSlider2Visible,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1Params = ButtonParams(
                    text = text,
                    onClick = { println("click1") },
                ),
                button2Params = ButtonParams(
                    text = text,
                    onClick = { println("click2") },
                ),
            ),
            onSliderChange = { progress ->
                println("onSliderChange $progress")
            }
        ) {
            // Only the flag changes here. The text and the config objects above are rebuilt on
            // each recomposition rather than kept.
            showState.updateSlider2Visible(false)

        }
    }
}

/**
 * Uses the same pass-through over value as isSingleSelectVisible, kept separate for this preview.
 */
private var MutableState<Boolean>.isSlider2Visible get() = value
    set(value) {
        this.value = value
    }

private fun MutableState<Boolean>.updateSlider2Visible(value: Boolean) {
    isSlider2Visible = value
}

/**
 * Shows a sheet with a title, a description and two buttons; the description reuses the same
 * resolved text as the title.
 */
@Preview
@Composable
fun BottomSheetTitleDes2ButtonPre() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val text = stringResource(AppResources.StringIds.emptyDefault)
        val showState = remember { mutableStateOf(false) }
        SubmitButton(
            text = "点击展示",
            modifier = Modifier,
            enable = true,
            onClick = { showState.updateDes2Visible(true) }
        )

        // Only the SubmitButton click and this trailing lambda write to showState, so they are the
        // only things that change isVisible.
        BottomSheetTitleDes2Button(
            title = text,
            description = text,
            isVisible = showState.isDes2Visible,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1Params = ButtonParams(
                    text = text,
                    onClick = { println("click1") },
                ),
                button2Params = ButtonParams(
                    text = text,
                    onClick = { println("click2") },
                ),
            ),
        ) {
            showState.updateDes2Visible(false)
        }
    }
}

private var MutableState<Boolean>.isDes2Visible get() = value
    set(value) {
        this.value = value
    }

private fun MutableState<Boolean>.updateDes2Visible(value: Boolean) {
    isDes2Visible = value
}

/**
 * Unlike the other previews, this Column uses fillMaxSize, so it takes the full incoming
 * constraints instead of wrapping the button.
 */
@Preview
@Composable
fun BottomSheetTitleDes3ButtonPre() {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val text = stringResource(AppResources.StringIds.emptyDefault)
        val showState = remember { mutableStateOf(false) }
        SubmitButton(
            text = "点击展示",
            modifier = Modifier,
            enable = true,
            onClick = { showState.updateDes3Visible(true) }
        )

        // ThreeButtonConfig adds a third ButtonParams, and the three click lambdas print click1,
        // click2 and click3 respectively.
        bottomSheetTitleDes3Button(
            title = text,
            description = text,
            isVisible = showState.isDes3Visible,
            buttonConfig = ButtonConfig.ThreeButtonConfig(
                button1Params = ButtonParams(
                    text = text,
                    onClick = { println("click1") },
                ),
                button2Params = ButtonParams(
                    text = text,
                    onClick = { println("click2") },
                ),
                button3Params = ButtonParams(
                    text = text,
                    onClick = { println("click3") },
                ),
            ),
        ) {
            showState.updateDes3Visible(false)
        }
    }
}

/**
 * Uses the same forwarding to value as the other visibility properties.
 */
private var MutableState<Boolean>.isDes3Visible get() = value
    set(value) {
        this.value = value
    }

private fun MutableState<Boolean>.updateDes3Visible(value: Boolean) {
    isDes3Visible = value
}

/**
 * Has no Pre suffix but is wired the same way, and adds an imageRes drawable alongside the title,
 * description and two buttons.
 */
@Preview
@Composable
fun BottomSheetTitleDesImageButton2() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val text = stringResource(AppResources.StringIds.emptyDefault)
        val showState = remember { mutableStateOf(false) }
        SubmitButton(
            text = "点击展示",
            modifier = Modifier,
            enable = true,
            onClick = { showState.updateImageButton2Visible(true) }
        )
        // imageRes passes the app_icon drawable id, so this preview depends on that resource being
        // present in the build.
        bottomSheetTitleDesImageButton2(
            title = text,
            description = text,
            imageRes = AppResources.DrawableIds.app_icon,
            isVisible = showState.isImageButton2Visible,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1Params = ButtonParams(
                    text = text,
                    onClick = { println("click1") },
                ),
                button2Params = ButtonParams(
                    text = text,
                    onClick = { println("click2") },
                ),
            ),
        ) {
            showState.updateImageButton2Visible(false)
        }
    }
}

private var MutableState<Boolean>.isImageButton2Visible get() = value
    set(value) {
        this.value = value
    }

/**
 * updateImageButton2Visible is the only writer this preview uses, called from both the button's
 * onClick and the sheet's trailing lambda.
 */
private fun MutableState<Boolean>.updateImageButton2Visible(value: Boolean) {
    isImageButton2Visible = value
}
