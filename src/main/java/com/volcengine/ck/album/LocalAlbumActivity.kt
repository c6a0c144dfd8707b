/*
 * Hosts LocalAlbumFragment full screen with bottom slide-in and slide-out animations, and closes
 * at once when no EffectOne config is registered. The fragment receives the launching Intent's
 * extras as its arguments, including any album config put there under "album_config_key". The
 * activity also relays activity results and key presses to registered listeners in registration
 * order, stopping at the first one that consumes the event. Only events that no listener consumes
 * reach the superclass.
 */
package com.volcengine.ck.album

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.gyf.immersionbar.ImmersionBar
import com.ss.android.ugc.tools.view.activity.AVActivityOnKeyDownListener
import com.ss.android.ugc.tools.view.activity.AVActivityResultListener
import com.ss.android.ugc.tools.view.activity.AVListenableActivityRegistry
import com.volcengine.effectone.InnerEffectOneConfigList
import com.volcengine.effectone.ui.BaseActivity

class LocalAlbumActivity : BaseActivity(), AVListenableActivityRegistry {

    /**
     * The exit animation is set after super.finish so that the closing transition uses bottom_out.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_out)
    }

    private val activityResultListeners = mutableListOf<AVActivityResultListener>()
    private val keyDownListeners = mutableListOf<AVActivityOnKeyDownListener>()

    /**
     * Lazy, so the Intent's extras are read only on first use in onCreate, once the activity has
     * its Intent.
     */
    private val localAlbumFragment by lazy {
        LocalAlbumFragment().apply {
            arguments = intent.extras
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (listener in activityResultListeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no configs registered, the activity finishes before any animation, bar styling or
        // fragment is set up.
        if (!InnerEffectOneConfigList.hasConfigs()) {
            finish()
            return
        }
        //弹出动画
        overridePendingTransition(R.anim.bottom_in, 0)
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.BGPrimary)
            fitsSystemWindows(true)
            navigationBarColor(R.color.BGPrimary)
        }.init()

        // Adding is skipped when a fragment with TAG already exists, for example after recreation,
        // so it is not duplicated; the commit runs synchronously even if state was already saved.
        if(supportFragmentManager.findFragmentByTag(TAG)==null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, localAlbumFragment, TAG)
                .commitNowAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "AlbumActivity"
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        for (listener in keyDownListeners) {
            if (listener.onKeyDown(keyCode, event)) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun registerActivityOnKeyDownListener(listener: AVActivityOnKeyDownListener) {
        keyDownListeners.add(listener)
    }

    override fun registerActivityOnKeyDownListenerHead(listener: AVActivityOnKeyDownListener) {
    }

    override fun registerActivityResultListener(listener: AVActivityResultListener) {
        activityResultListeners.add(listener)
    }

    override fun unRegisterActivityOnKeyDownListener(listener: AVActivityOnKeyDownListener) {
        keyDownListeners.remove(listener)
    }

    override fun unRegisterActivityResultListener(listener: AVActivityResultListener) {
        activityResultListeners.remove(listener)
    }
}
