/*
 * Drops clicks that arrive within delayMillis of an accepted one. onClick clears the enabled flag,
 * posts resetRunnable on the clicked view to set it back, then calls onDebouncedClick. With
 * useGlobalState the flag lives in the companion, so one accepted click blocks every such listener
 * until the reset.
 */
package com.talnenor.ui.customview

import android.view.View

abstract class DebouncedClickListener @JvmOverloads constructor(
    private val delayMillis: Int = 300,
    private val useGlobalState: Boolean = true
) : View.OnClickListener {

    companion object {
        /**
         * Shared by all instances whose useGlobalState is true.
         */
        private var globalEnabled = true

        private fun enableClick(clickListener: DebouncedClickListener) {
            clickListener.isEnabled = true
        }
    }

    private var localEnabled = true
    private val resetRunnable = Runnable { enableClick(this@DebouncedClickListener) }


    private var isEnabled: Boolean
        get() = if (useGlobalState) globalEnabled else localEnabled
        set(value) {
            if (useGlobalState) {
                globalEnabled = value
            } else {
                localEnabled = value
            }
        }

    override fun onClick(v: View) {
        if (isEnabled) {
            isEnabled = false
            // The reset is posted before the callback runs, so the flag comes back even if
            // onDebouncedClick throws.
            v.postDelayed(resetRunnable, delayMillis.toLong())
            onDebouncedClick(v)
        }
    }

    abstract fun onDebouncedClick(v: View)
}
