/*
 * Wraps a LiveData in a main-thread MediatorLiveData that forwards each source value unless it
 * equals the value the mediator currently holds; the first value always passes.
 */
package com.bytedance.ktx

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

@MainThread
fun <X> LiveData<X>.distinctUntilChanged(): LiveData<X> {
    val result = MediatorLiveData<X>()
    result.addSource(this, object : Observer<X> {
        var firstEmission = true

        override fun onChanged(currentValue: X) {
            val value = result.value
            // Example: source emits null, null, 5, 5: the first null and the first 5 pass, and the
            // repeats are dropped.
            if (firstEmission
                || value == null && currentValue != null
                || value != null && value != currentValue
            ) {
                firstEmission = false
                result.value = currentValue
            }
        }
    })
    return result
}
