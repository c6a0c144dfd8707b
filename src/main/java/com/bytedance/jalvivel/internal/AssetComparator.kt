/*
 * Orders asset tasks for the native side. Cmp uses the supplied comparator when there is one and
 * otherwise uses compare, which puts lhs first when its creation time is earlier.
 */
package com.bytedance.jalvivel.internal

import com.bytedance.jalvivel.jni.AssetCmpDelegate
import com.bytedance.jalvivel.jni.AssetTask
import app.ila.AssetTaskComparator

class AssetComparator(private val delegate: AssetTaskComparator? = null) : AssetCmpDelegate(),
    AssetTaskComparator {

    override fun Cmp(lhs: AssetTask, rhs: AssetTask): Boolean {
        return delegate?.compare(lhs, rhs) ?: compare(lhs, rhs)
    }

    override fun compare(lhs: AssetTask, rhs: AssetTask): Boolean {
        return lhs.asset_.create_time_ms_ - rhs.asset_.create_time_ms_ < 0
    }

}
