/*
 * Start contract shared by Cukaie and each component; the no-argument launch passes false.
 */
package com.ss.android.ugc.tools.launcher

interface ILaunchComponent {

    /**
     * 等价于 [launch(false)]
     */
    fun launch() = launch(false)

    /**
     * 开始初始化，把配置交给各使用方，[delay] 原样传给它们
     */
    fun launch(delay: Boolean): Unit
}
