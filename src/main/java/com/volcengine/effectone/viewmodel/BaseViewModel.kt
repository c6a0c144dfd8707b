package com.volcengine.effectone.viewmodel

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * @Desc       :具备拉取activity能力的vm
 */
@Keep
open class BaseViewModel(activity: FragmentActivity) : LifecycleViewModel(activity.application) {

    private val activityRef = WeakReference(activity)

    /**
     * Resolved once on first access; if the activity was already collected then, this stays null
     * from then on.
     */
    val activity: FragmentActivity? by lazy {
        activityRef.get()
    }

    open val reportParam: Map<String, String>?
        get() {
            return null
        }
}
