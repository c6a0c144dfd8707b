/*
 * Style settings set inside a Cukaie.style block. The getters return the functions themselves, so
 * callers decide when to build a Typeface or apply the configuration.
 */
package com.ss.android.ugc.tools.launcher

import android.graphics.Typeface
import com.ss.android.ugc.tools.AVViewConfig
import com.ss.android.ugc.tools.view.style.IFontSource

interface IStyleLaunchHandler {

    fun getDefaultFont(): (() -> Typeface)?

    fun getViewConfig(): (AVViewConfig.() -> Unit)?

    fun getFontSource(): IFontSource?

    fun defaultFont(provider: () -> Typeface)

    fun viewConfig(configure: AVViewConfig.() -> Unit)

    fun fontSource(source: IFontSource)
}
