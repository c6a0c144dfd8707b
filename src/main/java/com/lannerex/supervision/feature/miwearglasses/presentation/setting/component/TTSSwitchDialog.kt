/*
 * Shows a bottom sheet where the user picks one of two text-to-speech tones, hears a preview, and
 * then confirms or cancels. The selection is held in two places: the isSelected flag on each
 * TimbreItem, which the confirm handler reads, and a local selectedIndex, which decides which row
 * shows the selected radio icon. The tap handler updates both together. Visibility and the stored
 * tone come from MiWearSettingState, and every change leaves the sheet as an event sent to
 * MiWearSettingViewModel. TimbreItemView draws one tappable row and reports taps back through its
 * onClick.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingState
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.TimbreItem
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp16
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp17W500
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.aivs.AiMiWearIntegrator
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dpSize662
import app.theme.dpSize1002
import timber.log.Timber

/**
 * Reads settingState.value on each recomposition, so the sheet's visibility and the tone used to
 * reset the flags follow the view model's latest state.
 */
@Composable
fun TTSSwitchDialog(settingState: State<MiWearSettingState>,viewModel:MiWearSettingViewModel) {
    // The list order sets the row order and the indices that selectedIndex stores, so swapping the
    // two items changes which row an index points to.
    val timbreList = listOf(TimbreItem.SugerTimbreItem,TimbreItem.PomeloTimbreItem)
    // Runs when the stored tone or the sheet's visibility changes, so the flags mirror the stored
    // curTTSFont each time the sheet opens; picks made in the sheet but not confirmed are dropped then.
    remember(settingState.value.curTTSFont, settingState.value.showTTSSwitchDialog) { timbreList.forEach { it.isSelected = settingState.value.curTTSFont == it.ttsFond } }

    // 关闭请求不做处理，只能通过取消按钮关闭
    BottomSheet(visible = settingState.value.showTTSSwitchDialog, onDismiss = {}){
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            titleTextSp17W500(
                text = stringResource(id = AppResources.StringIds.tip_timbre),
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize18,
                    top = SizeTokens.dpSize41,
                    end = SizeTokens.dpSize18
                )
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize122))

            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                item {
                    // Seeded once from the flags set above; if neither item's ttsFond matches
                    // curTTSFont, indexOfFirst gives -1 and no row shows the selected icon until
                    // one is tapped.
                    val selectedIndex = remember {
                        mutableStateOf(timbreList.indexOfFirst { it.isSelected })
                    }
                    timbreList.onEachIndexed{ index, timbreItem ->
                        //选中项显示选中图标，其余显示默认图标
                        val selectedImageId = if (selectedIndex.value == index) AppResources.DrawableIds.ic_radio_selected else AppResources.DrawableIds.ic_radio_default
                        TimbreItemView(
                            timberItem = timbreItem,
                            imageId = selectedImageId
                        ){
                            // Tapping the row that is already selected does nothing, so the
                            // preview is not replayed.
                            if (selectedIndex.value != index){
                                selectedIndex.value = index
                                // Every flag is cleared before the tapped one is set, so at most
                                // one item is flagged when the confirm handler searches the list.
                                timbreList.forEach { it.isSelected = false }
                                timbreItem.isSelected = true

                                // Plays a short preview in the chosen voice: ttsFond 2 gets one
                                // voice name and any other value gets the other.
                                if (timbreItem.ttsFond == 2){
                                    AiMiWearIntegrator.playTts("你好，我是小爱同学","XiaoMi_youzi")
                                } else {
                                    AiMiWearIntegrator.playTts("嗨，我是小爱同学","AiNiRobot")
                                }
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(SizeTokens.dpSize18))

            Row(
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize41,
                    end =  SizeTokens.dpSize41,
                    bottom = SizeTokens.dpSize41
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                // Both buttons take weight 1f, so they split the row evenly, and the dpSize792
                // paddings on their inner sides form the gap between them.
                SubmitButton(
                    text = stringResource(id = AppResources.StringIds.libs_cancel),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = SizeTokens.dpSize792),
                    enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                    disableColors = listOf(ColorPalette.palette32, ColorPalette.palette32)
                ){
                    // Only hides the sheet; flags changed by taps stay on the items until the
                    // remember block above resets them from curTTSFont.
                    viewModel.sendEvent(MiWearSettingEvent.SyncTTSSwitchDialogVisible(false))
                }

                SubmitButton(
                    text = stringResource(id = AppResources.StringIds.libs_sure),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.dpSize792)
                ){
                    // Falls back to tone 1 when no item is flagged, for example when the stored
                    // tone matched neither item and the user tapped nothing.
                    val currentTone = timbreList.find { it.isSelected }?.ttsFond ?: 1
                    viewModel.sendEvent(MiWearSettingEvent.SelectTTSFond(currentTone))

                    // Resends the current voiceWakeup, cameraAccess and collaborationWakeup values
                    // along with the new tone, so this event carries the full set of assistant
                    // settings rather than the tone alone.
                    viewModel.sendEvent(MiWearSettingEvent.SetAIAssistant(
                        settingState.value.voiceWakeup,
                        settingState.value.cameraAccess,
                        settingState.value.collaborationWakeup,
                        timbreList.find { it.isSelected }?.ttsFond ?: 1
                    ))

                    // Persists the tone under the key currentTone. The find-with-fallback is
                    // repeated here and yields the same value as currentTone, since no flag
                    // changes between these calls.
                    MMKVUtils.put("currentTone", timbreList.find { it.isSelected }?.ttsFond ?: 1)
                    Timber.d("select currentTone:${timbreList.find { it.isSelected }?.ttsFond ?: 1}")
                }
            }
        }
    }
}

/**
 * Lays out one tone row with an icon, a title and a selection image; the caller chooses the
 * selected or default image, so this view holds no selection state.
 */
@Composable
fun TimbreItemView(
    timberItem: TimbreItem,
    imageId:Int,
    onClick:()->Unit,
) {
    // The whole row, not just the radio icon, is the tap target.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = SizeTokens.dpSize109)
            .clickable { onClick.invoke() }
    ) {
        val (itemImage,itemName,reservedRef,selectedImage) = createRefs()
        // The item icon is centered vertically in the row and inset from the start edge.
        Image(
            painter = painterResource(id = timberItem.iconRes),
            contentDescription = "itemImage",
            modifier = Modifier
                .size(SizeTokens.dpSize662)
                .constrainAs(itemImage) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                }
        )

        // The title is centered on the icon's vertical span and placed to its right.
        titleTextSp16(
            text = stringResource(id = timberItem.title),
            modifier = Modifier.constrainAs(itemName) {
                top.linkTo(itemImage.top)
                bottom.linkTo(itemImage.bottom)
                start.linkTo(itemImage.end, margin = SizeTokens.dpSize122)
            }
        )


        // The caller-supplied radio image is centered vertically and pinned to the end edge.
        Image(
            painter = painterResource(id = imageId),
            contentDescription = "selectedImage",
            modifier = Modifier
                .size(SizeTokens.dpSize183)
                .constrainAs(selectedImage) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                }
        )
    }
}
