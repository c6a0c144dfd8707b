/*
 * A MutableLiveData that drops repeated values: the first setValue always dispatches, even null,
 * and later calls dispatch only when the value differs from the last one by equals.
 */
package com.ss.android.ugc.aweme.utils

import androidx.lifecycle.MutableLiveData

class UniqueLiveData<T> : MutableLiveData<T>() {
    private var mOldValue: T? = null
    private var mIsFirst = true
    private fun setValueActual(t: T?) {
        mOldValue = t
        super.setValue(t)
    }

    override fun setValue(value: T?) {
        if (mIsFirst) {
            setValueActual(value)
            mIsFirst = false
        } else if (mOldValue != value) {
            setValueActual(value)
        }
    }
}
