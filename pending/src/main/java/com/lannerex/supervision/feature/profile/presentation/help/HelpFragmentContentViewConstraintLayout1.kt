/*
 * Holds the Measurer of one ConstraintLayout and, when run as a semantics block, stores it as that
 * node's designInfoProvider property.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/** 把约束布局的测量器挂到语义树上, 供布局工具读取设计信息 */
class HelpFragmentContentViewConstraintLayout1(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
