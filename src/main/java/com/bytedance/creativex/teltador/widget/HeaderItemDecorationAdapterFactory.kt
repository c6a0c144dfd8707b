/*
 * Wraps a ListenerHost delegate in HeaderSpacingItemDecoration so that full-span header and footer
 * cells skip its offsets. The lambdas reread viewConfigure on each call, so later flag changes
 * apply without rewrapping.
 */
package com.bytedance.creativex.teltador.widget

import app.pager.DecorationWrapper
import app.pager.ItemDecorationProvider
import app.pager.ListenerHost
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaSelectListView

internal open class HeaderItemDecorationAdapterFactory(
    private val viewConfigure: BaseMediaSelectListView.ViewConfig<*>,
) : DecorationWrapper {

    override fun wrapDecoration(
        delegate: ItemDecorationProvider,
    ): ItemDecorationProvider {
        val host = delegate as? ListenerHost
        return if (host != null) {
            HeaderSpacingItemDecoration(
                host,
                { viewConfigure.hasHeader },
                { viewConfigure.headerFullSpan },
                { viewConfigure.hasFooter },
                { viewConfigure.footerFullSpan }
            )
        } else {
            // Delegates that are not ListenerHost pass through unwrapped.
            delegate
        }
    }
}
