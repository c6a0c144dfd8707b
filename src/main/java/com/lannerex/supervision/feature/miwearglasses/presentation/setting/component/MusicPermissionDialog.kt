/*
 * Shows a bottom sheet that asks about a music permission, with a title, a description and two
 * buttons side by side for cancelling or confirming. The function keeps no state of its own and
 * always asks the sheet to be visible. The caller therefore decides when the dialog appears by
 * composing it or not. It learns the user's choice only through the two callbacks, which are the
 * only ways out of the sheet here.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp16W500

import app.theme.ColorPalette
import app.theme.cancelButtonEnabled
import app.theme.cancelButtonDisabled
import app.theme.SizeTokens

import kotlin.collections.listOf

/**
 * cancelClick and sureClick are called only from the button click handlers, and nothing here hides
 * the sheet afterwards, so the caller must stop composing it.
 */
@Composable
fun MusicPermissionDialog(
    cancelClick: () -> Unit,
    sureClick: () -> Unit
){

    // onDismiss is an empty lambda, so a dismiss request from the sheet changes nothing and the
    // sheet stays until the caller removes it.
    BottomSheet(
        visible = true,
        onDismiss = {}
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            titleTextSp16W500(
                text = stringResource(id = AppResources.StringIds.music_permission_dialog_title),
                modifier = Modifier
                    .padding(
                        start = SizeTokens.dpSize18,
                        top = SizeTokens.dpSize41,
                        end =  SizeTokens.dpSize18
                    )
            )

            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))

            // The description fills the width between equal start and end insets and is
            // start-aligned, so wrapped lines share one left edge.
            Text(
                text = stringResource(id = AppResources.StringIds.music_permission_dialog_describe),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SizeTokens.dpSize28,
                        end = SizeTokens.dpSize28
                    ),
                color = ColorPalette.palette19,
                style = TextStyle(
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start
                )
            )

            Row(
                modifier = Modifier
                    .padding(
                        top = SizeTokens.dpSize60,
                        bottom = SizeTokens.dpSize28
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // Both entries in each colour list are the same colour. Because enable is fixed to
                // true, the disabled colours never show here.
                SubmitButton(
                    text = stringResource(id = AppResources.StringIds.libs_cancel),
                    modifier = Modifier
                        .weight(1F)
                        .padding(
                            start = SizeTokens.dpSize28,
                            end = SizeTokens.dpSize792
                        ),
                    enable = true,
                    enableColors = listOf(ColorPalette.cancelButtonEnabled, ColorPalette.cancelButtonEnabled),
                    disableColors = listOf(ColorPalette.cancelButtonDisabled, ColorPalette.cancelButtonDisabled)
                ) {
                    cancelClick()
                }

                // Both buttons have weight 1F and mirrored padding tokens, so they get equal
                // width. The two inner paddings together form the gap between them. This button
                // passes no colour lists, so SubmitButton's default colours apply.
                SubmitButton(
                    text = stringResource(id = AppResources.StringIds.libs_sure),
                    modifier = Modifier
                        .weight(1F)
                        .padding(
                            start = SizeTokens.dpSize792,
                            end = SizeTokens.dpSize28
                        ),
                    enable = true
                ) {
                    sureClick()
                }
            }
        }

    }

}
