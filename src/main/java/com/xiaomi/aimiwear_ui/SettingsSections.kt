/*
 * Two composables render settings groups through SettingsGroupUI. Each shows only the items whose
 * id is in a SettingsViewModel id list, in the order given. The function-settings group routes
 * clicks by id: music and radio sources start their activities through activityLaunch,
 * background_location leads to a permission prompt or the app's system page, and any other id goes
 * to the view model, as do switch changes. The footer hands every click to the view model.
 */
package com.xiaomi.aimiwear_ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.xiaomi.ai.internal.model.SettingsItem
import com.xiaomi.ai.internal.viewmodel.SettingsViewModel
import com.xiaomi.aimiwear_ui.components.SettingsGroupUI
import com.xiaomi.aimiwear_ui.setting.SettingMusicSourceActivity
import com.xiaomi.aimiwear_ui.setting.SettingRadioSourceActivity

/** The settings group: rows of SETTING_TAB_LIST; music and radio open their pages, location asks for permissions. */
@Composable
fun SettingsItemsSection(
    settingsItems: List<SettingsItem>,
    context: Context,
    activityLaunch: ManagedActivityResultLauncher<Intent, ActivityResult>,
    settingsResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    basicLocationPermission: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    viewModel: SettingsViewModel,
    permissionBasicRefused: Boolean
) {
    SettingsGroupUI(
        groupTitle = stringResource(R.string.function_settings),
        list = settingsItems.filter { it.id in SettingsViewModel.SETTING_TAB_LIST },
        onItemClick = { item ->
            when (item.id) {
                "music_source" -> activityLaunch.launch(Intent(context, SettingMusicSourceActivity::class.java))
                "radio_source" -> activityLaunch.launch(Intent(context, SettingRadioSourceActivity::class.java))
                "background_location" -> if (item.value != context.getString(R.string.always_allow)) {
                    // Reached only when the row's value differs from the always_allow string. That
                    // comparison is on localized text, so item.value must come from the same
                    // resource. Once the caller reports the basic permission as refused, the user
                    // is sent to the app's details page instead of a runtime prompt.
                    if (permissionBasicRefused) {
                        // ACTION_APPLICATION_DETAILS_SETTINGS expects a package: URI naming this
                        // app.
                        settingsResultLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", context.packageName, null)))
                    } else {
                        // Asks for fine and coarse location together. The resulting map reaches
                        // the callback of the launcher that the caller holds.
                        basicLocationPermission.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION))
                    }
                }
                else -> viewModel.handleItemClick(item, context)
            }
        },
        onSwitchChanged = { item, checked -> viewModel.handleSwitchChanged(item, checked, context) }
    )
}

/** The other-functions group: rows of JUMP_TAB_LIST, handled by the view model. */
@Composable
fun SettingsFooter(settingItems: List<SettingsItem>, model: SettingsViewModel, context: Context) {
    SettingsGroupUI(
        groupTitle = stringResource(R.string.other_functions),
        list = settingItems.filter { it.id in SettingsViewModel.JUMP_TAB_LIST },
        onItemClick = { model.handleItemClick(it, context) }
    )
}
