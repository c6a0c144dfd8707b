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
     * Resolved on each access; null once the activity has been collected.
     */
    val activity: FragmentActivity?
        get() = activityRef.get()

    open val reportParam: Map<String, String>?
        get() {
            return null
        }
}
