/*
 * Shows a bottom sheet that lists up to three permission rows (calendar, text to speech and power
 * management), each with a button that opens the matching permission or settings screen. The three
 * grant flags are held as remembered MutableState values in RemindDirectionDialog.
 * refreshPermissions re-reads them after a one second delay when the sheet is first composed,
 * whenever the lifecycle reaches ON_START again, and after every button tap. Each recomposition
 * rebuilds the RemindItem list from those flags, and RemindItemView colours and labels its button
 * from the item's isGranted value. Closing the sheet only sends
 * SyncRemindDirectionDialogVisible(false) to the view model, because the caller controls
 * visibility through visiable.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.geometry.Offset
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.RemindPermissionHelper
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.descriptionText
import com.lannerex.supervision.library.base.basecommon.compose.GradientButton
import com.lannerex.supervision.library.base.basecommon.compose.ItemTitle
import com.lannerex.supervision.library.base.basecommon.compose.SheetTitle
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * Takes no result callback from the permission screens. The grant state is recovered by polling in
 * refreshPermissions, and the launcher and activity are passed unchanged to each RemindItemView.
 */
@SuppressLint("InvalidColorHexValue")
@Composable
fun RemindDirectionDialog(
    visiable: Boolean,
    isChannelSuccess: Boolean,
    isXiaomi: Boolean,
    viewModel: MiWearSettingViewModel,
    launcher: ActivityResultLauncher<Intent>,
    activity: Activity,
    privacyInteractor: UserActionRecordInteractor
) {
    val context = LocalContext.current
    // Permission states shown in the list
    val calendarGranted = remember { mutableStateOf(RemindPermissionHelper.hasCalendarPermissions(context)) }
    // Notification and battery flags start as false and are not read from the system until the
    // first refresh finishes about a second later, so those two rows first render in the
    // not-granted style. The calendar flag is read synchronously when it is remembered.
    val notificationGranted = remember { mutableStateOf(false) }
    val batteryOptimizationGranted = remember { mutableStateOf(false) }

    // Check permissions when first shown
    LaunchedEffect(context) {
        Timber.tag("RemindDialog").d("LaunchedEffect")
        // Keyed on context, so this runs once for the composition and again only if the context
        // changes. The actual check still waits the one second delay inside refreshPermissions.
        refreshPermissions(
            calendarGranted, context,
            notificationGranted, batteryOptimizationGranted, privacyInteractor
        )
    }

    // Refresh permissions whenever the screen starts again, e.g. back from system settings
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner. If the owner changes, onDispose removes the old observer before a
    // new one is added, so a stale owner never keeps triggering refreshes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                Timber.tag("RemindDialog")
                    .d("Lifecycle ON_START - \u7528\u6237\u53ef\u80fd\u4ece\u8bbe\u7f6e\u9875\u8fd4\u56de")
                refreshPermissions(
                    calendarGranted, context,
                    notificationGranted, batteryOptimizationGranted, privacyInteractor
                )
            }
        }
        // Lifecycle replays the events up to the current state to a newly added observer. If the
        // owner is already started, ON_START arrives here right away, and the first composition
        // then schedules a refresh from this observer as well as from the LaunchedEffect.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // listOfNotNull drops the calendar row when isXiaomi is true. For example, isXiaomi = true
    // gives [type 2, type 3] with lastIndex 1, and false gives [1, 2, 3] with lastIndex 2. The
    // permission types stay fixed at 1, 2 and 3 whatever the list size, and RemindItemView
    // dispatches on them.
    val dataList = listOfNotNull(
        if (!isXiaomi) RemindItem(
            stringResource(AppResources.StringIds.tip_dialog_calendar_direction_for_word),
            stringResource(AppResources.StringIds.tip_dialog_calendar_direction_all_des),
            calendarGranted.value, 1
        ) else null,
        RemindItem(
            stringResource(AppResources.StringIds.tip_dialog_text_to_speech_direction_for_word),
            stringResource(AppResources.StringIds.tip_dialog_text_to_speech_direction_all_des),
            notificationGranted.value, 2
        ),
        RemindItem(
            stringResource(AppResources.StringIds.tip_dialog_power_direction_for_word),
            if (isXiaomi) stringResource(AppResources.StringIds.tip_dialog_power_direction_xiaomi_des) else stringResource(
                AppResources.StringIds.tip_dialog_power_direction_all_des
            ), batteryOptimizationGranted.value, 3
        ),
    )

    // Dismissing does not hide the sheet locally. It only tells the view model, and the sheet
    // closes once the caller passes visiable = false.
    BottomSheet(
        visible = visiable, onDismiss = {
            viewModel.sendEvent(MiWearSettingEvent.SyncRemindDirectionDialogVisible(false))
        }) {
        Column(
            modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SheetTitle(
                stringResource(AppResources.StringIds.tip_remind_function),
                modifier = Modifier.padding(
                    start = SizeTokens.sheetPadding, top = SizeTokens.sheetTitleTop, end = SizeTokens.sheetPadding
                )
            )
            Spacer(modifier = Modifier.height(SizeTokens.titleSpacing))
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Items have no stable key, so rows are tracked by position. This holds because
                // the list order is fixed for a given isXiaomi value.
                itemsIndexed(dataList) { index, item ->
                    val hasAuth = remember(item.isGranted) {
                        derivedStateOf {
                            item.isGranted
                        }
                    }
                    // onItemSelected is an empty lambda here. onPermissionGranted schedules
                    // another refresh, so tapping a button re-reads all three flags, not just the
                    // one for that row.
                    RemindItemView(
                        item,
                        hasAuth,
                        launcher,
                        activity,
                        isChannelSuccess,
                        onItemSelected = {

                        }, onPermissionGranted = {
                            refreshPermissions(
                                calendarGranted, context,
                                notificationGranted, batteryOptimizationGranted, privacyInteractor
                            )
                        })
                    // Adds 8.dp only between rows and never after the last one. For a three-item
                    // list that means spacers after index 0 and index 1.
                    if (index != dataList.lastIndex)
                        Spacer(modifier = Modifier.height(8.dp))
                }

            }
            Spacer(modifier = Modifier.height(SizeTokens.sheetPadding))
            GradientButton(
                stringResource(AppResources.StringIds.libs_cancel),
                modifier = Modifier.padding(
                    SizeTokens.buttonPadding, SizeTokens.buttonPadding, SizeTokens.buttonPadding, SizeTokens.buttonPadding
                ),
                isGradient = true,
                textColor = ColorPalette.buttonTextColor,
                gradientColorStart = listOf(
                    ColorPalette.palette31, ColorPalette.palette31
                ),
                gradientColorEnd = listOf(
                    ColorPalette.palette32, ColorPalette.palette32
                )
            ) {
                // Cancel sends the same visibility event as a dismiss, so both ways of closing go
                // through the view model.
                viewModel.sendEvent(MiWearSettingEvent.SyncRemindDirectionDialogVisible(false))
            }
        }
    }
}

/**
 * Draws one permission row: title and description on the left, and a fixed-size 71 by 33 dp button
 * on the right. The button's colours and label depend only on hasAuth and the item's permission
 * type.
 */
@Composable
fun RemindItemView(
    item: RemindItem,
    hasAuth: State<Boolean>,
    launcher: ActivityResultLauncher<Intent>,
    activity: Activity,
    isChannelSuccess: Boolean,
    onItemSelected: () -> Unit,
    onPermissionGranted: () -> Unit
) {
    val currentHasAuth by hasAuth
    // Modifier order matters here. The first 20.dp horizontal padding is applied before the
    // background, so the rounded card is inset from the screen edge. The second 20.dp comes after
    // it, so the content is inset inside the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 20.dp) // outer padding
            .background(Color(0xFF222425), RoundedCornerShape(12.dp))
            .padding(20.dp), // inner padding
        contentAlignment = Alignment.TopStart
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            val (titleText, subText, btnAuthorize) = createRefs()
            // Guideline at 70% of the layout width. On a 300.dp wide layout it sits at 210.dp, and
            // the description is constrained to end there, leaving the rest for the button.
            val guideLineEndAdjustRatio = createGuidelineFromStart(0.7f)

            // Title
            ItemTitle(item.getTitleText(), modifier = Modifier
                .constrainAs(titleText) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                })

            // Description
            descriptionText(
                item.getDescriptionText(),
                Modifier
                    .width(212.dp)
                    .constrainAs(subText) {
                        // The description is placed 8.dp below the title, and its constrained
                        // width spans from the parent start to the guideline through
                        // fillToConstraints.
                        top.linkTo(titleText.bottom, 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(guideLineEndAdjustRatio) // leave room for the button
                        width = Dimension.fillToConstraints
                    },
            )

            // Authorize button
            Box(modifier = Modifier
                .width(71.dp)
                .height(33.dp)
                .constrainAs(btnAuthorize) {
                    // The button is centred against the whole row height rather than aligned to
                    // the title, so it stays in the middle however many lines the description
                    // wraps to.
                    centerVerticallyTo(parent)
                    end.linkTo(parent.end)
                }
                .clickable(enabled = true) {
                    // Without a successful channel, a tap only shows a toast. No settings screen
                    // opens and no refresh is scheduled.
                    if (!isChannelSuccess) {
                        LibBaseApplication.instance.launchToast(
                            AppResources.StringIds.libs_device_not_connected
                        )
                    } else {
                        onItemSelected.invoke()
                        // Only types 1, 2 and 3 open a screen. Any other type falls through
                        // silently, but onItemSelected and onPermissionGranted still run.
                        when (item.getPermissionTypeValue()) {
                            // Calendar permission
                            1 -> {
                                RemindPermissionHelper.openPermissionsEditor(activity)
                            }
                            // Text to speech permission
                            2 -> {
                                Timber.d("TEXT_TO_SPEECH_PERMISSION")
                                RemindPermissionHelper.openNotificationListenerSettings(activity)
                            }
                            // App power management permission
                            3 -> {
                                Timber.d("APP_POWER_MANAGEMENT_PERMISSION")
                                RemindPermissionHelper.requestIgnoreBatteryOptimizations(activity)
                            }
                        }
                        // This runs right after the settings screen is launched, so its refresh
                        // fires about one second later, usually while the user is still on that
                        // screen. The ON_START observer picks up the state once they come back.
                        onPermissionGranted.invoke()
                    }
                }
                .background(
                    brush = if (currentHasAuth) {
                        // A granted row shows a flat dark gray button. An ungranted row shows a
                        // horizontal two-colour gradient running from x = 71 back to 0, to draw
                        // attention to the action.
                        Brush.linearGradient(
                            listOf(Color.DarkGray, Color.DarkGray)
                        )
                    } else {
                        Brush.linearGradient(
                            colors = listOf(
                                Color(0xFF3FD4FF),
                                Color(0xFF3AE1D2)
                            ),
                            start = Offset(71f, 0f),
                            end = Offset(0f, 0f)
                        )
                    },
                    shape = RoundedCornerShape(
                        20.dp
                    )
                ),
                contentAlignment = Alignment.Center) {
                // Button text
                Text(
                    text = if (currentHasAuth) {
                        // When granted, the calendar row shows the authorized label. The other
                        // types show the set label, since they lead to settings screens that
                        // remain adjustable.
                        if (item.getPermissionTypeValue() == 1) stringResource(AppResources.StringIds.tip_dialog_button_authorized)
                        else stringResource(AppResources.StringIds.tip_dialog_button_set)
                    } else {
                        // When not granted, the label is chosen per type. Type 1 shows authorize,
                        // types 2 and 3 show go to set, and an unknown type shows an empty label.
                        when (item.getPermissionTypeValue()) {
                            // Calendar permission
                            1 -> {
                                stringResource(AppResources.StringIds.tip_dialog_button_authorize)
                            }
                            // Text to speech and power management permissions
                            2, 3 -> {
                                stringResource(AppResources.StringIds.tip_dialog_button_go_to_set)
                            }

                            else -> {
                                ""
                            }
                        }
                    },
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = if (currentHasAuth) Color.White else Color.Black,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Center
                    ),
                )

            }
        }
    }

}

/**
 * Writes the three flags back into the caller's MutableState objects, which triggers recomposition
 * of RemindDirectionDialog. Callers may invoke it several times in quick succession, and each call
 * starts its own delayed check.
 */
private fun refreshPermissions(
    calendarGranted: MutableState<Boolean>, context: Context,
    notificationGranted: MutableState<Boolean>, batteryOptimizationGranted: MutableState<Boolean>,
    privacyInteractor: UserActionRecordInteractor
) {
    // Each call builds a fresh scope on the main dispatcher that is not tied to the composition.
    // The delayed check therefore still runs, and writes the states, even if the sheet has left
    // composition in the meantime.
    CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    ).launch {
        // Wait 1 second before checking
        delay(1000)
        // The old calendar value is captured before it is overwritten, so the record below fires
        // only on a false-to-true transition. Overlapping refreshes run one after another on the
        // main thread, so the second one sees true and does not record again.
        val wasCalendarGranted = calendarGranted.value
        calendarGranted.value = RemindPermissionHelper.hasCalendarPermissions(
            context
        )
        notificationGranted.value = RemindPermissionHelper.isNotificationListenerEnabled(
            context
        )
        batteryOptimizationGranted.value = RemindPermissionHelper.isIgnoringBatteryOptimizations(
            context
        )
        // Record when the calendar permission becomes granted
        if (calendarGranted.value && !wasCalendarGranted) {
            // This is recorded only when a refresh finds calendar access newly granted, not again
            // while access stays granted.
            privacyInteractor.recordUserAction(
                UserAction.SystemPermissionSettingAction("Calendar")
            )
        }
    }
}
