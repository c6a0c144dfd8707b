package com.xiaomi.aimiwear_ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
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

class LaunchPageActivity : ComponentActivity(), SettingsNavigationCallback {

    /**
     * The viewModels() instance survives configuration changes, so onCreate sets the navigation
     * callback again for each new Activity instance.
     */
    private val viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        WindowCompat.setDecorFitsSystemWindows(window, true)
        
        enableEdgeToEdge()

        // 设置导航回调
        viewModel.setNavigationCallback(this)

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
        // The context passed in may not be an Activity, and starting an activity from such a
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun navigateToRadioSource(context: Context) {
    }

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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        
        // 将定位相关的权限回调交给 LocationUtils 处理
        if (requestCode == 1001 || requestCode == 1002) {
            // Only request codes 1001 and 1002 are forwarded here; every other code gets only the
            // base class handling.
            com.xiaomi.ai.internal.android.location.LocationUtils.handlePermissionResult(
                requestCode, 
                grantResults, 
                this
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Activity重新可见时，更新状态
        viewModel.initializeSettings(this)
    }

    @Preview
    @SuppressLint("ViewModelConstructorInComposable")
    @Composable
    fun MyScreenPreview() {
        // The preview builds the view model directly instead of using viewModels(), and no
        // navigation callback is set on it.
        val viewModel = SettingsViewModel()
        viewModel.initializeSettings(LocalContext.current)
        SettingsListScreen(viewModel = viewModel)
    }
}
