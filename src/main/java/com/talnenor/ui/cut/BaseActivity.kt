/*
 * Open base activity whose onCreate and setRequestedOrientation overrides pass straight through to
 * AppCompatActivity. It also holds two private helpers that reach framework internals by
 * reflection: one clears the activity's stored screen orientation, and one asks whether the window
 * theme is translucent or floating.
 */
package com.talnenor.ui.cut

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    // Clears the orientation stored in the activity's private ActivityInfo via reflection
    private fun resetScreenOrientation(activity: Activity) {
        // getDeclaredField throws NoSuchFieldException if the running platform has no such field,
        // and the cast assumes the field holds an ActivityInfo.
        val field = Activity::class.java.getDeclaredField("mActivityInfo")
        field.isAccessible = true
        val activityInfo = field.get(activity) as ActivityInfo
        activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        field.isAccessible = false
    }

    // Asks the hidden ActivityInfo.isTranslucentOrFloating whether the window theme is translucent or floating
    private fun isActivityTranslucent(activity: Activity): Boolean {
        val invokeArgs = arrayOfNulls<Any>(1)
        // The styleable array is a static field, hence get(null); passing it to
        // obtainStyledAttributes yields the TypedArray that becomes the single call argument.
        val windowStyleable = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null)
        invokeArgs[0] = activity.obtainStyledAttributes(windowStyleable as IntArray)
        val method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
        method.isAccessible = true
        // The null receiver means the reflected method is invoked as a static method.
        val isTranslucent = method.invoke(null, *invokeArgs) as Boolean
        method.isAccessible = false
        return isTranslucent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }
}
