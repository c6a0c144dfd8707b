package app.menu.tool

import com.volcengine.effectone.event.b_2

/**
 * 描述：工具列表点击事件
 **/
data class MenuToolClickEvent(
    val item: PreviewHost,
) : b_2
