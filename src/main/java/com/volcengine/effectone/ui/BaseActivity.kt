/*
 * Base activity that registers each instance with the shared activity manager and finishes any
 * instance the system recreates from saved state; onSaveInstanceState writes a marker that
 * onCreate reads to tell recreation from a fresh launch.
 */
package com.volcengine.effectone.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.volcengine.effectone.EffectOneSettings

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        private const val stateKey = "activity_state_key"
        private const val stateValue = "activity_state_value"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState?.getString(stateKey).orEmpty().isNotEmpty()) {
            //从保存的状态重建的Activity 这里直接finish
            finish()
        }
        // Tracking still runs for an instance just told to finish, so the removal in onDestroy has
        // a matching entry.
        EffectOneSettings.activityManager.trackActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EffectOneSettings.activityManager.removeActivity(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(stateKey, stateValue)
    }
}
