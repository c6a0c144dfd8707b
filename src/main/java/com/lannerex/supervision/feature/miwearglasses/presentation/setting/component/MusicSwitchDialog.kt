/*
 * Shows a bottom sheet for choosing a music source and sends the choice to MiWearSettingViewModel
 * as events. MusicSwitchDialog builds one row per supported option in
 * MiWearSettingUtil.musicSourceOptions and draws each row with MusicItemView. Tapping a row that
 * is not ready starts, in order, an install request, an overlay-permission prompt or an
 * authorization call. Tapping a ready row reports a statistic and selects it. Per-row
 * authorization, permission and prompt flags live in remembered maps keyed by row index, while the
 * sheet's visibility comes from MiWearSettingState.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.component

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingState
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MusicSourceItem
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.DialogTitle
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.TextWhite60Sp13
import com.lannerex.supervision.library.base.basecommon.compose.TextWhiteSp16
import com.lannerex.supervision.library.base.basecommon.compose.extension.clickDebounce
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.aivs.utils.MiWearSettingUtil
import com.xiaomi.aivs.utils.PackageHelper
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dpSizeTextGap
import app.theme.dpSizeTagPadding
import app.theme.dialogPadding
import app.theme.dpSize662
import app.theme.dpSize1002
import timber.log.Timber

/**
 * Draws one source row, with the icon on the left and title and description beside it. The right
 * side shows a radio image, plus an "authorize" tag when hasAuth is false. The caller decides what
 * the tap means.
 */
@Composable
fun MusicItemView(
    sourceItem: MusicSourceItem,
    imageId: Int,
    hasAuth: Boolean,
    onClick: (Boolean) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize87)
            .clickDebounce {
                // The callback receives the inverse of hasAuth. A row that is not ready passes
                // true, which sends the caller down the install or authorization path. A ready row
                // passes false, which means "select this row".
                onClick.invoke(!hasAuth)
            }
    ) {
        // The authBg reference is only used when the tag is composed, so it stays unconstrained
        // for authorized rows.
        val (ic, title, desc, selectedImage, authBg) = createRefs()
        Image(
            painterResource(sourceItem.iconRes),
            "itemImage",
            modifier = Modifier
                .size(SizeTokens.dpSize662)
                .constrainAs(ic) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The icon is centred vertically and inset from the start, and the title and
                    // description below hang off its edges.
                    start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                }
        )
        TextWhiteSp16(
            stringResource(sourceItem.title),
            modifier = Modifier.constrainAs(title) {
                start.linkTo(ic.end, margin = SizeTokens.dpSizeTextGap)
                // The title aligns to the icon's top and the description to the icon's bottom, so
                // the two lines fill the icon's height.
                top.linkTo(ic.top)
            })

        TextWhite60Sp13(
            text = stringResource(sourceItem.desc),
            modifier = Modifier.constrainAs(desc) {
                start.linkTo(ic.end, margin = SizeTokens.dpSizeTextGap)
                bottom.linkTo(ic.bottom)
            },

            )

        Image(
            painterResource(imageId),
            "selectedImage",
            modifier = Modifier
                .size(SizeTokens.dpSize183)
                .constrainAs(selectedImage) {
                    // The radio image and the authorize tag share the same end and vertical
                    // constraints. When the tag is composed, it is declared later and so is drawn
                    // over the radio image.
                    end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        )

        // The tag only appears while the row is not fully ready. For the caller that means not
        // authorized, no overlay permission, or not installed.
        if (!hasAuth) {
            Text(
                text = stringResource(AppResources.StringIds.authorize),
                modifier = Modifier
                    .constrainAs(authBg) {
                        end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .width(SizeTokens.dpSize104)
                    .background(
                        color = ColorPalette.palette31,
                        shape = RoundedCornerShape(SizeTokens.dpSize20)
                    )
                    .padding(
                        vertical = SizeTokens.dpSizeTagPadding
                    ),
                color = ColorPalette.palette19,
                style = TextStyle(
                    fontSize = SizeTokens.fontSize12,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * Composes the music source sheet. installClick receives the package to install when a tapped
 * row's app is missing.
 */
@Composable
fun MusicSwitchDialog(
    settingState: State<MiWearSettingState>,
    viewModel: MiWearSettingViewModel,
    installClick: (packageName: String) -> Unit
) {
    // The list is rebuilt on every recomposition, so it is not remembered and its isSelected flags
    // are recomputed each time below.
    val list = arrayListOf<MusicSourceItem>()
    // These maps are remembered, so row state survives recomposition. Each entry is created once
    // per index by getOrPut and then mutated through its MutableState.
    val showDialogs = remember {
        LinkedHashMap<Int, MutableState<Boolean>>()
    }
    //Hash map to store auth state
    val hasAuthStates = remember {
        LinkedHashMap<Int, MutableState<Boolean>>()
    }
    val hasPermissionStates = remember {
        LinkedHashMap<Int, MutableState<Boolean>>()
    }

    // 2: QQ Music, 3: NetEase Cloud Music
    MiWearSettingUtil.musicSourceOptions.forEach {
        // Only option values 2 and 3 produce rows, and other values are skipped. The row order
        // follows musicSourceOptions, and the index-keyed maps depend on that order.
        when (it.value) {
            2 -> list.add(
                MusicSourceItem.QQItem(it.packageName)
            )

            3 -> list.add(
                MusicSourceItem.NetEaseItem(it.packageName)
            )
        }
    }

    list.forEach {
        // Marks the row whose musicSource equals the one stored in the view-model state.
        it.isSelected = (settingState.value.musicSource == it.musicSource)
    }

    // Visibility is driven entirely by state. Dismissing the sheet sends an event to clear
    // showMuSicSwitchDialog rather than hiding it locally.
    BottomSheet(
        visible = settingState.value.showMuSicSwitchDialog,
        onDismiss = { viewModel.sendEvent(MiWearSettingEvent.SyncMuSicSwitchDialogVisible(false)) },
        content = {
            Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.CenterHorizontally) {
                DialogTitle(
                    titleStr = stringResource(AppResources.StringIds.tip_music_source), modifier = Modifier.padding(
                        start = SizeTokens.dpSize18,
                        top = SizeTokens.dpSize41,
                        end = SizeTokens.dpSize18
                    )
                )
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    item {
                        // The starting selection is the first row marked as selected. indexOfFirst
                        // yields -1 when none matches, so no radio starts checked. Because it is
                        // remembered, later state changes do not reset it; only the click handlers
                        // below update it.
                        val selectedIndex = remember {
                            mutableStateOf(list.indexOfFirst { it.isSelected })
                        }

                        list.forEachIndexed { index, item ->
                            val unInstalled =
                                if (item.packageSource.isNotEmpty() && !PackageHelper.isAppInstalled(
                                        item.packageSource,
                                        LibBaseApplication.instance
                                    )
                                ) {
                                    true
                                } else {
                                    false
                                }
                            //已经授权
                            val hasAuth = hasAuthStates.getOrPut(index) {
                                mutableStateOf(
                                    MiWearSettingUtil.isMusicCpAuthed(
                                        musicSourcePackage(
                                            item
                                        )
                                    )
                                )
                            }

                            // The checked radio needs both authorization and a matching
                            // selectedIndex. For example, if row 0 is selected but its
                            // authorization later fails, it shows the default image.
                            val imageId = if (hasAuth.value && index == selectedIndex.value) {
                                AppResources.DrawableIds.ic_radio_selected
                            } else {
                                AppResources.DrawableIds.ic_radio_default
                            }

                            val showDialog = showDialogs.getOrPut(index) {
                                mutableStateOf(false)
                            }

                            //已经显示在应用之上
                            var hasPermission by hasPermissionStates.getOrPut(index) {
                                mutableStateOf(canDrawOverlays(LibBaseApplication.instance))
                            }
                            Timber.i(
                                "packageSource： ${item.packageSource}," +
                                        " hasAuth: ${hasAuth}, unInstalled: ${unInstalled}"
                            )
                            // Handles the return from the system overlay-permission screen. It
                            // re-reads the permission, and only if it is now granted does it
                            // request authorization. On success it selects this row and informs
                            // the view model, mirroring the direct path in onClick.
                            val launcherPermission =
                                rememberLauncherForActivityResult(
                                    ActivityResultContracts.StartActivityForResult()
                                ) {
                                    hasPermission = canDrawOverlays(LibBaseApplication.instance)
                                    if (hasPermission) {
                                        MiWearSettingUtil.authMusicSource(
                                            source = musicSourcePackage(item),
                                            onAction = { success, errorCode ->
                                                //只有有授权并且已显示在应用上面，才显示为选中
                                                hasAuth.value = success
                                                if (success) {
                                                    selectedIndex.value = index
                                                    viewModel.sendEvent(
                                                        MiWearSettingEvent.SelectMusicSource(
                                                            item.musicSource
                                                        )
                                                    )
                                                }
                                            }
                                        )
                                    }
                                }
                            MusicItemView(
                                item, imageId,
                                hasAuth.value && hasPermission && !unInstalled,
                                onClick = {
                                    if (it) {
                                        // The recovery checks run in order. A missing app is
                                        // handled first, then a missing overlay permission, and
                                        // only then authorization. With the app installed but no
                                        // permission, the tap shows the explanation dialog instead
                                        // of calling authMusicSource.
                                        if (unInstalled) {
                                            installClick(item.packageSource)
                                            // After asking for installation, the sheet is closed
                                            // through the same visibility event the cancel button
                                            // uses.
                                            viewModel.sendEvent(MiWearSettingEvent.SyncMuSicSwitchDialogVisible(false))
                                        } else {
                                            if (!hasPermission) {
                                                showDialog.value = true
                                            } else {
                                                // The permission is already granted, so
                                                // authorization is requested straight away. A failed
                                                // callback sets hasAuth to false and leaves the
                                                // current selection unchanged.
                                                MiWearSettingUtil.authMusicSource(
                                                    source = musicSourcePackage(item),
                                                    onAction = { success, errorCode ->
                                                        Timber.i("doAuthQuest packageSource: ${item.packageSource}, success: $success")
                                                        //只有有授权并且已显示在应用上面，才显示为选中
                                                        hasAuth.value = success
                                                        if (success) {
                                                            selectedIndex.value = index
                                                            viewModel.sendEvent(
                                                                MiWearSettingEvent.SelectMusicSource(
                                                                    item.musicSource
                                                                )
                                                            )
                                                        }
                                                    })
                                            }
                                        }

                                    } else {
                                        // Tapping the row that is already selected does nothing:
                                        // no statistic is reported and no event is sent.
                                        if (selectedIndex.value == index) {
                                            return@MusicItemView
                                        }
                                        val (mainKey, field1) = O95Statistic.settingsFinishPair
                                        val oldMusicSource = settingState.value.musicSource
                                        val newMusicSource = item.musicSource
                                        // The from/to value joins the old and new source values
                                        // with a colon. For example, switching from 2 to 3 reports
                                        // "2:3".
                                        val value = String.format("%s:%s", oldMusicSource, newMusicSource)
                                        O95Statistic.reportEventV3(
                                            mainKey,
                                            field1,
                                            includeFromTo = true,
                                            fromToKey = "music_source",
                                            fromToValue = value
                                        )
                                        // Local selection is updated first so the radio image
                                        // changes immediately. The isSelected flags are then reset
                                        // so only this item is marked, before the view model
                                        // receives the new source.
                                        selectedIndex.value = index
                                        list.forEach {
                                            it.isSelected = false
                                        }
                                        item.isSelected = true
                                        viewModel.sendEvent(
                                            MiWearSettingEvent.SelectMusicSource(
                                                item.musicSource
                                            )
                                        )
                                    }
                                }
                            )
                            // The explanation dialog appears only after a ready-check failed on
                            // the overlay permission. Confirming opens the system
                            // overlay-permission screen for this app's own package. The result
                            // comes back through launcherPermission above, which then continues
                            // with authorization.
                            if (showDialog.value) {
                                MusicPermissionDialog(
                                    cancelClick = {
                                        showDialog.value = false
                                    },
                                    sureClick = {
                                        showDialog.value = false
                                        launcherPermission.launch(
                                            Intent(
                                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                Uri.parse(
                                                    "package:" + LibBaseApplication.instance.packageName
                                                )
                                            )
                                        )

                                    }
                                )

                            }
                        }
                    }
                }
                // The gap separates the row list from the cancel button.
                Spacer(modifier = Modifier.height(SizeTokens.dpSize18))

                // The button is always enabled and only hides the sheet. It sends the same event
                // as onDismiss and leaves the selection untouched.
                SubmitButton(
                    text = stringResource(AppResources.StringIds.libs_cancel),
                    enable = true,
                    textColor = ColorPalette.palette19,
                    enableColors = listOf(
                        ColorPalette.palette31,
                        ColorPalette.palette31
                    ),
                    disableColors = listOf(
                        ColorPalette.palette32,
                        ColorPalette.palette32
                    ),
                    modifier = Modifier.padding(
                        SizeTokens.dpSize28,
                        SizeTokens.dpSize28,
                        SizeTokens.dpSize28,
                        SizeTokens.dpSize28
                    ),
                    onClick = {
                        viewModel.sendEvent(MiWearSettingEvent.SyncMuSicSwitchDialogVisible(false))
                    }
                )
            }
        }
    )


}

/**
 * Returns whether this app currently holds the permission to draw over other apps.
 * MusicSwitchDialog uses it as a precondition for authorizing a source.
 */
fun canDrawOverlays(context: Context): Boolean {
    return Settings.canDrawOverlays(context)
}

/**
 * Maps a row's musicSource value to the package name passed to the authorization utilities: 2 and
 * 3 each have a fixed package, and any other value yields an empty string. Rows are only built for
 * 2 and 3, so both call sites in MusicSwitchDialog get a named package.
 */
fun musicSourcePackage(sourceItem: MusicSourceItem): String {
    return when (sourceItem.musicSource) {
        2 -> {
            "com.tencent.qqmusic"
        }

        3 -> {
            "com.netease.cloudmusic"
        }

        else -> {
            ""
        }
    }
}
