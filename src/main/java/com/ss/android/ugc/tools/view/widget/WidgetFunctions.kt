/*
 * Picks a TabLayout mode and indicator visibility from the number of tabs and, optionally, from
 * the width of their labels.
 */
package com.ss.android.ugc.tools.view.widget

import android.graphics.Paint

import androidx.annotation.Dimension

import com.ss.android.ugc.aweme.shortvideo.sticker.widget.tablayout.TabLayout
import com.ss.android.ugc.tools.utils.UIUtils

private const val MAX_TAB_COUNT_MIX_MODE = 4
fun TabLayout.setTabModeWithTabContent(tabCount: Int, tabNameList: List<String?>?, @Dimension(unit = Dimension.DP) tabTextSize: Float){
    setTabModeWithTabCount(tabCount)
    if (tabNameList.isNullOrEmpty()) {
        return
    }

    //计算最宽的tab是否有50dp
    val paint = Paint().apply {
        textSize = UIUtils.dip2Px(context, tabTextSize)
    }

    // Keeps the widest label width in pixels, truncated to an int; null names count as zero.
    val textWidthDp: Int = tabNameList?.fold(0) { acc: Int, s: String? ->
        val measureText = if (s == null) 0f else paint.measureText(s)
        return@fold if (measureText > acc) measureText.toInt() else acc  // 填入最宽的字符
    } ?: 0
    // For example, three tabs whose widest label is 180px, at density 3 where 50dp is 150px, force
    // mode 0 over the count-based choice.
    if (textWidthDp > UIUtils.dip2Px(context, 50f) && tabCount > 2) {
        tabMode = 0
    }
}

fun TabLayout.setTabModeWithTabCount(tabCount: Int){
    if (tabCount <= 1) {
        setHideIndicatorView(true)
    }else {
        setHideIndicatorView(false)
    }
    // Up to four tabs get mode 1 and more get mode 0; one tab or none hides the indicator.
    tabMode = if (tabCount <= MAX_TAB_COUNT_MIX_MODE){
        1
    }else{
        0
    }
}
