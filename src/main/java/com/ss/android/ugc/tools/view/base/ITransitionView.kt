/*
 * A view that can be shown or hidden with animation or quietly, exposing its showing flag and
 * streams of state changes.
 */
package com.ss.android.ugc.tools.view.base

import io.reactivex.Observable

interface ITransitionView {
    fun show()
    fun hide()
    fun showQuietly()
    fun hideQuietly()

    fun observeShowHide(): Observable<Boolean>
    fun observeVisibleState(): Observable<TransitionViewState>

    val showing: Boolean

}
