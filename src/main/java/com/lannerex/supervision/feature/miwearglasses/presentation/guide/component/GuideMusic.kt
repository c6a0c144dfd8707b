/*
 * Shows the music-source step of a usage guide. GuideMusic slides the screen in, waits one second,
 * asks the connected device to start the guide, and hosts MusicSourceScreen on a colored
 * background. MusicSourceScreen keeps two remembered MusicSource entries plus a selectedItem, and
 * routes row taps and authorize taps through onItemClick and handleAuthorization.
 * handleAuthorization opens an app market, raises the permission dialog through the view model's
 * display state, or asks MiWearSettingUtil to authorize the source. The completion button stores
 * the selected type and sends ShowUsageGuide to the view model.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.net.toUri
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.StartUsageGuide
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.usage.MiWearUsageGuideHandler
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuideViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUseGudieEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.MusicPermissionDialog
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.canDrawOverlays
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.xiaomi.aivs.utils.MiWearSettingUtil
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.delay
import timber.log.Timber

@Composable
fun GuideMusic(
    usageGuideHandler: MiWearUsageGuideHandler,
    viewmodel: MiWearUsageGuideViewModel,
    guideConfig: StartUsageGuide.UsageGuideConfig,
    isOpenWearDetection: Boolean,
    animate : Boolean = true,
    onGuideFeedback: (Boolean) -> Unit = { },
    onSuccess: () -> Unit
) {
    // Set only by a successful guide feedback and never reset here.
    var isSuccess by remember {
        mutableStateOf(false)
    }
    // Starts false so the first composition uses the off-screen offset, then flips to true to
    // start the slide-in.
    var startAnim by remember {
        mutableStateOf(false)
    }
    // Runs once while this composable stays in composition. startAnim is flipped before the
    // connection check, so the slide still plays when the device is not connected; in that case
    // the guide command is never sent.
    LaunchedEffect(Unit) {
        startAnim = true
        if (usageGuideHandler.isDeviceConnected() != true) return@LaunchedEffect
        // The one-second wait comes before startUsageGuide, so the command goes out only after the
        // slide, which lasts 500 ms, has had time to finish.
        delay(1000)
        // Every result is logged and forwarded to onGuideFeedback, but only a true result changes
        // isSuccess. A false result leaves it as it was.
        usageGuideHandler.startUsageGuide(guideConfig, feedback = { success: Boolean ->
            Timber.tag("USAGE_GUIDE").d("received guide result: $success")
            onGuideFeedback(success)
            if (success) {
                isSuccess = true
            }
        })
    }
    // With animate false the offset is always dpSize0. With animate true it starts at dpSize500,
    // and once startAnim turns true it moves to dpSize0 over 500 ms, so the whole layout slides in
    // horizontally.
    val offsetState = animateDpAsState(targetValue = if (animate) if (startAnim) SizeTokens.dpSize0 else SizeTokens.dpSize500 else SizeTokens.dpSize0, tween(500))
    ConstraintLayout(
        modifier = Modifier.fillMaxSize().offset(x = offsetState.value)
    ) {
        val (img0) = createRefs()
        // This empty box is constrained to all four parent edges with fillToConstraints, so it
        // paints palette18 across the full area. MusicSourceScreen is declared after it and draws
        // on top.
        Box(
            modifier = Modifier
                .constrainAs(img0) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(ColorPalette.palette18),
            contentAlignment = Alignment.TopStart,
        ) {
        }
        // The context is passed down to handleAuthorization for the package lookup and the market
        // launch.
        MusicSourceScreen(LocalContext.current, viewmodel = viewmodel,isOpenWearDetection = isOpenWearDetection)
    }
}

/**
 * Draws one source row: a rounded card whose border and background follow musicSource.isSelected,
 * the icon and name on the left, and an authorize label on the right that runs onAuthorizeClick.
 */
@Composable
fun MusicSourceItem(
    name: String,
    iconRes: Int,
    musicSource: MusicSource,
    onItemClick: (MusicSource) -> Unit,
    onAuthorizeClick: () -> Unit
) {
    Card(modifier = Modifier
        .fillMaxWidth()
        .border(
            width = if (musicSource.isSelected) SizeTokens.dpSize3 else SizeTokens.dpSize0,
            shape = RoundedCornerShape(SizeTokens.dpSize122),
            color = if (musicSource.isSelected) ColorPalette.palette44 else Color.Transparent
        )
        .clickable {
            // Card taps only select an authorized source. An unauthorized row ignores them, so
            // authorization goes through the label instead.
            if (musicSource.isAuthorized) {
                // The flag is set on the passed object before onItemClick, so the instance that
                // selectedItem then holds is already marked selected.
                musicSource.isSelected = true
                onItemClick(musicSource)
            }
        },
        shape = RoundedCornerShape(SizeTokens.dpSize122),
        backgroundColor =  if (musicSource.isSelected) ColorPalette.palette45 else ColorPalette.palette58)
    {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SizeTokens.dpSize183),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.wrapContentSize()
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(SizeTokens.dpSize54),
                )
                Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
                Text(
                    text = name,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W400,
                    color = Color.White
                )
            }
           // A dedicated interaction source with indication = null makes the label clickable
           // without a press indication.
           val interactionSource = remember { MutableInteractionSource() }
            // The label switches between has_authorize and authorize text, and its background
            // becomes transparent once authorized. It stays clickable in both states.
            Text(
                text = stringResource(if (musicSource.isAuthorized) AppResources.StringIds.has_authorize else AppResources.StringIds.authorize),
                style = TextStyle(
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                ),
                color = ColorPalette.palette19,
                modifier = Modifier
                    .clickable(interactionSource, indication = null, onClick = onAuthorizeClick)
                    .width(SizeTokens.dpSize71)
                    .background(
                        if (musicSource.isAuthorized) Color.Transparent else ColorPalette.palette31, RoundedCornerShape(SizeTokens.dpSize20)
                    )
                    .padding(vertical = SizeTokens.dpSize8)
            )
        }
    }
}

/**
 * Holds the selection and authorization state for the two sources and lays out the header, the
 * rows and the completion button.
 */
@Composable
fun MusicSourceScreen(
    context: Context,
    viewmodel: MiWearUsageGuideViewModel,
    isOpenWearDetection: Boolean
) {
    // This value feeds only the initial isAuthorized values below, because the remember blocks run
    // just once.
    val musicSwitchOpen = canDrawOverlays(LibBaseApplication.instance)
    // A source starts authorized only when MiWearSettingUtil reports its package as authed and the
    // canDrawOverlays check also passes.
    val musicSourceQQ = remember {
        mutableStateOf(
            MusicSource(
                AppResources.StringIds.libs_music_qq,
                2,
                AppResources.DrawableRes2.ic_music_qq,
                isAuthorized = MiWearSettingUtil.isMusicCpAuthed("com.tencent.qqmusic") && musicSwitchOpen
            )
        )
    }
    // Uses type 3, which differs from the first entry's 2, so onItemClick and the completion text
    // can tell the two entries apart by type.
    val musicSourceWY = remember {
        mutableStateOf(
            MusicSource(
                AppResources.StringIds.libs_music_wy,
                3,
                AppResources.DrawableRes2.ic_music_wy,
                isAuthorized = MiWearSettingUtil.isMusicCpAuthed("com.netease.cloudmusic") && musicSwitchOpen
            )
        )
    }

    // Placeholder that is replaced by whatever source onItemClick receives. The header text, the
    // selected name and the completion button all depend on its isSelected flag.
    val selectedItem = remember {
        mutableStateOf(
            MusicSource(
                AppResources.StringIds.libs_music_qq,
                2,
                AppResources.DrawableRes2.ic_music_qq,
                isAuthorized = false
            )
        )
    }

    // Records which source the last authorization attempt was for. The activity-result callback
    // below carries no such information and reads this to decide which entry to update.
    val isApplyForQQMusic = remember {
        mutableStateOf(false)
    }

    // Replaces selectedItem and clears isSelected on the other entry. The match is by type, not
    // identity. Callers set isSelected on the clicked source before calling this.
    val onItemClick: (MusicSource) -> Unit = { service ->
        selectedItem.value = service
        if (service.type == musicSourceQQ.value.type) {
            musicSourceWY.value.isSelected = false
        } else {
            musicSourceQQ.value.isSelected = false
        }
    }

    // Runs when the user returns from the overlay settings screen. The result code is ignored;
    // only a fresh canDrawOverlays check decides whether to continue.
    val launcherPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // 检查是否在窗口显示开关
        if (canDrawOverlays(LibBaseApplication.instance)) {
            // On success the chosen entry becomes authorized and selected, and is routed through
            // onItemClick. On failure both flags on that entry become false.
            MiWearSettingUtil.authMusicSource(
                if (isApplyForQQMusic.value) "QQ音乐" else "网易云音乐"
            ) { success, msg ->
                if (isApplyForQQMusic.value) {
                    musicSourceQQ.value.isAuthorized = success
                    musicSourceQQ.value.isSelected = success
                    if (success) onItemClick(musicSourceQQ.value)
                } else {
                    musicSourceWY.value.isAuthorized = success
                    musicSourceWY.value.isSelected = success
                    if (success) onItemClick(musicSourceWY.value)
                }
            }
        }
    }

    // The dialog below is shown while this flow holds true.
    val wearDetected = viewmodel.wearDetectedFlow.collectAsState()
    // The intent opens the overlay permission settings for this app's own package. It is rebuilt
    // on each recomposition but is only used by the dialog's confirm action.
    val intent = Intent(
        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        Uri.parse("package:" + LibBaseApplication.instance.packageName)
    )
    // handleAuthorization calls setDisplayState(true) when its overlay check fails. Both dialog
    // actions call setDisplayState(false).
    if (wearDetected.value) {
        MusicPermissionDialog(
            {
                viewmodel.setDisplayState(false)
            },
            {
                viewmodel.setDisplayState(false)
                // This launch is what later triggers the launcherPermission callback, which
                // finishes authorization for the source named by isApplyForQQMusic.
                launcherPermission.launch(intent)
            })
    }

    // SpaceBetween pins the header and rows to the top and the completion area to the bottom.
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .padding(SizeTokens.dpSize20),
    ) {
        Column(modifier = Modifier.fillMaxWidth(),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(SizeTokens.dpSize80))
            Text(
                text = if (selectedItem.value.isSelected) {
                    stringResource(id = AppResources.StringIds.libs_guide_music_source_has_select)
                } else {
                    stringResource(id = AppResources.StringIds.libs_guide_music_source_no_select)
                },
                color = Color.White,
                fontSize = SizeTokens.fontSize32, modifier = Modifier
                    .padding(horizontal = SizeTokens.dpSize20),
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
            // When a source is selected its name is shown with a large bottom padding; otherwise a
            // short spacer takes its place.
            if (selectedItem.value.isSelected) {
                Text(
                    text = stringResource(id = selectedItem.value.name), modifier = Modifier
                        .padding(bottom = SizeTokens.dpSize742), style = TextStyle(
                        color = ColorPalette.palette27, fontSize = SizeTokens.dpSize251, fontWeight = FontWeight.W400
                    )
                )
            } else {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize80))
            }

            // The authorize label selects an already authorized source directly. Otherwise it
            // records the source in isApplyForQQMusic before handleAuthorization runs, so a later
            // return from the permission screen updates this row.
            MusicSourceItem(
                name = stringResource(id = AppResources.StringIds.libs_music_qq),
                iconRes = musicSourceQQ.value.iconRes,
                musicSource = musicSourceQQ.value,
                onItemClick = onItemClick,
                onAuthorizeClick = {
                    if (musicSourceQQ.value.isAuthorized) {
                        musicSourceQQ.value.isSelected = true
                        onItemClick(musicSourceQQ.value)
                    } else {
                        isApplyForQQMusic.value = true
                        // The cp argument is ignored; the row to update is fixed by this closure.
                        handleAuthorization(context, viewmodel, true) { cp: String, success: Boolean ->
                            musicSourceQQ.value.isAuthorized = success
                            musicSourceQQ.value.isSelected = success
                            if (success) onItemClick(musicSourceQQ.value)
                        }
                    }
                }
            )

            Spacer(modifier = Modifier.height(SizeTokens.dpSize16))

            MusicSourceItem(
                name = stringResource(id = AppResources.StringIds.libs_music_wy),
                iconRes = musicSourceWY.value.iconRes,
                musicSource = musicSourceWY.value,
                onItemClick = onItemClick,
                onAuthorizeClick = {
                    if (musicSourceWY.value.isAuthorized) {
                        musicSourceWY.value.isSelected = true
                        onItemClick(musicSourceWY.value)
                    } else {
                        isApplyForQQMusic.value = false
                        // Setting the flag to false first means the permission-screen callback
                        // will treat this attempt as being for musicSourceWY.
                        handleAuthorization(context, viewmodel, false) { cp: String, success: Boolean ->
                            musicSourceWY.value.isAuthorized = success
                            musicSourceWY.value.isSelected = success
                            if (success) onItemClick(musicSourceWY.value)
                        }
                    }
                }
            )
        }

        Column(modifier = Modifier.padding(horizontal = SizeTokens.dpSize8), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // The completion area appears only for a selected source. The extra note text appears
            // only when the selected type equals musicSourceQQ's type.
            if (selectedItem.value.isSelected) {
                if (selectedItem.value.type == musicSourceQQ.value.type){
                    Text(
                        text = stringResource(id = AppResources.StringIds.libs_guide_music_source_qq_auth_date),
                        color = Color.Gray,
                        fontSize = SizeTokens.fontSize13,
                    )
                }
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                SubmitButton(
                    text = stringResource(AppResources.StringIds.complete),
                    modifier = Modifier.fillMaxWidth(),
                    enableColors = listOf(ColorPalette.palette09, ColorPalette.palette09),
                    onClick = {
                        if (selectedItem.value.isSelected) {
                            // The selected type is stored before the event is sent, so the setting
                            // is already in place when ShowUsageGuide is handled.
                            MiWearSettingUtil.setMusicSource(selectedItem.value.type)
                            onGuideCompleted(viewModel = viewmodel, isOpenWearDetection)
                        }
                    }
                )
            }
        }
    }
}

/**
 * Ends this step by sending ShowUsageGuide to the view model.
 */
fun onGuideCompleted(viewModel: MiWearUsageGuideViewModel, isOpenWearDetection: Boolean) {
    viewModel.sendEvent(MiWearUseGudieEvent.ShowUsageGuide)
}

/**
 * The checks run in order: a missing app first, then the canDrawOverlays result, then
 * authorization. For example, an uninstalled package with overlay access also missing only opens
 * the market. onAuthorized runs only from the authorization callback, never on the market or
 * dialog paths.
 */
fun handleAuthorization(
    context: Context, viewmodel: MiWearUsageGuideViewModel,
    isQqMusic: Boolean,
    onAuthorized: (String, Boolean) -> Unit
) {
    val packageName = if (isQqMusic) "com.tencent.qqmusic" else "com.netease.cloudmusic"
    val isAppInstalled = isPackageInstalled(context, packageName)
    // Holds the canDrawOverlays result, which decides whether the permission dialog is raised.
    val microphoneEnabled = canDrawOverlays(context)

    when {
        !isAppInstalled -> {
            openAppInMarket(context, packageName)
        }

        !microphoneEnabled -> {
            viewmodel.setDisplayState(true)
        }

        isQqMusic -> {
            MiWearSettingUtil.authMusicSource("QQ音乐") { success, msg ->
                onAuthorized("com.tencent.qqmusic", success)
            }
        }

        else -> {
            MiWearSettingUtil.authMusicSource("网易云音乐") { success, msg ->
                onAuthorized("com.netease.cloudmusic", success)
            }
        }
    }
}

/**
 * getPackageInfo with flags 0 throws NameNotFoundException for a package that is not installed,
 * and that exception maps to false here.
 */
fun isPackageInstalled(context: Context, packageName: String): Boolean {
    return try {
        context.packageManager.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun openAppInMarket(context: Context, packageName: String) {
    try {
        val marketDeepLink: Uri
        // Lowercased so the contains check below matches whatever the letter case of
        // Build.MANUFACTURER is.
        val brand = Build.MANUFACTURER.lowercase()
        marketDeepLink = if (brand.contains("xiaomi")) {
            "http://app.mi.com/details?id=$packageName".toUri()
        } else {
            "market://details?id=$packageName".toUri()
        }

        Timber.d("openAppInMarket----brand=$brand")

        // 启动意图
        val marketIntent = Intent(Intent.ACTION_VIEW, marketDeepLink).apply {
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, because
            // Android rejects such starts without it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            // 尝试启动应用市场
            context.startActivity(marketIntent)
        } catch (e: Exception) {
            // 备用方案：跳转到系统默认应用商店
            val fallbackIntent = Intent(Intent.ACTION_VIEW,
                "market://details?id=$packageName".toUri()
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(fallbackIntent)
        }
    } catch (e: Exception) {
        Toast.makeText(
            context,
            AppResources.StringIds.libs_guide_not_found_app_market,
            Toast.LENGTH_SHORT
        ).show()
    }
}
