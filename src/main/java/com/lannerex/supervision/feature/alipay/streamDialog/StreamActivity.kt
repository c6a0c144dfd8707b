/*
 * Hosts the agent page inside a navigation host rooted at AgentFragment. In onCreate it draws
 * behind transparent system bars, registers a receiver that closes the whole task on the
 * dialog-exit or hang-up broadcast, and stores the intent's title, dialog id and session id for
 * pageConfig(). Back presses are swallowed, so those broadcasts are the way out. Navigation state
 * goes into the saved-state bundle under "nav_state" and is read back on restore. onDestroy
 * unregisters the receiver and ends the speech engine's session.
 */
package com.lannerex.supervision.feature.alipay.streamDialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.github.fragivity.findOrCreateNavHostFragment
import com.github.fragivity.loadRoot
import com.lannerex.supervision.feature.alipay.streamDialog.fragment.AgentFragment
import com.lannerex.supervision.feature.selteto.AppResources
import com.lannerex.supervision.feature.selteto.service.ForegroundNotificationManager
import com.lannerex.supervision.library.base.presentation.activity.BaseActivity
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import timber.log.Timber

/**
 * 智能体页所在activity
 */
class StreamActivity : BaseActivity(AppResources.layout.activity_standby) {

    companion object {}

    private lateinit var navHostFragment: NavHostFragment

    /**
     * Holds title, dialog id and session id in that order; null until onCreate, where a missing
     * title becomes "" while the ids may stay null.
     */
    private var pageConfig: Triple<String, String?, String?>? = null


    private val standByReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.d("onReceive:$intent")
            when(intent?.action) {
                "com.action.ACTION_DIALOG_EXIT", "com.action.ACTION_STREAM_HANG_UP" -> {
                    // Removes the task from recents too, not just this activity.
                    finishAndRemoveTask()
                }
            }
        }
    }

    /**
     * Omitting the super call makes back do nothing.
     */
    override fun onBackPressed() {
        Timber.d("onBackPressed abort.")
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        ForegroundNotificationManager.registerReceiver(this, standByReceiver, IntentFilter().apply {
            addAction("com.action.ACTION_DIALOG_EXIT")
            addAction("com.action.ACTION_STREAM_HANG_UP")
        })
        pageConfig = Triple(
            intent.getStringExtra("title") ?: "",
            intent.getStringExtra("dialog_id"),
            intent.getStringExtra("session_id")
        )

        // Must be set here, because onRestoreInstanceState and onSaveInstanceState use this
        // lateinit field and both run after onCreate.
        navHostFragment = findOrCreateNavHostFragment(AppResources.id.navHost)
        navHostFragment.loadRoot(AgentFragment::class)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        unregisterReceiver(standByReceiver)
        AiSpeechEngine.INSTANCE.finishSession(reason = "StreamActivity onDestroy.")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        navHostFragment.navController.restoreState(savedInstanceState.getBundle("nav_state"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("nav_state", navHostFragment.navController.saveState())
    }

    /**
     * Returns null if called before onCreate has run.
     */
    fun pageConfig(): Triple<String, String?, String?>? {
        return pageConfig
    }
}
