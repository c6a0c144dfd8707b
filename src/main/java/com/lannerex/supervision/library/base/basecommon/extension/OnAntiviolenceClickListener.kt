/*
 * Drops clicks that arrive within intervalMillis of the last accepted click; when needAntiViolence
 * returns false, every click passes.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import android.view.View

/**
 * 作用：点击事件
 * */

internal class OnAntiviolenceClickListener(
	val listener: (View) -> Unit,
	val intervalMillis: Int = DEFAULT_INTERVAL,
	val needAntiViolence: () -> Boolean = {
		true
	}
) : View.OnClickListener {

	companion object {
		const val DEFAULT_INTERVAL = 600
		const val NO_CLICK_TIME = -12345678910L
		/**
		 * Shared by all instances, so an accepted click on any view blocks other views for the
		 * interval.
		 */
		var lastClickTime = 12345678910L
	}

	override fun onClick(v: View) {
		if (!needAntiViolence()) {
			listener(v)
			return
		}
		val nowTimeMillis = System.currentTimeMillis()
		if (lastClickTime == NO_CLICK_TIME) {
			lastClickTime = nowTimeMillis
			listener(v)
		} else if (nowTimeMillis - lastClickTime < 0 || nowTimeMillis - lastClickTime > intervalMillis) {
			lastClickTime = System.currentTimeMillis()
			listener(v)
		}
	}
}
