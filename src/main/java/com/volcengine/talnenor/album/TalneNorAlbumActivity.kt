/*
 * Hosts the album screen, which slides in from the bottom and slides out when finished. On first
 * creation it places an album fragment and a bottom docker fragment into two containers, with tags
 * so a recreated activity can find them again. It also acts as a listener registry that passes
 * activity results and key presses to registered listeners in registration order. The first
 * listener that reports the event as handled stops the listeners after it and the default activity
 * handling.
 */
package com.volcengine.talnenor.album

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.talnenor.navigation.R
import com.gyf.immersionbar.ImmersionBar
import com.ss.android.ugc.tools.view.activity.AVActivityOnKeyDownListener
import com.ss.android.ugc.tools.view.activity.AVActivityResultListener
import com.ss.android.ugc.tools.view.activity.AVListenableActivityRegistry
import com.volcengine.ck.album.init.AlbumInit
import com.volcengine.cutsame.album.TalneNorBottomDockerFragment
import com.volcengine.effectone.ui.BaseActivity

class TalneNorAlbumActivity : BaseActivity(), AVListenableActivityRegistry {

    private val activityResultListeners = arrayListOf<AVActivityResultListener>()

    private val keyDownListeners = arrayListOf<AVActivityOnKeyDownListener>()

    /**
     * Both fragments get the launching intent's extras as arguments. Being lazy, they are built
     * only if the fresh-creation branch of onCreate reads them.
     */
    private val albumFragment: TalneNorAlbumFragment by lazy {
        TalneNorAlbumFragment().apply {
            arguments = intent.extras
        }
    }

    private val bottomDockerFragment: TalneNorBottomDockerFragment by lazy {
        TalneNorBottomDockerFragment().apply {
            arguments = intent.extras
            // The docker is registered for key-down events when it is first built, which happens
            // only in the fresh-creation branch of onCreate.
            registerActivityOnKeyDownListener(this)
        }
    }

    override fun finish() {
        super.finish()
        // The exit animation is applied after finish so the screen slides out to the bottom, with
        // no enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.bottom_out)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A listener returning true consumes the result, which skips the remaining listeners and
        // the super call.
        activityResultListeners.forEach {
            if (it.onActivityResult(requestCode, resultCode, data)) {
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.bottom_in, 0)
        ImmersionBar.with(this, false).statusBarColor(R.color.BGPrimary)
            .fitsSystemWindows(true)
            .navigationBarColor(R.color.BGPrimary)
            .init()
        AlbumInit.init(application)
        setContentView(R.layout.talnenor_activity_album)
        // A found album tag means the fragment manager restored both fragments after recreation.
        // Only the docker's key listener then needs registering again, because the listener lists
        // are new, empty fields in each activity instance.
        if (supportFragmentManager.findFragmentByTag(TAG) == null) {
            // commitNowAllowingStateLoss runs the transaction at once and still commits if the
            // state was already saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.talnenor_album_content, albumFragment, TAG)
                .replace(R.id.talnenor_album_bottom_docker, bottomDockerFragment, "TalneNorBottomDockerNew")
                .commitNowAllowingStateLoss()
        } else {
            (supportFragmentManager.findFragmentByTag("TalneNorBottomDockerNew") as? TalneNorBottomDockerFragment)
                ?.let { registerActivityOnKeyDownListener(it) }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // This works like result dispatch: the first listener returning true makes this return
        // true without calling super.
        keyDownListeners.forEach {
            if (it.onKeyDown(keyCode, event)) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun registerActivityOnKeyDownListener(listener: AVActivityOnKeyDownListener) {
        keyDownListeners.add(listener)
    }

    /**
     * Head registration does nothing, so listeners passed here are never added and receive no key
     * events.
     */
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

    companion object {
        private const val TAG = "TalneNorAlbumActivity"
    }
}
