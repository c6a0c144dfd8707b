/*
 * Registers a StartActivityForResult launcher in onCreate and hands it to subclasses through
 * resultLauncher, turning each result into a Boolean passed to onActivityResultCallback. The
 * launcher is null before onCreate and again after onDestroy.
 */
package com.lannerex.supervision.library.base.presentation.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import timber.log.Timber

abstract class BaseResultLaunchComposeFragment:BaseComposeFragment() {
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    var onActivityResultCallback:((Boolean)->Unit)?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must happen no later than onCreate under AndroidX rules. RESULT_OK gives
        // true and any other code, cancel included, gives false. The callback is read when the
        // result arrives, so it can be set any time before then; if it is null, the result is only
        // logged.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.
            StartActivityForResult())  {
           Timber.d("onActivityResult:${it.resultCode}")
            onActivityResultCallback?.invoke(it.resultCode == Activity.RESULT_OK)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activityResultLauncher = null
    }

    fun resultLauncher():ActivityResultLauncher<Intent>?{
        return activityResultLauncher
    }
}
