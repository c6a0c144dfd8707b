/*
 * Actions for the template list: fetching a category's templates, downloading a template, and
 * parsing a template by its id.
 */
package com.lannerex.supervision.feature.home.presentation.template

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.home.data.model.VideoTemplate

@Keep
sealed class TemplateListAction {
    /**
     * categoryId selects which category's templates are fetched, and isRefresh flags a refresh
     * request.
     */
    data class FetchTemplateList(val isRefresh: Boolean, val categoryId: Long) : TemplateListAction()

    // 下载模版
    data class ItemDownloadClick(val context: Context, val item: VideoTemplate) : TemplateListAction()
    // 立即解析
    data class TemplateParseClick(val fragment: Fragment?, val templateId: Long) : TemplateListAction()
}
