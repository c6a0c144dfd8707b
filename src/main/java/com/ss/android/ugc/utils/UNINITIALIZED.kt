/*
 * Sentinel for a LazySet with no value yet, distinct from null.
 */
package com.ss.android.ugc.utils

internal object UNINITIALIZED
