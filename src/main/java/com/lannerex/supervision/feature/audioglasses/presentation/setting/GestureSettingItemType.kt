package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep

/**
 * 手势设置
 */

// 适用于不用类型的子布局
// 当区分不同类型的子布局渲染时,需要在该enum 类中声明 item的类型id

@Keep
enum class GestureSettingItemType(val itemId: Int) {

    /**
     * IDs step by 10 from 1000. Each must stay unique because the ID tells which child layout an
     * item renders.
     */
    ItemPlaceholder(1000), // 占位休息
    GesturePicture(1010), //手势-图片 实现
    ItemLine(1020), //分割线实现
    ItemSubtitle(1030), //二级标题实现
    ItemTitle(1040), // 标题
    SlideLeftTemple(1050),  // 仅左耳:滑动

    SlideRightTemple(1060), // 仅右耳：滑动
    TouchLeftTemple(1070), // 双耳:单击按压屏幕
    TouchRightTemple(1080), // 双耳：单击按压屏幕

    LongPressRightIncomingCall(1090), // 双耳:长按屏幕-来电时-右耳长按
    LongPressCallStatus(1100), // 双耳:长按屏幕-通话中/无电话呼入时-右耳长按
    LongPressRightTheNonCall(1110), // 仅右耳:长按屏幕-来电时-非来电时
    LongPressLeftDisBluetooth(1120); // 仅左耳:长按屏幕-蓝牙已断开，不能充电

}
