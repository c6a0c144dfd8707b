/*
 * Holds one template ending: a video path and name that both default to empty, plus three
 * required, mutable lists for the template files, the sticker extensions and the bound stickers.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import androidx.annotation.Keep
import com.lannerex.supervision.library.alvaza.model.WordInfo
import com.lannerex.supervision.library.alvaza.model.WordInfoExt
import com.lannerex.supervision.library.alvaza.model.WordTemplateInfo

@Keep
data class TemplateEndingWrapper constructor(
    /**
     * 结尾视频
     */
    var videoPath: String = "",
    /**
     * 名称
     */
    var name: String = "",
    /**
     * 模版文件信息
     */
    var wordTemplateList: ArrayList<WordTemplateInfo>,
    /**
     * 文字贴纸扩展属性
     */
    var wordExtList: ArrayList<WordInfoExt>,
    /**
     * 模版绑定的文字贴纸dataList
     */
    var wordList: ArrayList<WordInfo>
)
