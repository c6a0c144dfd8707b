/*
 * Wraps an ITransitionView so that the quiet show and hide paths also move target. showQuietly
 * reparents target into root, and hideQuietly removes it from root, before calling the delegate.
 * show, hide, showing and both observers just forward to the delegate.
 */
package com.bytedance.creativex.teltador.preview.internal.main

import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.tools.view.base.ITransitionView

class ReparentingTransitionView(private val root: ViewGroup, private val target: View, private val delegate: ITransitionView) : ITransitionView {

    override val showing get() = delegate.showing

    override fun hide() {
        delegate.hide()
    }

    override fun hideQuietly() {
        // Only the quiet variants change the view tree; hide leaves target wherever it is.
        root.removeView(target)
        delegate.hideQuietly()
    }

    override fun observeShowHide() = delegate.observeShowHide()

    override fun observeVisibleState() = delegate.observeVisibleState()

    override fun show() {
        delegate.show()
    }

    override fun showQuietly() {
        (target.parent as? ViewGroup)?.removeView(target)
        root.addView(target)
        delegate.showQuietly()
    }
}
