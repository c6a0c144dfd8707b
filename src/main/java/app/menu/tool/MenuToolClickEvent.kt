package app.menu.tool

import com.volcengine.effectone.event.BusEvent

/**
 * 描述：工具列表点击事件
 **/
data class MenuToolClickEvent(
    val item: PreviewHost,
) : BusEvent
