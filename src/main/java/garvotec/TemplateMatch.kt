package garvotec

import com.volcengine.ck.moment.base.EOMomentTemplate

/** A template and the media items matched to its slots, in slot order. */
data class TemplateMatch(
    val matchedTemplate: EOMomentTemplate,
    val templateMatchedItems: List<TemplateMatchedItem>,
)
