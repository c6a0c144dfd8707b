/*
 * Turns an activity's fragments into a tree of DebugFragmentRecord by walking each fragment's
 * child fragment manager recursively. getFragmentRecords scans the top-level fragments, then
 * appendRecord and collectChildRecords call each other level by level. The same predicate is
 * applied at every depth, so a rejected fragment is dropped together with its whole subtree.
 */
@file:JvmName("DebugFragmentRecordKt")

package com.lannerex.supervision.library.base.debugprofile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.getFragmentRecords(
    predicate: (Fragment) -> Boolean = { true }
): List<DebugFragmentRecord> {
    val fragments = supportFragmentManager.fragments
    if (fragments.isEmpty()) {
        return emptyList()
    }
    val result = mutableListOf<DebugFragmentRecord>()
    fragments.forEach { fragment ->
        if (predicate(fragment)) {
            result.appendRecord(fragment, predicate)
        }
    }
    return result
}

private fun <T : MutableList<DebugFragmentRecord>> T.appendRecord(
    fragment: Fragment?,
    filter: (Fragment) -> Boolean
) {
    if (fragment == null) return
    // Only the runtime class's simple name is kept, so two instances of one class produce
    // identical names.
    val fragmentName = fragment::class.java.simpleName
    val children = fragment.collectChildRecords(filter)
    val record = DebugFragmentRecord(fragmentName, children)
    add(record)
}

private fun Fragment.collectChildRecords(
    filter: (Fragment) -> Boolean
): List<DebugFragmentRecord> {
    // A fragment that is not added is recorded with no children, and its child manager is not
    // read.
    if (!isAdded) {
        return emptyList()
    }
    val fragments = childFragmentManager.fragments
    if (fragments.isEmpty()) {
        return emptyList()
    }
    return mutableListOf<DebugFragmentRecord>().apply {
        fragments.forEach { fragment ->
            if (filter(fragment)) {
                appendRecord(fragment, filter)
            }
        }
    }
}
