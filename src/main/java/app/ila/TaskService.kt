package app.ila

import com.bytedance.jalvivel.jni.Scan

/** Creates scans that share the engine's config and delegates but are owned by the caller. */
interface TaskService {
    fun newScan(): Scan
}
