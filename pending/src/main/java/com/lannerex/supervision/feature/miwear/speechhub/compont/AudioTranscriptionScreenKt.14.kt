package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.DialogState
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import theme.Colors
import theme.Dimens

private const val DefaultSpacing = 20
private const val NO_INDEX = -1

/**
 * Needed because currentSpeed reads progressFlow.value directly during composition.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun PlaybackSpeedMenu(
    viewModel: AudioTranscriptionViewModel,
    dialogState: DialogState,
) {
    val speedOptions = viewModel.speedOptions
    // Reading StateFlow.value here does not subscribe, so the check mark shows the speed as it was
    // when this composition ran.
    val currentSpeed = viewModel.progressFlow.value
    // Visibility follows isShowSpeedMenu; outside dismiss, picking a speed and the bottom button
    // all close the sheet by setting it false.
    BottomSheet(
        isVisible = dialogState.isShowSpeedMenu.value,
        onDismiss = { dialogState.isShowSpeedMenu.value = false },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.speedMenuHeight())
                    .padding(vertical = Dimens.menuPadding())
                    .background(
                        color = Colors.menuBackground(),
                        shape = RoundedCornerShape(Dimens.menuCornerRadius())
                    )
            ) {
                Text(
                    text = stringResource(R.string.speed_select_title),
                    fontSize = Dimens.bodyTextSize(),
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    modifier = Modifier.fillMaxWidth()

                )
                Spacer(
                    modifier = Modifier.height(Dimens.titleSpacing())
                )
                speedOptions.forEach { speed ->
                    PlaybackSpeedItem(
                        speed = speed,
                        selected = currentSpeed == speed,
                        onClick = {
                            viewModel.setSpeed(speed)
                            dialogState.isShowSpeedMenu.value = false
                        }
                    )
                }
                Spacer(
                    modifier = Modifier.height(Dimens.menuPadding())
                )
                // This button only closes the sheet and leaves the speed unchanged.
                BottomButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimens.buttonHeight())
                        .padding(horizontal = Dimens.menuPadding()),
                    onClick = {
                        dialogState.isShowSpeedMenu.value = false
                    }
                )
            }
        }
    )
}

@Composable
private fun PlaybackSpeedItem(
    speed: Float,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so the same source outlives recompositions; the clickable and the pressed-state
    // reader must share it for the press highlight to work.
    val interactionSource = remember { MutableInteractionSource() }
    // The check icon is also shown while the row is pressed.
    val selectedState = interactionSource.collectIsPressedAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.itemHorizontalPadding())
            .height(Dimens.speedItemHeight())
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(),
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses Float's default formatting, so 1f shows as "x1.0" and 1.25f as "x1.25".
        Text(
            text = "x$speed",
            fontSize = Dimens.bodyTextSize(),
            fontWeight = FontWeight.W400,
            color = Color.White,
            modifier = Modifier
        )
        Box(
            modifier = Modifier
                .size(Dimens.checkIconSize())
                .align(Alignment.CenterVertically)
        ) {
            Image(
                painter = painterResource(
                    id = if (selected || (selectedState.value)) {
                        R.drawable.ic_selected
                    } else {
                        R.drawable.ic_unselect
                    }
                ),
                contentDescription = null
            )
        }
    }
}
