/*
 * Holds one fragment's simple class name and the records of its child fragments, forming a tree.
 */
package com.lannerex.supervision.library.base.debugprofile

data class DebugFragmentRecord(
    val fragmentName: CharSequence,
    val childrenList: List<DebugFragmentRecord>
)
