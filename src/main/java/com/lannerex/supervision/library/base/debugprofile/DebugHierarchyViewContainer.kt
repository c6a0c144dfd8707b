/*
 * Flattens a tree of fragment records into text rows, each parent followed by its children's rows;
 * each bind clears the old rows first.
 */
package com.lannerex.supervision.library.base.debugprofile

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/** Scrollable list of the fragment tree, one line a fragment, children indented under their parent. */
class DebugHierarchyViewContainer(context: Context) : ScrollView(context) {
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(list)
    }

    fun bindFragmentRecords(records: List<DebugFragmentRecord>) {
        list.removeAllViews()
        addRecords(records, 0)
    }

    private fun addRecords(records: List<DebugFragmentRecord>, depth: Int) {
        records.forEach { record ->
            list.addView(TextView(context).apply {
                text = record.fragmentName
                /**
                 * Left padding grows 16 dp a level: depth 0 gets 16 dp, depth 2 gets 48.
                 */
                setPadding(dpToPx(16F + 16F * depth, context), dpToPx(6F, context), 0, dpToPx(6F, context))
            })
            addRecords(record.childrenList, depth + 1)
        }
    }
}

/**
 * Adding 0.5 before truncating rounds halves up: 6 dp at density 2.75 is 16.5, giving 17 px.
 */
internal fun dpToPx(dp: Float, context: Context): Int =
    (dp * context.resources.displayMetrics.density + 0.5f).toInt()
