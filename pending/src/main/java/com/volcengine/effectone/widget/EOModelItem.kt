package com.volcengine.effectone.widget

//
//  EOModelItem.kt
//

/**
 * EOModelItem 用来存储 ModelData 的内容，暂未开放外部使用
 *
 * @param item 项目数据
 * @param selected 是否选中
 * @param itemStyle 项目样式
 */
internal data class EOModelItem(
    val item: ModelData,
    var selected: Boolean,
    var itemStyle: EOModelItemStyle
)
