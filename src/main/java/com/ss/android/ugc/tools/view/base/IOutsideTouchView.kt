/*
 * Takes a click listener as the outside-touch observer; setVisibility is optional and does nothing
 * by default.
 */
package com.ss.android.ugc.tools.view.base

import android.view.View

interface IOutsideTouchView {
    fun setOutsideTouchObserver(observer: View.OnClickListener)

    fun setVisibility(show: Boolean) {

    }
}
