/*
 * Adapter that supplies an editor and media config for each position, plus an optional model that
 * is null unless overridden.
 */
package com.bytedance.ies.nle.editor_jni

abstract class INLEMediaSessionDataSourceAdapter : INLEMultiEditorDataSourceAdapterObserver(){

    open fun getNLEModel(pos: Int) : NLEModel? = null

    abstract fun getNLEEditor(pos: Int) : NLEEditor

    abstract fun getMediaSessionConfig(pos: Int) : NLEMediaConfig

    abstract fun itemCount(): Int
}
