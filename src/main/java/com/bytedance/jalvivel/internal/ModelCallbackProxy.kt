/*
 * Forwards model task callbacks to an optional TaskCallback and does nothing when none is set.
 * Success is also logged at debug level before it is forwarded.
 */
package com.bytedance.jalvivel.internal

import android.util.Log
import app.ila.TaskCallback
import com.bytedance.jalvivel.jni.JALVIVELError

class ModelCallbackProxy(
    val delegate: TaskCallback? = null,
) : TaskCallback {
    companion object {
        const val TAG = "ModelCallbackProxy"
    }

    override fun onSuccess() {
        Log.d(
            TAG,
            "onModelDownloadComplete ---> ",
        )
        delegate?.onSuccess()
    }

    override fun onError(code: JALVIVELError) {
        delegate?.onError(code)
    }

    override fun onCancel() {
        delegate?.onCancel()
    }
}
