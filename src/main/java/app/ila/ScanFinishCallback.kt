package app.ila

import com.bytedance.jalvivel.jni.ScanFinishDelegate
import com.bytedance.jalvivel.jni.StringIntMap
import com.bytedance.jalvivel.jni.StringVector

/**
 * Forwards the native Finish callback to onScanFinished, which subclasses implement.
 */
abstract class ScanFinishCallback : ScanFinishDelegate() {
    override fun Finish(count: Int, result: StringVector, failed: StringIntMap) {
        onScanFinished(count, result, failed)
    }

    abstract fun onScanFinished(count: Int, result: StringVector, failed: StringIntMap)
}
