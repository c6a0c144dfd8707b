/*
 * A parcelable feedback category with two levels of tags. Its defaults, tagId -1 and needDeviceLog
 * true, let an instance be created with no arguments.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MiWearQuestionClassify(
    val moduleId: Int = 0,// 问题模块id
    val wideTagId: Int = 0,// 上报的问题第一级目录标签的id
    val wideTagContent: String = "",// 上报的问题第一级目录标签内容
    val tagId: Int = -1,// 上报的问题第二级目录标签的id
    val tagContent: String = "",// 上报的问题第二级目录标签内容
    val tagShowContent: String = "",// 展示给用户的问题标签描述内容
    val needDeviceLog: Boolean = true
) : Parcelable
