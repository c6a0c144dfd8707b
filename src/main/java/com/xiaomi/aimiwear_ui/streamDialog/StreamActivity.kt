/*
 * Hosts the stream dialog in a navigation host and picks the first page from the speech engine's
 * dialog type. onCreate registers a receiver for exit and hang-up broadcasts, parses the launch
 * extras into pageConfig for fragments to read, then navigates. onDestroy unregisters that
 * receiver and finishes the engine session. Navigation state is saved and restored under the
 * "nav_state" key.
 */
package com.xiaomi.aimiwear_ui.streamDialog

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.service.MiLiteHelper

class StreamActivity : BaseActivity(R.layout.aimiwear_activity_stream) {
    companion object

    /**
     * Either action finishes the activity and removes its task. Other actions and a null intent
     * are ignored.
     */
    private val standByReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            aiLogi("StreamActivity", "onReceive, intent = $intent")
            when (intent?.action) {
                "com.action.ACTION_DIALOG_EXIT", "com.action.ACTION_STREAM_HANG_UP" -> {
                    finishAndRemoveTask()
                }
            }
        }
    }
    private lateinit var navHostFragment: NavHostFragment
    /**
     * Stays null until onCreate parses the launch intent.
     */
    private var pageConfig: Triple<String, String?, String?>? = null // 标题 头像 sessionId

    /**
     * Back presses are only logged and super is not called, so the back key does not close this
     * screen.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        aiLogi("StreamActivity", "onBackPressed")
    }

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 让 decorView 布局延伸到系统栏下方
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        //设置状态栏透明
        window.statusBarColor = Color.TRANSPARENT
        //设置导航栏透明
        window.navigationBarColor = Color.TRANSPARENT
        // The filter lists the same two actions that the receiver handles.
        MiLiteHelper.registerReceiver(
            this, standByReceiver, IntentFilter().apply {
                addAction("com.action.ACTION_DIALOG_EXIT")
                addAction("com.action.ACTION_STREAM_HANG_UP")
            }
        )
        pageConfig = parseIntent(intent)
        // The cast throws if the navHost container does not hold a NavHostFragment.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        val navController = navHostFragment.navController
        val type = AiSpeechEngine.INSTANCE.streamDialogType()
        aiLogi("StreamActivity", "onCreate, dialogType = $type, pageConfig = $pageConfig")
        // Navigation happens only on a fresh start, because after recreation the saved back stack
        // is restored instead. popUpTo(standby, inclusive) removes standby from the back stack.
        // Any other type leaves the host on its current destination.
        if (savedInstanceState == null && type == "ROLE_PLAY") {
            navController.navigate(
                R.id.role_play, null, NavOptions.Builder().setPopUpTo(R.id.standby, true).build()
            )
        } else if (savedInstanceState == null && type == "AGENT") {
            navController.navigate(
                R.id.agent, null, NavOptions.Builder().setPopUpTo(R.id.standby, true).build()
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        aiLogi("StreamActivity", "onDestroy")
        unregisterReceiver(standByReceiver)
        AiSpeechEngine.INSTANCE.finishSession(reason = "StreamActivity onDestroy.")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This is the key written in onSaveInstanceState.
        val navState = savedInstanceState.getBundle("nav_state")
        navHostFragment.navController.restoreState(navState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("nav_state", navHostFragment.navController.saveState())
    }

    /** 获取页面配置信息 */
    fun pageConfig() = pageConfig

    // region 内部

    /** 页面启动时附加的配置信息 */
    private fun parseIntent(intent: Intent?): Triple<String, String?, String?> {
        // A missing title becomes an empty string, while a missing avatar or session id stays
        // null.
        val title = intent?.getStringExtra("title") ?: ""
        val avatar = intent?.getStringExtra("avatar")
        val sessionId = intent?.getStringExtra("session_id")
        return Triple(title, avatar, sessionId)
    }

    // endregion
}
