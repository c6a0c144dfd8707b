/*
 * Groups moment templates by exact title into four fixed lists and wraps each group in a CKMoment
 * with its own name, required tags and thresholds. buildMoments is the entry point: it filters the
 * given templates against each title list and calls the matching builder, so the title lists
 * decide which templates each moment receives. The builders can also be called directly with any
 * template list and id.
 */
package moment.template

import com.volcengine.ck.moment.base.CKMoment
import com.volcengine.ck.moment.base.CKMomentConfig
import com.volcengine.ck.moment.base.CKMomentRequiredTag
import com.volcengine.ck.moment.base.CKMomentRequirements
import com.volcengine.ck.moment.base.EOMomentTemplate
import java.util.UUID

object MomentBuilder {

    private val rhythmTitles =
        listOf(
            "节奏感BGM卡点大片",
            "闪烁瞬间卡点记录",
            "酷炫节奏卡点",
            "灵感定格卡点模板",
            "杂志风日常碎片",
            "简单生活 Simple Life",
            "氛围感日常碎片",
            "快乐成长吧！",
            "电影感回忆录效果",
            "玩法转场卡点变身",
            "我的美食日记"
        )

    private val vlogTitles = listOf(
        "时光掠影 记录我的夏日生活",
        "电影感旅拍大片",
        "复古感旅行碎片记录",
        "氛围感日常碎片vlog",
        "慢生活情绪vlog"
    )

    private val quietTitles = listOf("静下来专注眼前的事", "忙而有度，闲而有趣", "身后的青春都是你")

    private val promoTitles = listOf("促销快闪活动宣传")

    /**
     * Keeps only templates whose title equals one of the given titles exactly, in their original
     * order. A title that differs by even one character, such as a trailing vlog, will not match.
     */
    private fun filterByTitle(list: List<EOMomentTemplate>, titles: List<String>): List<EOMomentTemplate> {
        return list.filter { titles.contains(it.title) }
    }

    fun getRhythmTitles(): List<String> {
        return rhythmTitles
    }

    fun getVlogTitles(): List<String> {
        return vlogTitles
    }

    fun getQuietTitles(): List<String> {
        return quietTitles
    }

    fun getPromoTitles(): List<String> {
        return promoTitles
    }

    /**
     * Always returns four moments in the order rhythm, vlog, quiet, promo, each with a fresh
     * random id. A group with no matching templates still yields a moment, with an empty template
     * list.
     */
    fun buildMoments(templateList: List<EOMomentTemplate>): List<CKMoment> {
        val result = ArrayList<CKMoment>()

        result.add(buildPortraitMoment(filterByTitle(templateList, getRhythmTitles()), UUID.randomUUID().toString()))
        result.add(buildExploreMoment(filterByTitle(templateList, getVlogTitles()), UUID.randomUUID().toString()))
        result.add(buildMoodHealingMoment(filterByTitle(templateList, getQuietTitles()), UUID.randomUUID().toString()))
        result.add(buildShoppingMoment(filterByTitle(templateList, getPromoTitles()), UUID.randomUUID().toString()))
        return result
    }

    fun buildPortraitMoment(momentTemplates: List<EOMomentTemplate>, id: String): CKMoment {
        // The description is a random UUID, so it differs on every build and carries no readable
        // text.
        val description = UUID.randomUUID().toString()
        // Splitting on the ASCII comma gives twelve tags, each created with 0 as its second
        // argument.
        val requiredTagList =
            "合影,自拍,酒店聚餐,表演,演唱会,美食,生日,晚会,单人,多人,儿童,婴儿".split(",")
                .map { title -> CKMomentRequiredTag(title, 0) }
        val requirements = CKMomentRequirements(
                requireTags = requiredTagList,
                minScores = 0.6f,
                minCount = 1
        )
        val config = CKMomentConfig(description, requirements, momentTemplates)
        // Only this builder passes the extra false and empty-string arguments; the other builders
        // call the three-argument constructor.
        return CKMoment(id, "光影时光", config, false, "")
    }


    fun buildShoppingMoment(momentTemplates: List<EOMomentTemplate>, id: String): CKMoment {
        val description = UUID.randomUUID().toString()
        val requiredTagList =
            "鞋子,眼镜,连衣裙,半身短裙,购物".split(",").map { title -> CKMomentRequiredTag(title, 0) }
        val requirements = CKMomentRequirements(
                requireTags = requiredTagList,
                minScores = 0.6f,
                minCount = 1
        )
        val config = CKMomentConfig(description, requirements, momentTemplates)
        return CKMoment(id, "商家优选特惠", config)

    }


    fun buildMoodHealingMoment(momentTemplates: List<EOMomentTemplate>, id: String): CKMoment {
        val description = UUID.randomUUID().toString()
        // The full-width parentheses are not separators, so this string splits into fourteen tags.
        val requiredTagList =
            "多人,双人,读书,书店,餐厅（室内）,山,园林,海,天空,雨天,雪景,雾,月亮,夜景".split(",")
                .map { title -> CKMomentRequiredTag(title, 0) }
        val requirements = CKMomentRequirements(
                requireTags = requiredTagList,
                minScores = 0.6f,
                minCount = 1
        )
        val config = CKMomentConfig(description, requirements, momentTemplates)
        return CKMoment(id, "时光·情绪治愈", config)
    }

    fun buildExploreMoment(momentTemplates: List<EOMomentTemplate>, id: String): CKMoment {
        val description = UUID.randomUUID().toString()
        // The full-width commas inside the parentheses are not matched by split(","), so that
        // entry stays one tag and the string gives twelve tags.
        val requiredTagList =
            "山涧,森林,花海,小岛,海,天空,星空（银河，星轨，极光）,雨天,雪景,登山,露营,滑雪"
                .split(",")
                .map { title -> CKMomentRequiredTag(title, 0) }
        val requirements = CKMomentRequirements(
                requireTags = requiredTagList,
                minScores = 0.6f,
                minCount = 1
        )
        val config = CKMomentConfig(description, requirements, momentTemplates)
        return CKMoment(id, "探索之境", config)
    }

}
