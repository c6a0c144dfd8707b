/*
 * Tracks one activity per class, so tracking a new activity of the same class replaces the older
 * entry. finishActivities finishes every tracked activity that is not already finishing or
 * destroyed and passes the optional filter. When a result code is given, it sets that result
 * first.
 */
package com.volcengine.effectone.activity

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import java.util.WeakHashMap

class DefaultActivityManager : ActivityStackController {
    private val activityMap by lazy {
        WeakHashMap<Class<out AppCompatActivity>, AppCompatActivity>()
    }

    override fun finishActivities(
        function: ((AppCompatActivity) -> Boolean)?,
        integer: Int?,
        intent: Intent?,
    ) {
        val toFinishList = ArrayList<AppCompatActivity>()
        for ((_, activity) in activityMap) {
            if (!activity.isFinishing && !activity.isDestroyed && (function == null || function(activity))) {
                toFinishList.add(activity)
            }
        }
        for (activity in toFinishList) {
            // The result is set only when a code is given, and the intent is attached only if it
            // is present as well.
            if (integer != null) {
                if (intent != null) {
                    activity.setResult(integer, intent)
                } else {
                    activity.setResult(integer)
                }
            }
            activity.finish()
        }
    }

    override fun trackActivity(activity: AppCompatActivity) {
        activityMap[activity::class.java] = activity
    }

    override fun <T : AppCompatActivity> findActivity(clazz: Class<T>): T? {
        val activity = activityMap[clazz]
        return if (activity is AppCompatActivity) activity as T else null
    }

    override fun removeActivity(activity: AppCompatActivity) {
        val key = activity::class.java
        // This identity check stops an older instance being removed from taking out a newer
        // activity of the same class that replaced it.
        if (activityMap[key] === activity) {
            activityMap.remove(key)
        }
    }


}
