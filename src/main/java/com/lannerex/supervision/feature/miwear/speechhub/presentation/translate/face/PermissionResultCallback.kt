/*
 * Receives the boolean result of a permission request, logs it with the permission name, and calls
 * the fragment's granted or denied handler to match.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.activity.result.ActivityResultCallback
import timber.log.Timber

internal class PermissionResultCallback(val permission: String, val fragment: Face2fTranslateFragment) :
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        Timber.i("requestPermission $permission result:$result")
        if (result) {
            fragment.onAudioPermissionGranted()
        } else {
            fragment.onAudioPermissionDeny()
        }
    }

}
