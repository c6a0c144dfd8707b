/*
 * Base activity that caps text scaling at 1.2 and sets common window behavior for its subclasses.
 * The cap is applied in attachBaseContext and again whenever the configuration changes. onCreate
 * hides the action bar and sets the soft keyboard mode.
 */
package com.xiaomi.aimiwear_ui.streamDialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

abstract class BaseActivity(@LayoutRes contentLayoutId: Int) : AppCompatActivity(contentLayoutId) {
    companion object

    /**
     * Final, so subclasses cannot skip the font cap.
     */
    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Resources are read only after super.attachBaseContext, because the base context must be
        // attached first.
        val configuration = resources.configuration
        checkAndSetFontScale(configuration)
    }

    private fun checkAndSetFontScale(configuration: Configuration) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "checkAndSetFontScale:${configuration.fontScale}")
        }
        // For example, a system scale of 1.5 is lowered to 1.2 and the resources are updated,
        // while 1.1 is left unchanged.
        if (configuration.fontScale > 1.2f) {
            resources.configuration.fontScale = 1.2f //限制最大字体1.2
            @Suppress("DEPRECATION")
            resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkAndSetFontScale(newConfig) //限制最大字体1.2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // The window pans to keep the focused field visible rather than resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "onCreate ${javaClass.simpleName}")
        }
    }
}
