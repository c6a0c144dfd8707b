/*
 * Supplies a player for each position and inherits change notification from its base.
 */
package com.bytedance.ies.nle.editor_jni

abstract class INLEMultiEditorDataSourceAdapter :
    INLEMultiEditorDataSourceAdapterObserver() {

    abstract fun getNLEPlayer(pos: Int): INLEPurePlayer

    abstract fun itemCount(): Int
}
