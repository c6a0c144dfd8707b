/*
 * Holds style settings (a default Typeface provider, an AVViewConfig configuration lambda and a
 * font source), filled by a Cukaie.style block the first time any getter is called. launch
 * registers this same object with StyleCentre and AVViewConfig, passing delay through. The getters
 * return the stored lambdas without calling them, so no Typeface is created here.
 */
package com.ss.android.ugc.tools.launcher

import android.graphics.Typeface
import com.ss.android.ugc.tools.AVViewConfig
import com.ss.android.ugc.tools.view.style.IFontSource
import com.ss.android.ugc.tools.view.style.StyleCentre

internal class StyleLaunchComponent : IStyleLaunchHandler, ILaunchComponent {

    /**
     * Stores a provider, not a Typeface; null until the block calls defaultFont.
     */
    private var _defaultFont: (() ->  Typeface)? = null
    private var _viewConfigure: (AVViewConfig.() -> Unit)? = null
    private var _fontSource: IFontSource? = null

    private var _block: (IStyleLaunchHandler.() -> Unit)? = null

    override fun launch(delay: Boolean) {
        StyleCentre.setStyleLaunchHandler(this, delay)
        AVViewConfig.setStyleLaunchHandler(this, delay)
    }

    override fun getDefaultFont(): (() ->  Typeface)? {
        initialize()
        return _defaultFont
    }

    override fun getViewConfig(): (AVViewConfig.() -> Unit)? {
        initialize()
        return _viewConfigure
    }

    override fun getFontSource(): IFontSource? {
        initialize()
        return _fontSource
    }

    // Runs the lazy initializer once, on first access to any value
    private fun initialize() {
        // The outer check avoids locking after the first run. Nulling the block inside the lock
        // keeps it from running twice. A later setLazyInitializer call queues a new block for the
        // next getter.
        if (_block != null) {
            synchronized(this) {
                _block?.invoke(this)
                _block = null
            }
        }
    }

    override fun defaultFont(provider: () ->  Typeface) {
        _defaultFont = provider
    }

    override fun viewConfig(configure: AVViewConfig.() -> Unit) {
        _viewConfigure = configure
    }

    override fun fontSource(source: IFontSource) {
        _fontSource = source
    }

    fun setLazyInitializer(block: IStyleLaunchHandler.() -> Unit) {
        _block = block
    }
}
