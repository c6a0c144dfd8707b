/*
 * Extends the native scan-task config with setters that write its fields one by one, so a task can
 * be built up step by step.
 */
package app.ila

import com.bytedance.jalvivel.jni.ExtraFrameDelegate
import com.bytedance.jalvivel.jni.ModelType
import com.bytedance.jalvivel.jni.ScanPriority
import com.bytedance.jalvivel.jni.ScanScene
import com.bytedance.jalvivel.jni.ScanTaskConfig
import com.bytedance.jalvivel.jni.ShortSet

class ScanTaskBuilder(scanScene: ScanScene) : ScanTaskConfig(scanScene) {
    private val modelTypes: MutableSet<ModelType> = mutableSetOf()

    fun setModelTypes(vararg modelType: ModelType) {
        modelTypes.addAll(modelType)
        // Model types accumulate across calls, and duplicates collapse. For example,
        // setModelTypes(A) then setModelTypes(A, B) leaves both. The native set is rebuilt from
        // every stored type's swig value on each call.
        model_type_ = ShortSet(modelTypes.map { it.swigValue().toShort() })
    }

    fun setExtraFrame(value: ExtraFrameDelegate) {
        extra_frame_ = value
    }

    fun setStrategy(strategy: Boolean) {
        strategy_ = strategy
    }

    fun setPriority(scanPriority: ScanPriority) {
        priority_ = scanPriority
    }

    fun setSaveDb(saveDb: Boolean) {
        save_db_ = saveDb
    }

    fun setSyncAsset(syncAsset: Boolean) {
        sync_asset_ = syncAsset
    }
}
