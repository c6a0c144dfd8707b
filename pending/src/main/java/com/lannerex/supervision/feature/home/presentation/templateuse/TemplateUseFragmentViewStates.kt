/*
 * Immutable state snapshot; every field has a default, so a no-argument instance is valid, and
 * updates go through the data class copy().
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import androidx.annotation.Keep
import com.lannerex.supervision.library.alvaza.model.ShortVideoInfoImp
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia

@Keep
data class TemplateUseFragmentViewStates(
    val shortVideoInfoImp: ShortVideoInfoImp? = null,
    val replaceMediaList: List<ReplaceMedia>? = arrayListOf(),
    val userName: String? = null,
    val endingList: List<TemplateEndingWrapper>? = null,
)
