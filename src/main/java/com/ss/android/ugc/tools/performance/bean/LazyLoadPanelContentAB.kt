/*
 * Declares three feature switches that each default to false unless overridden.
 */
package com.ss.android.ugc.tools.performance.bean

interface LazyLoadPanelContentAB {

    fun isEnable(): Boolean = false

    fun shimmerMode(): Boolean = false

    fun loadingMode(): Boolean = false
}
