/*
 * Shows a bottom sheet where the user picks a source and a target language and chooses which
 * speaker role the language list is editing. LanguageChoosePop keeps working copies of both
 * languages and passes them as MutableState to the title row and the list, which change them in
 * place. speakRole decides which copy the list edits: Primary edits the source and Secondary edits
 * the target. Only the confirm button hands the copies to onConfirm. Cancel or dismiss just hides
 * the sheet, and the copies are reset from the parameters whenever visibility changes.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.lannerex.supervision.component.ButtonCancelConfirm
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.SpeakerRole
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Shared horizontal inset for the title section, so its heading, role cards and divider line up.
 */
private val sectionPadding = Modifier.padding(horizontal = SizeTokens.dpSize28)

/**
 * Hosts the sheet. It edits only its own copies of source and target, never the caller's values,
 * until confirm. It writes speakRole and visible straight into the caller's state.
 */
@Composable
fun LanguageChoosePop(
    visible: MutableState<Boolean>,
    speakRole: MutableState<SpeakerRole>,
    source: LanguageItem,
    target: LanguageItem,
    languages: List<LanguageItem>,
    visibleRoleDesc: Boolean = true,
    onConfirm: (source: LanguageItem, target: LanguageItem) -> Unit
) {

    // remember keeps these copies across recompositions, so new source or target arguments alone
    // do not replace them. The effect below does that.
    val curSourceLan = remember { mutableStateOf(source) }
    val curTargetLan = remember { mutableStateOf(target) }

    // Keyed on visibility, this runs on first composition and on each show or hide. Edits left
    // from a previous opening that was never confirmed are replaced by the current parameters.
    LaunchedEffect(visible.value) {
        curSourceLan.value = source
        curTargetLan.value = target
    }

    // Dismissing the sheet only clears the caller's flag. The working copies are left for the next
    // reset.
    BottomSheet(visible = visible.value, onDismiss = { visible.value = false }) {

        Column(
            Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize630)
                .background(
                    ColorPalette.palette31,
                    RoundedCornerShape(
                        topStart = SizeTokens.dpSize16, topEnd = SizeTokens.dpSize16
                    )
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            LanguageChoosePopTitle(speakRole,curSourceLan,curTargetLan, visibleRoleDesc)

            // weight(1f) gives the list whatever height of the fixed 630 dp column is left after
            // the title and buttons, so a long list scrolls instead of pushing the buttons out.
            LanguageList(Modifier.weight(1f), languages, speakRole,curSourceLan,curTargetLan)

            // Confirm hides the sheet first and then reports the current copies. Cancel reports
            // nothing.
            ButtonCancelConfirm(
                Modifier
                    .fillMaxWidth()
                    .padding(SizeTokens.dpSize28),
                cancelStr = stringResource(id = R.string.action_cancel),
                confirmStr = stringResource(id = R.string.action_confirm),
                onCancel = { visible.value = false },
                onConfirm = {
                    visible.value = false
                    onConfirm(curSourceLan.value,curTargetLan.value)
                }
            )
        }
    }
}

/**
 * Heading, then two role cards with a swap button between them, then a divider. The cards and the
 * button write directly into the shared role and language states.
 */
@Composable
private fun LanguageChoosePopTitle(
    speakRole: MutableState<SpeakerRole>, source: MutableState<LanguageItem>,
    target: MutableState<LanguageItem>, visibleRoleDesc: Boolean = true) {

    Column(
        sectionPadding,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(id = R.string.title_language_choose),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SizeTokens.dpSize28),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500
            )
        )

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The left card always shows the source copy and is outlined while Primary is active.
            // Tapping it makes the list below edit the source.
            LanguageSpeakRole(
                Modifier.weight(1f),
                R.string.tips_language_role_me,
                source.value,
                speakRole.value == SpeakerRole.Primary,
                visibleRoleDesc
            ) {
                speakRole.value = SpeakerRole.Primary
            }

            Spacer(Modifier.width(SizeTokens.dpSize122))
            SwitchButton(
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(bottom = SizeTokens.dpSize10)
            ) {
                // Swaps the two copies but leaves the role alone, so the list's checkmark moves
                // with the role. Example: source English, target Chinese, role Primary. After the
                // swap the source is Chinese and the list checks Chinese.
                val temp = target.value
                target.value = source.value
                source.value = temp
            }
            Spacer(Modifier.width(SizeTokens.dpSize122))

            // Mirror of the left card, bound to the target copy and the Secondary role.
            LanguageSpeakRole(
                Modifier.weight(1f),
                R.string.tips_language_role_it,
                target.value,
                speakRole.value == SpeakerRole.Secondary,
                visibleRoleDesc
            ) {
                speakRole.value = SpeakerRole.Secondary
            }
        }

        Spacer(Modifier.height(SizeTokens.dpSize28))

        // Thin divider, drawn as the text colour at 8% opacity.
        Box(
            Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize22)
                .alpha(0.08f)
                .background(ColorPalette.palette19)
        )
    }
}

/**
 * One language entry, with a checked or unchecked icon chosen by isSelected. The whole row is the
 * tap target.
 */
@Composable
private fun LanguageItemRow(item: LanguageItem, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = SizeTokens.dpSize18)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        Text(
            text = item.desc, Modifier.weight(1f),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W400
            )
        )

        Image(
            painter = painterResource(
                id = if (isSelected) R.drawable.ic_language_in_check
                else R.drawable.ic_language_un_check
            ),
            contentDescription = "switch languages",
            modifier = Modifier.size(SizeTokens.dpSize183)
        )
    }
}

/**
 * Lists every language for the side chosen by speakRole, and enforces the pairing rules whenever
 * an entry is tapped.
 */
@Composable
private fun LanguageList(
    modifier: Modifier,
    languages: List<LanguageItem>,
    speakRole: MutableState<SpeakerRole>,
    source: MutableState<LanguageItem>,
    target: MutableState<LanguageItem>
) {

    Column(
        modifier.padding(top = SizeTokens.dpSize20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The role picks both the state that drives the checkmarks and the header text. Switching
        // roles therefore moves the checkmark without changing either language.
        val (selectedLan, title) = if (speakRole.value == SpeakerRole.Primary) {
            Pair(source, R.string.tips_language_source)
        } else {
            Pair(target, R.string.tips_language_target)
        }


        Text(
            text = stringResource(id = title),
            Modifier
                .alpha(disabledAlpha)
                .padding(horizontal = SizeTokens.dpSize28, vertical = SizeTokens.dpSize8),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400,
            )
        )

        LazyColumn(Modifier.padding(horizontal = SizeTokens.dpSize28)) {
            // An entry counts as selected by comparing codes, not object identity.
            items(languages) { item ->
                LanguageItemRow(
                    item, selectedLan.value.code == item.code
                ) {
                    // While the two codes start out different, every tap leaves them different.
                    // Picking the language already on the other side swaps the pair instead of
                    // copying it.
                    if (speakRole.value == SpeakerRole.Primary) {
                        if (item.code == target.value.code) {
                            val temp = target.value
                            target.value = source.value
                            source.value = temp

                        } else {
                            // Example with role Primary, source zh-CN and target English. Tapping
                            // French gives source French and target zh-CN. Tapping English instead
                            // swaps, giving source English and target zh-CN.
                            source.value = item
                            // A non-Chinese choice gets Chinese on the other side
                            if(item.code != "zh-CN"){
                                // If no zh-CN entry is in the list, the target stays as it was. It
                                // still differs from the new source, because that case was handled
                                // above.
                                languages.firstOrNull { it.code == "zh-CN" }?.let {
                                    target.value = it
                                }
                            }
                        }
                    } else {
                        // Same rules with the sides exchanged: picking the current source swaps
                        // the pair.
                        if (item.code == source.value.code) {
                            val temp = source.value
                            source.value = target.value
                            target.value = temp
                        } else {
                            // Tapping zh-CN itself sets only the target and leaves the source as
                            // it is.
                            target.value = item
                            if(item.code != "zh-CN"){
                                languages.firstOrNull { it.code == "zh-CN" }?.let {
                                    source.value = it
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}

/**
 * Opacity used to dim secondary labels: the list header and the role tips.
 */
private const val disabledAlpha = 0.4F

/**
 * Role card. It shows an optional tip above a rounded box holding the language label, which is
 * highlighted when isSelected.
 */
@Composable
private fun LanguageSpeakRole(
    modifier: Modifier,
    @StringRes tipRes: Int,
    languageItem: LanguageItem,
    isSelected: Boolean,
    visibleRoleDesc: Boolean = true,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // When visibleRoleDesc is false, only the language box is shown.
        if(visibleRoleDesc){
            Text(
                text = stringResource(id = tipRes), modifier = Modifier
                    .padding(bottom = SizeTokens.dpSize8)
                    .alpha(disabledAlpha), style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400
                )
            )
        }

        // Unselected, the border has the same colour as the background, so the outline only
        // appears on the selected card.
        Box(
            modifier = Modifier
                .height(SizeTokens.dpSize70)
                .border(
                    SizeTokens.dpSize1,
                    if (isSelected) ColorPalette.palette44 else ColorPalette.palette31,
                    shape = RoundedCornerShape(SizeTokens.dpSize16)
                )
                .background(
                    ColorPalette.palette31,
                    shape = RoundedCornerShape(SizeTokens.dpSize16)
                )
                .clickable { onClick() },
            contentAlignment = Alignment.Center,
        ) {

            // This string is read through the application instance rather than through
            // stringResource, so it comes from the application's resources on every recomposition.
            val string = LibBaseApplication.instance.getString(R.string.device_settings_chinese)
            // Show the localized Chinese label when it contains the item's description
            val desc = if (string.contains(languageItem.desc)) string else languageItem.desc

            // Selected cards use the accent colour for both the text and the border.
            Text(
                text = desc,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = if (isSelected) ColorPalette.palette44 else ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500
                )
            )
        }
    }
}
