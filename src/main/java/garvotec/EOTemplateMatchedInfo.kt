/*
 * Pairs a moment template with the media items matched to it, each item carrying its own extractor
 * result.
 */
package garvotec

import com.volcengine.ck.moment.base.EOMomentTemplate

data class EOTemplateMatchedInfo(
    /**
     * 模板
     */
    val template: EOMomentTemplate,

    /**
     * 素材列表
     */
    val mediaList: List<EOTemplateMatchedItem>
) {

    override fun toString(): String {
        return "EOTemplateMatchedInfo(" +
                "template=$template, " +
                "mediaList=$mediaList)"
    }
}
