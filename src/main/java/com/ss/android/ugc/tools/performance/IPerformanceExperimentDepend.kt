/*
 * Switches for performance experiments, each with a getter default that leaves the optimization
 * off (false, 0 or -1), so an implementation overrides only the switches it turns on;
 * PerformanceExperimentDependWrapper holds the active implementation and PerformanceABGroup
 * exposes it.
 */
package com.ss.android.ugc.tools.performance

import com.ss.android.ugc.tools.performance.bean.LazyLoadPanelContentAB

interface IPerformanceExperimentDepend {
    val disableRecordStickerPanelFirstShowAnimation: Boolean get() = false

    val disableGetBeautyStateWhenInit: Boolean get() = false

    /**
     * 降低录制进度回调频率
     */
    val reduceRecordProgressCallbackFreq: Int get() = 0

    /**
     * 预加载美颜数量
     */
    val preloadBeautyCount: Int get() = -1

    val enableOptTextAnim: Boolean get() = false

    val enableOptEffectShowMob: Boolean get() = false

    /**
     * 打开特效回调的优化
     */
    val enableEffectCallbackOpt: Boolean get() = false

    val enableLazyLoadStickerPanelView: Boolean get() = false

    /**
     * This getter builds a new anonymous instance on every read, which compiles only because every
     * LazyLoadPanelContentAB member has its own default.
     */
    val lazyLoadPanelDataAB: LazyLoadPanelContentAB get() = object : LazyLoadPanelContentAB {}

    /**
     * 打开事件上报优化
     */
    val enableEventReportOpt: Boolean get() = false

    /**
     * 打开特效面板的滚动优化
     */
    val enableOptEffectPanelScroll: Boolean get() = false

    /**
     * 特效是否使用简单下载检查
     */
    val enableEffectUseSimpleDownloadCheck: Boolean get() = false

    /**
     * 开启特效面板tab V2
     */
    val enableEffectPanelTabV2: Boolean get() = false

    val allowStickerPanelUseHardwareLayer: Boolean get() = false
}
