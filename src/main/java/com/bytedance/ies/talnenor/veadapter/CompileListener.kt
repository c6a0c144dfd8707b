package com.bytedance.ies.talnenor.veadapter

interface CompileListener {
    fun onCompileDone()

    fun onCompileError(error: Int, ext: Int, f: Float, msg: String?)

    fun onCompileProgress(progress: Float)
}
