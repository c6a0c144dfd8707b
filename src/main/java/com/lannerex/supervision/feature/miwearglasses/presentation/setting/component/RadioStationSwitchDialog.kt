/*
 * Shows a bottom sheet for choosing a radio music source and reports the choice to the view model.
 * Rows come from MiWearSettingUtil.radioSourcesOptions, and per-row install, overlay-permission
 * and authorization flags are kept in remembered maps keyed by row index. A row tap takes one of
 * several paths: the install callback, a permission dialog that opens the system overlay settings,
 * an authorization request, or a direct selection. Each successful selection sends
 * SelectRadioStationSource, and every way of closing sends
 * SyncRadioStationSwitchDialogVisible(false).
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.component

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingState
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MusicSourceItem
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp17W500
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.xiaomi.aivs.utils.MiWearSettingUtil
import com.xiaomi.aivs.utils.PackageHelper
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dpSizeTextGap
import app.theme.dpSizeTagPadding
import app.theme.dialogPadding
import timber.log.Timber

/**
 * 电台音乐源切换配置对话框
 */
@Composable
fun RadioStationSwitchDialog(settingState: State<MiWearSettingState>, viewModel: MiWearSettingViewModel, installClick: (String) -> Unit) {
    // The list is rebuilt on every recomposition and keeps only options whose value is 4, each
    // wrapped as an XMLYItem. If no option matches, the list is empty and the sheet shows only the
    // title and the cancel button.
    val list = arrayListOf<MusicSourceItem>().apply {
        MiWearSettingUtil.radioSourcesOptions.forEach {
            if (it.value == 4) {
                add(MusicSourceItem.XMLYItem(it.packageName))
            }
        }
    }
    // Marks an item selected when its musicSource equals the state's radioStationSource, so the
    // fresh list reflects the view-model state each time.
    list.forEach {
        it.isSelected = settingState.value.radioStationSource == it.musicSource
    }
    // These three maps are remembered, so the MutableState held for each row index survives
    // recomposition; getOrPut creates a row's entry the first time that index is drawn.
    val hasAuthStates = remember { mutableMapOf<Int, MutableState<Boolean>>() }
    val showDialogs = remember { mutableMapOf<Int, MutableState<Boolean>>() }
    val hasPermissionStates = remember { mutableMapOf<Int, MutableState<Boolean>>() }

    // Visibility comes entirely from the state flag, and dismissing only asks the view model to
    // clear it.
    BottomSheet(
        visible = settingState.value.showRadioStationSwitchDialog,
        onDismiss = { viewModel.sendEvent(MiWearSettingEvent.SyncRadioStationSwitchDialogVisible(false)) }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            titleTextSp17W500(
                text = stringResource(AppResources.StringIds.tip_radio_station_source),
                modifier = Modifier.padding(start = SizeTokens.dialogPadding, end = SizeTokens.dialogPadding, top = SizeTokens.titleTopPadding)
            )
            Spacer(modifier = Modifier.height(SizeTokens.titleBottomSpacing))
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                item {
                    // Seeded once from the first selected item, or -1 when none is selected, which
                    // leaves every row on the default icon. Later changes to radioStationSource do
                    // not reset this remembered value.
                    val selectedIndex = remember { mutableStateOf(list.indexOfFirst { it.isSelected }) }
                    list.forEachIndexed { index, item ->
                        val unInstalled = item.packageSource.isNotEmpty() && !PackageHelper.isAppInstalled(item.packageSource, LibBaseApplication.instance)
                        // Authorization is checked once per index against a fixed package string,
                        // whatever the row's own packageSource is.
                        val hasAuth = hasAuthStates.getOrPut(index) { mutableStateOf(MiWearSettingUtil.isRadioStationCpAuthed("com.ximalaya.ting.android")) }
                        // The selected icon needs both authorization and a matching index. For
                        // example, with selectedIndex 0 and hasAuth false, row 0 still shows the
                        // default icon.
                        val stringImageRes = when {
                            hasAuth.value && index == selectedIndex.value -> AppResources.DrawableIds.ic_radio_selected
                            else -> AppResources.DrawableIds.ic_radio_default
                        }
                        val showDialog = showDialogs.getOrPut(index) { mutableStateOf(false) }
                        // Holds the initial overlay-permission check; it is refreshed only in the
                        // launcher result below.
                        val hasPermission = hasPermissionStates.getOrPut(index) { mutableStateOf(canDrawOverlays(LibBaseApplication.instance)) }
                        Timber.i("packageSource： ${item.packageSource}, hasAuth: $hasAuth, unInstalled: $unInstalled")
                        // Runs after the user returns from the overlay settings screen and checks
                        // the permission again. If it is granted, it requests authorization using
                        // the package name from packageNameForSource and selects the row on
                        // success.
                        val launcherPermission = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                            hasPermission.value = canDrawOverlays(LibBaseApplication.instance)
                            if (hasPermission.value) {
                                MiWearSettingUtil.authRadioSource(packageNameForSource(item)) { isSuccess, errorMsg ->
                                    hasAuth.value = isSuccess
                                    if (isSuccess) {
                                        selectedIndex.value = index
                                        viewModel.sendEvent(MiWearSettingEvent.SelectRadioStationSource(item.musicSource))
                                    } else {
                                        Timber.d(errorMsg)
                                    }
                                }
                            }
                        }
                        // The third argument is true only when the row is authorized, has overlay
                        // permission and its app is installed. The callback's Boolean picks the
                        // setup branch or the plain selection branch.
                        MusicItemView(item, stringImageRes, hasAuth.value && hasPermission.value && !unInstalled) {
                            if (it) {
                                // Checks run in order: a missing app first, then the overlay
                                // permission, then authorization. Authorization is therefore never
                                // requested for an uninstalled app or without the permission.
                                if (unInstalled) {
                                    installClick(item.packageSource)
                                    // Closes the sheet after handing the package to installClick.
                                    viewModel.sendEvent(MiWearSettingEvent.SyncRadioStationSwitchDialogVisible(false))
                                } else if (!hasPermission.value) {
                                    // Only opens the explanation dialog; the settings screen is
                                    // launched from its confirm button.
                                    showDialog.value = true
                                } else {
                                    // The selected index and the view-model event change only when
                                    // authorization succeeds. A failure just clears hasAuth and
                                    // logs the message.
                                    MiWearSettingUtil.authRadioSource("喜马拉雅") { isSuccess, errorMsg ->
                                        Timber.i("doAuthQuest packageSource: ${item.packageSource}, success: $isSuccess")
                                        hasAuth.value = isSuccess
                                        if (isSuccess) {
                                            selectedIndex.value = index
                                            viewModel.sendEvent(MiWearSettingEvent.SelectRadioStationSource(item.musicSource))
                                        } else {
                                            Timber.d(errorMsg)
                                        }
                                    }
                                }
                            } else {
                                // Tapping the row that is already selected returns early, so no
                                // duplicate event is sent.
                                if (selectedIndex.value == index) return@MusicItemView
                                selectedIndex.value = index
                                // 遍历 list，把里面所有项的 isSelected 设为 false
                                list.forEach { musicSourceItem -> musicSourceItem.isSelected = false }
                                // 把点击到的这一项的 isSelected 设为 true
                                item.isSelected = true
                                viewModel.sendEvent(MiWearSettingEvent.SelectRadioStationSource(item.musicSource))
                            }
                        }
                        // The permission dialog is drawn inside the row that set its flag.
                        // Confirming it opens the overlay settings for this app's own package, and
                        // the result is handled by launcherPermission.
                        if (showDialog.value) {
                            MusicPermissionDialog(cancelClick = {
                                showDialog.value = false
                            }, sureClick = {
                                showDialog.value = false
                                launcherPermission.launch(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${LibBaseApplication.instance.packageName}")))
                            })
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(SizeTokens.dialogPadding))
            // Always enabled; it closes the sheet the same way onDismiss does.
            SubmitButton(
                text = stringResource(AppResources.StringIds.libs_cancel),
                enable = true,
                textColor = ColorPalette.palette19,
                enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                disableColors = listOf(ColorPalette.palette32, ColorPalette.palette32),
                modifier = Modifier.padding(start = SizeTokens.buttonPadding, top = SizeTokens.buttonPadding, end = SizeTokens.buttonPadding, bottom = SizeTokens.buttonPadding)
            ) {
                viewModel.sendEvent(MiWearSettingEvent.SyncRadioStationSwitchDialogVisible(false))
            }
        }
    }
}

/**
 * Maps musicSource 4 to a package name and returns an empty string for any other value. The
 * permission-result path uses it when requesting authorization.
 */
fun packageNameForSource(sourceItem: MusicSourceItem): String = when (sourceItem.musicSource) {
    4 -> "com.ximalaya.ting.android"
    else -> ""
}
