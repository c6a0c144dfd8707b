package app.ila

import com.bytedance.jalvivel.jni.ScanFinishDelegate
import com.bytedance.jalvivel.jni.StringIntMap
import com.bytedance.jalvivel.jni.StringVector

/**
 * Forwards the native Finish callback to onFinish, which subclasses implement.
 */
abstract class ScanFinishCallback : ScanFinishDelegate() {
    override fun Finish(count: Int, result: StringVector, failed: StringIntMap) {
        onFinish(count, result, failed)
    }

    abstract fun onFinish(count: Int, result: StringVector, failed: StringIntMap)
}
