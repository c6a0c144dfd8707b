/*
 * Runs the normal linear layout, but an IndexOutOfBoundsException thrown during it is logged and
 * that layout pass ends instead of crashing the app.
 */
package com.lannerex.supervision.library.base.presentation.customer

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/** A LinearLayoutManager that survives an adapter changed under it during layout. */
class WrapContentLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Timber.e(e, "onLayoutChildren")
        }
    }
}
