package com.bytedance.ies.nle.editor_jni

/**
 * Holders of the previous model reference should switch to newModel here.
 */
interface INLEModelChangeListener {
    /**
     * 时间线内部模型被更换时回调，参数指向的模型为新的模型引用.
     *
     * param newModel 新的模型
     */
    fun onInnerChanged(newModel: NLEModel)
}
