/*
 * Contract for a lifecycle observer that exposes its activity and lifecycle owner and attaches to
 * a root view group.
 */
package com.talnenor.ui.cut.preview.helper

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface IPreviewHelper : LifecycleObserver {
    val activity: FragmentActivity
    val owner: LifecycleOwner
    fun attachTo(rootView: ViewGroup)
}
