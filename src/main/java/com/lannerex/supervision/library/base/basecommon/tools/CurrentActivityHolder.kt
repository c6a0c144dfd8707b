/*
 * Tracks which FragmentActivity is currently resumed, so code without a screen of its own can find
 * one to show a dialog on. It must be registered as activity lifecycle callbacks: a resume records
 * the activity and a pause forgets it. The reference is weak, so holding it does not keep a
 * finished activity in memory.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * Holds the resumed FragmentActivity (weakly), for code outside a screen that has to show a dialog.
 */
object CurrentActivityHolder : Application.ActivityLifecycleCallbacks {

    private var activityRef: WeakReference<FragmentActivity>? = null

    val foregroundActivity: FragmentActivity?
        get() = activityRef?.get()

    fun isActivityAlive(): Boolean = foregroundActivity?.let { !it.isFinishing && !it.isDestroyed } ?: false

    override fun onActivityResumed(activity: Activity) {
        if (activity is FragmentActivity) activityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Identity check: only the held activity's own pause clears it.
        if (activityRef?.get() === activity) activityRef = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
