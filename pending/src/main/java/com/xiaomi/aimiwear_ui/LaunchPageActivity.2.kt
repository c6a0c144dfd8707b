/*
 * Serves as the entry screen. On creation it registers a global audio play-state listener, runs a
 * guarded SDK setup, and then builds a Compose tree themed from the night-mode bits of the
 * configuration. Inside that tree, a side effect sets the status and navigation bar appearance,
 * and a full-size surface hosts AimiWearApp. AimiWearApp reads this activity's intent extras
 * through a lambda and reports each navigation request back as a route, a flag and a bundle. Every
 * request starts FunctionPageActivity with the route as its action, and a set flag also finishes
 * this activity.
 */
package com.xiaomi.aimiwear_ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.xiaomi.ai.internal.android.location.LocationUtils
import com.xiaomi.ai.internal.utils.SystemUtils
import com.xiaomi.ai.internal.viewmodel.SettingsViewModel
import com.xiaomi.aimiwear_ui.components.TopBar
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.map

/** 入口界面 */
class LaunchPageActivity : ComponentActivity() {

    @OptIn(ExperimentalMaterialNavigationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent, so the content is laid out behind the system bars from the
        // first frame.
        enableEdgeToEdge()

        // Registered before initializeSDKOnce runs, so this listener setup happens before
        // AudioPlayHelper.init is called.
        AudioPlayHelper.setupGlobalPlayStateListener(this)

        initializeSDKOnce()

        setContent {
            // The night bits are masked out of uiMode. For example, a normal-type device in night
            // mode has uiMode 33 (1 plus 32), and 33 and 32 gives 32, so dark is true. With night
            // off, uiMode is 17, and 17 and 32 gives 0, so dark is false.
            AimiWearTheme(
                darkTheme = resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_YES) ==
                    Configuration.UI_MODE_NIGHT_YES
            ) {
                // Wrapped in remember, so the device check runs once for this composition instead
                // of on every recomposition.
                val isMiuiDevice = remember { SystemUtils.isMIUI() }
                val view = LocalView.current
                val isDarkTheme = isSystemInDarkTheme()
                // Skipped in the layout preview, where there is no real activity window to
                // configure and the cast below would not hold.
                if (!view.isInEditMode) {
                    // SideEffect runs after each successful recomposition, so the bar icons follow
                    // changes in isDarkTheme.
                    SideEffect {
                        val currentWindow = (view.context as Activity).window
                        /** 设置沉浸式，处理statusBarColor(代替WindowCompat.setDecorFitsSystemWindows(window, false)) */
                        val insetsController = WindowInsetsControllerCompat(currentWindow, view)
                        insetsController.apply {
                            // Light bars draw dark icons, so a light theme gets dark icons and a
                            // dark theme gets light ones.
                            isAppearanceLightStatusBars = !isDarkTheme
                            isAppearanceLightNavigationBars = !isDarkTheme
                            // When true, the status bar stays visible. Otherwise it is hidden and
                            // a swipe shows it only briefly.
                            if (isMiuiDevice) {
                                @Suppress("DEPRECATION")
                                show(WindowInsetsCompat.Type.statusBars())
                            } else {
                                hide(WindowInsetsCompat.Type.statusBars())
                                systemBarsBehavior =
                                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            }
                        }
                    }
                }

                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.surface
                ) {
                    // The extras are read each time paramGetter is invoked, so it may return null
                    // when the launching intent carried none.
                    AimiWearApp(paramGetter = { intent.extras }) { route, clearPrevious, arg ->
                        if (clearPrevious) {
                            /** 逻辑为清除back Stack并跳转到指定界面afterNav */
                            val intent = Intent(this, FunctionPageActivity::class.java).apply {
                                // The route travels to FunctionPageActivity as the intent action,
                                // and arg becomes its extras.
                                action = route
                                putExtras(arg)
                                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                // If a FunctionPageActivity instance is already in the task, every
                                // activity above it is cleared before delivery.
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }
                            startActivity(intent)
                            // Finishing removes this launch page, so pressing back from the new
                            // screen does not return here.
                            finish()
                        } else {
                            /** 保留back Stack直接跳转到下一界面 */
                            val intent = Intent(this, FunctionPageActivity::class.java).apply {
                                action = route
                                putExtras(arg)
                            }
                            // This activity stays on the back stack, so back returns to it.
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /** 初始化SDK */
    private fun initializeSDKOnce() {
        // Only Exception is caught. A failure is logged, and the activity still builds its UI
        // without the SDK.
        try {
            com.xiaomi.ai.internal.utils.SDKManager.initSdkManager(applicationContext)
            // Runs only if initSdkManager returned without throwing.
            AudioPlayHelper.init()
        } catch (e: Exception) {
            Log.e("LaunchPageActivity", "SDK初始化失败: ${e.message}")
        }
    }

}
