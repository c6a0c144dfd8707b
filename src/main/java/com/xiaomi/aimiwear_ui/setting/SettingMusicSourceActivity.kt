/*
 * Shows a music-source picker built from the single "music_source" entry of the settings view
 * model, one row per sub-item, each showing whether that package is installed and authorised.
 * Tapping a row goes one of four ways: open the app market, ask for overlay permission, select
 * through setMusicCp with a success callback, or select directly through setMusicCpWithNotAuth.
 * The local selectedMusicSource and hasChanged states drive the row highlight and the RESULT_OK
 * sent back on exit. The activity supplies its own view model, and settings load in an effect
 * after the first composition.
 */
package com.xiaomi.aimiwear_ui.setting

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.xiaomi.ai.internal.android.permission.SystemPermission
import com.xiaomi.ai.internal.o95.DeprecatingMethods
import com.xiaomi.ai.internal.viewmodel.SettingsViewModel
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.components.SoundItemUI
import com.xiaomi.aimiwear_ui.components.TopBar
import com.xiaomi.aimiwear_ui.ui.theme.backgroundF7

/**
 * The activity passes its viewModels() instance. Without an argument, the default expression
 * builds a new SettingsViewModel on each call of this function.
 */
@Composable
fun MusicSourceScreen(model: SettingsViewModel = SettingsViewModel()) {
    val context = LocalContext.current
    // Keyed on Unit, so it runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.initializeSettings(context)
    }


    // Held in a MutableState and read through .value inside callbacks, so both back paths see the
    // latest value. Being remember rather than rememberSaveable, it resets if the activity is
    // recreated.
    val hasChanged = remember { mutableStateOf(false) }
    // Seeded once from getMusicCp and compared against item.title below, so it holds a title, not
    // a package name.
    var selectedMusicSource by remember { mutableStateOf(DeprecatingMethods.getMusicCp()) }

    // onResult is empty, so returning from the permission screen selects nothing; the row must be
    // tapped again.
    val overlayPermissionLauncher = rememberLauncherForActivityResult(
        contract = RequestOverlayPermission(context),
        onResult = {}
    )

    // 获取音乐源相关的设置项
    val musicSourceItems = model.settingsItems.filter { it.id == "music_source" }

    // checkNotNull throws IllegalStateException if no dispatcher owner is provided; a
    // ComponentActivity host provides one.
    val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current).onBackPressedDispatcher
    // Keyed on the dispatcher, so the callback is added once per dispatcher and removed on
    // dispose, leaving no callback behind after the screen leaves composition.
    DisposableEffect(key1 = backDispatcher) {
        val backCallback = object : OnBackPressedCallback(true) {
            // The callback is created enabled, so it takes over every back press. The result is
            // set only when the context is a SettingMusicSourceActivity, while finish runs for any
            // Activity.
            override fun handleOnBackPressed() {
                // 返回键按下时的处理
                if (hasChanged.value) {
                    (context as? SettingMusicSourceActivity)?.setResult(Activity.RESULT_OK)
                }
                (context as? Activity)?.finish()
            }
        }
        backDispatcher.addCallback(backCallback)

        onDispose {
            backCallback.remove()
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundF7)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .systemBarsPadding()
        ) {
            // The top-bar back mirrors the hardware back, but it finishes only when the context
            // casts to SettingMusicSourceActivity.
            TopBar(
                title = context.getString(R.string.music_source),
                onBackClick = {
                    if (hasChanged.value) {
                        (context as? SettingMusicSourceActivity)?.setResult(Activity.RESULT_OK)
                    }
                    (context as? SettingMusicSourceActivity)?.finish()
                }
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(horizontal = 12.dp),
            ) {
                // Rows render only for exactly one matching item with sub-items. No match,
                // duplicates or an empty list leave the area blank.
                if (musicSourceItems.size == 1 && musicSourceItems[0].subItems.isNotEmpty()) {
                    // Index 0 gets the recommend flag, so the order of subItems decides which
                    // source is recommended. For example, with sources A and B, only A is marked.
                    musicSourceItems[0].subItems.forEachIndexed { index, item ->
                        SoundItemUI(
                            title = item.title,
                            description = item.description,
                            recommend = index == 0,
                            install = DeprecatingMethods.isInstalledForPackage(
                                context,
                                item.packageName
                            ),
                            isAuthorize = DeprecatingMethods.isAuthSuccess(item.packageName),
                            selected = item.title == selectedMusicSource,
                            onClick = {
                                val packageName = item.packageName
                                if (!DeprecatingMethods.isInstalledForPackage(
                                        context,
                                        packageName ?: ""
                                    )
                                ) {
                                    // Not installed: the market is opened and nothing is selected.
                                    // A null packageName is passed as "".
                                    DeprecatingMethods.openAppInMarket(
                                        context,
                                        packageName ?: ""
                                    )
                                } else if (!DeprecatingMethods.isAuthSuccess(item.packageName)
                                ) {
                                    // Installed but not authorised: overlay permission must be
                                    // held before setMusicCp is tried; otherwise the permission
                                    // request is launched instead.
                                    val systemPermission = SystemPermission()
                                    if (systemPermission.hasAlertWindowPermission(context)) {
                                        // The outcome arrives through onSet. Only true updates the
                                        // selection and hasChanged.
                                        DeprecatingMethods.setMusicCp(
                                            context,
                                            item.title,
                                            onSet = {
                                                if (it) {
                                                    selectedMusicSource = item.title
                                                    hasChanged.value = true
                                                    Toast.makeText(
                                                        context,
                                                        context.getString(
                                                            R.string.success_choice_music,
                                                            item.title
                                                        ),
                                                        Toast.LENGTH_SHORT
                                                    )
                                                        .show()
                                                } else {
                                                    // On failure the previous selection and hasChanged
                                                    // stay as they were, so no result is reported for
                                                    // this attempt.
                                                    Toast.makeText(
                                                        context,
                                                        context.getString(
                                                            R.string.error_choice_music,
                                                            item.title
                                                        ),
                                                        Toast.LENGTH_SHORT
                                                    )
                                                        .show()
                                                }
                                            }
                                        )
                                    } else {
                                        overlayPermissionLauncher.launch(Unit)
                                    }
                                } else {
                                    // Installed and authorised: the selection and hasChanged are
                                    // updated before the call, with no callback and no toast.
                                    selectedMusicSource = item.title
                                    hasChanged.value = true
                                    DeprecatingMethods.setMusicCpWithNotAuth(context, item.title)
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/** Hosts MusicSourceScreen; it sets RESULT_OK when a source was changed, and the settings list then reloads. */
class SettingMusicSourceActivity : ComponentActivity() {
    /**
     * Scoped to this activity through viewModels(), so it outlives configuration changes.
     */
    private val viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MusicSourceScreen(model = viewModel) }
    }
}
