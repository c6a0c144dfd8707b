/*
 * A semantics block that registers the given Measurer as the design info provider, so layout
 * tooling can query this constraint layout's design information.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

/**
 * 为约束布局的语义设置设计信息提供者
 */

class ImageOneButtonDesignSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
