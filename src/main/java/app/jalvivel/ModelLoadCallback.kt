/*
 * Logs the outcome of a model task: success at error level, cancellation not at all, and any
 * non-success error code with its numeric value.
 */
package app.jalvivel

import android.util.Log
import app.ila.TaskCallback
import com.bytedance.jalvivel.jni.JALVIVELError

class ModelLoadCallback : TaskCallback {
    override fun onSuccess() {
        Log.e(TAG, "onModelDownloadComplete")
    }

    override fun onCancel() {
    }

    override fun onError(code: JALVIVELError) {

        // A kILASucc code passed to onError is treated as completion and logged at info level.
        if (code != JALVIVELError.kILASucc) {
            Log.e(
                TAG,
                "onModelDownloadCheck error ---> code: ${code.swigValue()}",
            )
        } else {
            try {
                Log.i(TAG, "InitComplete, PreLoadModel Complete, cost ms")
            } catch (e: Throwable) {
            }
        }
    }

    companion object {
        private const val TAG = "ModelCallback"
    }
}
