/*
 * Shows a settings screen in Compose backed by SettingsViewModel, and acts as that view model's
 * navigation callback so item taps can open chat history or show placeholder toasts. The activity
 * registers itself with the view model before composing, and settings are reloaded on each resume,
 * on first composition and after returning from launched screens. SettingsListScreen runs the
 * location-permission flow: foreground permissions first, then background location as a separate
 * request, then the app details settings page once background location has been refused.
 * Permission results that reach the activity with request codes 1001 or 1002 are handed to
 * LocationUtils.
 */
package com.xiaomi.aimiwear_ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.view.WindowCompat
import com.xiaomi.ai.internal.viewmodel.SettingsNavigationCallback
import com.xiaomi.ai.internal.viewmodel.SettingsViewModel
import com.xiaomi.aimiwear_ui.chat.ChatHistoryActivity
import com.xiaomi.aimiwear_ui.ui.theme.AimiwearUITheme
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.xiaomi.ai.internal.android.location.LocationUtils
import com.xiaomi.ai.internal.utils.SystemUtils
import com.xiaomi.aimiwear_ui.components.TopBar
import kotlinx.coroutines.flow.map

class LaunchPageActivity : ComponentActivity(), SettingsNavigationCallback {

    /**
     * viewModels() scopes the instance to this activity, so the same view model receives the
     * callback and feeds the screen, and it outlives configuration changes.
     */
    private val viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        WindowCompat.setDecorFitsSystemWindows(window, true)
        
        enableEdgeToEdge()

        // 设置导航回调
        viewModel.setNavigationCallback(this)

        // The callback is set before composition starts, so navigation requested from the composed
        // screen reaches this activity.
        setContent {
            AimiwearUITheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = androidx.compose.ui.graphics.Color(0xFFF5F5F5)  // 设置整个屏幕背景为 0xFFF5F5F5
                ) {
                    SettingsListScreen(viewModel = viewModel)
                }
            }
        }
    }

    // 实现SettingsNavigationCallback中的所有方法
    override fun navigateToConversationHistory(context: Context) {
        // 直接启动对话历史Activity
        val intent = Intent(context, ChatHistoryActivity::class.java)
        // The flag is needed because context may be a non-Activity context, from which
        // startActivity without NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun navigateToRadioSource(context: Context) {
    }

    /**
     * This and the next two targets only show a toast; no screen is started.
     */
    override fun navigateToVoiceSelection(context: Context) {
        // 跳转到音色选择页面
        android.widget.Toast.makeText(context, "跳转到音色选择页面", android.widget.Toast.LENGTH_SHORT).show()
    }

    override fun navigateToMemoryRecord(context: Context) {
        // 跳转到记忆记录页面
        android.widget.Toast.makeText(context, "跳转到记忆记录页面", android.widget.Toast.LENGTH_SHORT).show()
    }

    override fun navigateToLearningGuide(context: Context) {
        // 跳转到学习引导页面
        android.widget.Toast.makeText(context, "跳转到学习引导页面", android.widget.Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, 
        permissions: Array<out String>, 
        grantResults: IntArray, 
        deviceId: Int
    ) {
        // On systems that use the device-aware callback, super may also call the three-argument
        // overload below, which is why that overload skips LocationUtils from API level 35 on, so
        // each result is handled once.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        
        // 将定位相关的权限回调交给 LocationUtils 处理
        if (requestCode == 1001 || requestCode == 1002) {
            com.xiaomi.ai.internal.android.location.LocationUtils.handlePermissionResult(
                requestCode, 
                grantResults, 
                this
            )
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Systems before the device-id callback deliver results only here.
        if (Build.VERSION.SDK_INT < 35 && (requestCode == 1001 || requestCode == 1002)) {
            com.xiaomi.ai.internal.android.location.LocationUtils.handlePermissionResult(
                requestCode,
                grantResults,
                this
            )
        }
    }

    override fun onResume() {
        // On first launch initializeSettings runs both here and from the screen's LaunchedEffect;
        // later resumes pick up changes made while the activity was hidden.
        super.onResume()
        // Activity重新可见时，更新状态
        viewModel.initializeSettings(this)
    }

    @Preview
    @SuppressLint("ViewModelConstructorInComposable")
    @Composable
    fun MyScreenPreview() {
        // Built directly rather than through viewModels(), so this instance has no navigation
        // callback and no lifecycle owner.
        val viewModel = SettingsViewModel()
        viewModel.initializeSettings(LocalContext.current)
        SettingsListScreen(viewModel = viewModel)
    }
}

@Composable
@Preview
fun SettingsListScreen(viewModel: SettingsViewModel = SettingsViewModel()) {
    val context = LocalContext.current
    val settingsItems = viewModel.settingsItems
    val isLoading = viewModel.isLoading
    // Collection pauses while the lifecycle is below STARTED, so errors raised in the background
    // show once the screen returns.
    val snackError by viewModel.errorMessage.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.initializeSettings(context)
    }

    /** 系统设置是否开启 */
    val activityLaunch = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK reloads settings here; any other result leaves the state as it was.
            viewModel.initializeSettings(context)
        }
    }
    /** 背景权限是否开启 */
    var permissionBackRefused by remember { mutableStateOf(false) }
    // Set when any foreground permission is denied and passed to SettingsItemsSection; nothing in
    // this function resets it, and remember keeps it only for the life of this composition.
    var permissionBasicRefused by remember { mutableStateOf(false) }

    // A denial sets permissionBackRefused, so the next full foreground grant opens the app details
    // page instead of asking again.
    val backgroundLocationPermission =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { granted: Boolean ->
            if (granted) {
                viewModel.updateLocation(context)
            } else {
                permissionBackRefused = true
            }
        }
    // Unlike activityLaunch, this reloads settings whatever the result code, then refreshes the
    // location only if background location is now allowed.
    val settingsResultLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.initializeSettings(context)
            if (LocationUtils.backLocationAllow(context)) {
                viewModel.updateLocation(context)
            }
        }
    /** 基础权限是否开启 */
    val basicLocationPermission = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions: Map<String, Boolean> ->
        if (!permissions.containsValue(false)) {
            // Reached only when no requested permission was denied, e.g. {FINE: true, COARSE:
            // true}; {FINE: true, COARSE: false} goes to the else branch, and an empty map also
            // lands here since it holds no false value.
            if (LocationUtils.backLocationAllow(context)) {
                viewModel.updateLocation(context)
            } else {
                if (!permissionBackRefused) {
                    // Background location is requested as its own step after the foreground grant.
                    backgroundLocationPermission.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                } else {
                    val packageName = context.packageName
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The "package:<name>" URI points the details screen at this app.
                    intent.data = Uri.fromParts("package", packageName, null)
                    try {
                        // If the lookup throws, the launch on the next line is skipped and the
                        // exception is dropped, so the user sees nothing.
                        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                        settingsResultLauncher.launch(intent)
                    } catch (e: PackageManager.NameNotFoundException) {
                        // 系统里找不到对应包名
                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            permissionBasicRefused = true
            Log.e("App", "permissionRefused =true")
        }
    }
    // Keyed on the message, so each new error is shown and cleared once, and the same message is
    // not cleared again on recomposition.
    snackError?.let {
        LaunchedEffect(it) {
            android.widget.Toast.makeText(context, it.toString(), android.widget.Toast.LENGTH_SHORT).show()
            viewModel.clearError()
        }
    }

    val lazyListState = rememberLazyListState();
    var isScrollingUp by remember { mutableStateOf(false) }
    // snapshotFlow re-emits whenever the condition changes: true at the very top (index 0, offset
    // 0) or while a scroll is in progress; e.g. resting at index 3 gives false.
    LaunchedEffect(lazyListState) {
        snapshotFlow {
            (lazyListState.firstVisibleItemIndex == 0 &&
                lazyListState.firstVisibleItemScrollOffset == 0) ||
                lazyListState.isScrollInProgress
        }
            .map { visible -> if (visible == isScrollingUp) isScrollingUp else visible }
            .collect {
                isScrollingUp = it
            }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
            .safeDrawingPadding()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(
            title = stringResource(R.string.settings_title),
            isShowExitIcon = SystemUtils.isMIUI() && !isScrollingUp,
            onBackClick = { (context as? LaunchPageActivity)?.finish() }
        )
        // While loading, the list leaves composition; lazyListState is remembered above this
        // branch, so the state object survives the spinner.
        if (isLoading.value) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item {
                    // The launchers are passed down so taps inside the section can start settings
                    // screens and permission requests; their results return to the callbacks
                    // above.
                    SettingsItemsSection(
                        settingsItems,
                        context,
                        activityLaunch,
                        settingsResultLauncher,
                        basicLocationPermission,
                        viewModel,
                        permissionBasicRefused
                    )
                }
                item {
                    // Receives the same settings list and view model as the section above, so both
                    // reflect the same loaded state.
                    SettingsFooter(
                        settingItems = settingsItems,
                        model = viewModel,
                        context = context
                    )
                }
            }
        }
    }
}
