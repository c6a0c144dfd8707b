/*
 * Semantics lambda that registers the given Measurer as the design-info provider on the node it is
 * applied to.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

/** 用于构造布局时可视化编辑 */
class SemanticsDesignInfo(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
