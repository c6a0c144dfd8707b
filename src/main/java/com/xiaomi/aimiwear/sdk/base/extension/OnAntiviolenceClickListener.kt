/*
 * Click listener that drops clicks arriving too soon after the last accepted one. The timestamp
 * lives in the companion object, so it is shared by every instance: an accepted click on one view
 * also throttles all others.
 */
package com.xiaomi.aimiwear.sdk.base.extension

import android.view.View

/**
 * 防暴击的点击事件，用在高频点击的视图上
 * 这里拦截的是绑定相应的点击事件，消耗的事件主要像是绑定控件的点击事件，其他触发的点击操作不用拦截
 * @param listener - 点击后处理的对应lambda函数
 * @param interval - 防暴击距离上次点击的时间间隔
 * @param needAntiViolence - 是否需要拦截，返回true意为拦截，其他的直接不拦截，执行listener。默认为true
 */
class OnAntiviolenceClickListener(
    private val listener: (View) -> Unit,
    private val interval: Int = 600,
    private val needAntiViolence: () -> Boolean = { true }
) : View.OnClickListener {

    companion object {
        var time: Long = 12345678910L//上次点击的时间
    }

    override fun onClick(v: View) {

        // When the predicate returns false, the click passes straight through and the timestamp is
        // not touched.
        if (!needAntiViolence()) return listener(v)//若是不需要防暴击，直接就执行点击

        val curTime = System.currentTimeMillis()
        if (time == -12345678910L) {//第一次点击
            time = curTime
            listener(v)//点击回调
        } else {
            val areaTime = (curTime - time)//第二次点击与上一次的点击差时
            // With interval 600 and a last accepted click at 1000, a click at 1500 (500) is
            // dropped without updating time, while one at 1700 (700) is accepted.
            if (areaTime in 0..interval) {
                //一次连续的快速点击操作，被判定为暴力点击
            } else {
                time = System.currentTimeMillis()
                listener(v)
            }
        }
    }
}
