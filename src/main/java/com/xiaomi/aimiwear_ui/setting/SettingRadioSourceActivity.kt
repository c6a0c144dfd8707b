/*
 * Lets the user choose a radio source from the sub-items of the single settings entry whose id is
 * "radio_source". A tap on a row takes one of three paths. If the package is missing, the app
 * market opens. If the source is installed but not authorized, the overlay permission is checked
 * and setRadioCp saves the choice. Otherwise setRadioCpWithNotAuth selects it directly.
 * pendingRadioTitle carries the tapped title across the overlay-permission request, and the
 * changed flag is shared by both back paths.
 */
package com.xiaomi.aimiwear_ui.setting

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import android.annotation.SuppressLint
import android.app.Activity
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.xiaomi.ai.internal.android.permission.SystemPermission
import com.xiaomi.ai.internal.o95.DeprecatingMethods
import com.xiaomi.ai.internal.viewmodel.SettingsViewModel
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.components.SoundItemUI
import com.xiaomi.aimiwear_ui.components.TopBar
import com.xiaomi.aimiwear_ui.ui.theme.backgroundF7

@Composable
public fun RadioSourceScreen(model: SettingsViewModel = SettingsViewModel()) {

    val  context= LocalContext.current
    // Keyed on Unit, so the settings load once when the screen enters composition and not on every
    // recomposition. Until it completes, itemList may be empty and no rows show.
    LaunchedEffect(Unit) { model.initializeSettings(context) }

    // This flag becomes true only after a selection is applied. The back handlers read it to
    // decide whether to report RESULT_OK before finishing.
    val changed =remember { mutableStateOf(false) }

    // Titles serve as the identity of a source: this value is compared with each subItem.title to
    // mark the selected row.
    var selectedRadioSource = remember {
        mutableStateOf(DeprecatingMethods.getRadioCp())
    }
    // Holds the title tapped while overlay permission was missing. It is null whenever no
    // permission request is outstanding.
    val pendingRadioTitle = remember { mutableStateOf(null as String?) }
    // The launcher is started with Unit, and its callback receives whether the permission was
    // granted.
    val overlayPermission =
        rememberLauncherForActivityResult(RequestOverlayPermission(context)) { granted ->
            val title = pendingRadioTitle.value
            // A denied permission, or a missing or empty pending title, saves nothing. The pending
            // title is still cleared below.
            if (granted && !title.isNullOrEmpty()) {
                DeprecatingMethods.setRadioCp(context, title) { success ->
                    if (success) {
                        selectedRadioSource.value = title
                        changed.value=true
                        Toast.makeText(
                            context,
                            context.getString(R.string.success_choice_radio, title),
                            Toast.LENGTH_SHORT
                        ).show()
                        // A successful change re-runs initializeSettings, as the other saving
                        // paths do.
                        model.initializeSettings(context)
                    } else {
                        Toast.makeText(
                            context,
                            context.getString(R.string.error_choice_radio, title),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // Clearing here is harmless to the save in progress, because its callback captured the
            // local title and not the state holder.
            pendingRadioTitle.value = null
        }
    // The filter is recomputed on every recomposition, so rows follow settingsItems once it is
    // filled.
    val itemList = model.settingsItems.filter {
        it.id == "radio_source"
    }

    // This throws IllegalStateException when no back-dispatcher owner is provided. Inside a
    // ComponentActivity one is always present.
    val dispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current).onBackPressedDispatcher

    // Keyed on the dispatcher, and the callback is removed on dispose. This keeps a stale handler
    // from staying registered after the screen leaves composition.
    DisposableEffect(dispatcher) {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback is always enabled, so it consumes back presses. If the context is
                // not a SettingRadioSourceActivity, as in a preview, both casts yield null and
                // back does nothing.
                if(changed.value)
                    (context as? SettingRadioSourceActivity)?.setResult(Activity.RESULT_OK)
                (context as? SettingRadioSourceActivity)?.finish()
            }
        }
        dispatcher.addCallback(callback)
        onDispose {
            callback.remove()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundF7)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // This repeats the system back logic. Both places must change together or the result
            // will differ by exit path.
            TopBar(title= context.getString(R.string.radio_source), onBackClick = {
                if(changed.value)
                    (context as? SettingRadioSourceActivity)?.setResult(Activity.RESULT_OK)
               (context as? SettingRadioSourceActivity)?.finish()
            })

            Column(
                modifier = Modifier.padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // With zero matches, or more than one, no rows are drawn at all.
                if(itemList.size == 1) {
                    if(!itemList[0].subItems.isEmpty()) {
                        // Only the first sub-item (index 0) is flagged as recommended.
                        itemList[0].subItems.forEachIndexed { index, subItem ->
                            SoundItemUI(
                                title = subItem.title,
                                description = subItem.description,
                                recommend = index == 0,
                                install = DeprecatingMethods.isInstalledForPackage(context,subItem.packageName),
                                isAuthorize = DeprecatingMethods.isRadioAuthSuccess(subItem.packageName),
                                selected = subItem.title == selectedRadioSource.value,
                                onClick = {
                                    if(!DeprecatingMethods.isInstalledForPackage(context, subItem.packageName?:""))
                                    {
                                        // A null packageName is passed on as an empty string, both
                                        // to the install check and to the market.
                                        DeprecatingMethods.openAppInMarket(context, subItem.packageName?:"")
                                    }
                                    else if(!DeprecatingMethods.isRadioAuthSuccess(subItem.packageName))
                                    {
                                            // If the overlay permission is already held, the
                                            // unauthorized source is saved at once. The selection
                                            // and the changed flag update only when the callback
                                            // reports success.
                                            if (SystemPermission().hasAlertWindowPermission(context)) {
                                                DeprecatingMethods.setRadioCp(context, subItem.title) { success ->
                                                    if (success) {
                                                        selectedRadioSource.value = subItem.title
                                                        changed.value = true
                                                        Toast.makeText(
                                                            context,
                                                            context.getString(
                                                                R.string.success_choice_radio,
                                                                subItem.title
                                                            ),
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                        model.initializeSettings(context)
                                                    } else {
                                                        Toast.makeText(
                                                            context,
                                                            context.getString(
                                                                R.string.error_choice_radio,
                                                                subItem.title
                                                            ),
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                }
                                            } else {
                                                // The title must be stored before launching, because
                                                // the result callback has no other way to know which
                                                // row was tapped.
                                                pendingRadioTitle.value = subItem.title
                                                overlayPermission.launch(Unit)
                                            }

                                    }
                                    else
                                    {
                                        // The already-authorized path updates the selection and
                                        // the changed flag immediately, without waiting for a
                                        // success result and without a toast.
                                        selectedRadioSource.value =subItem.title
                                        changed.value=true
                                        DeprecatingMethods.setRadioCpWithNotAuth(context,subItem.title);
                                        model.initializeSettings(context)
                                    }
                                }
                            )
                        }
                    }
                }
            }

        }
    }
}

/**
 * The preview creates its own model and calls initializeSettings directly in composition, besides
 * the LaunchedEffect inside the screen.
 */
@Preview
@SuppressLint("ViewModelConstructorInComposable")
@Composable
public fun RadioSourceScreenPreview() {
    val  model= SettingsViewModel()
    model.initializeSettings(LocalContext.current)
    RadioSourceScreen(model = model)
}

/** Hosts RadioSourceScreen; it sets RESULT_OK when a source was changed, and the settings list then reloads. */
class SettingRadioSourceActivity : ComponentActivity() {
    /**
     * Because the model comes from viewModels(), it is scoped to the activity and kept across
     * configuration changes.
     */
    private val viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity's model is passed in explicitly, so the default SettingsViewModel()
        // parameter is not used here.
        setContent { RadioSourceScreen(model = viewModel) }
    }
}
