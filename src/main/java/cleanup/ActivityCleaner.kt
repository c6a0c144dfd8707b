/*
 * Uses reflection to clear the input method manager fields that still point at a view of the given
 * activity, so the activity is no longer held through them.
 */
package cleanup

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import timber.log.Timber

/**
 * Drops the views of a destroyed activity that the input method manager still holds.
 */
object ActivityCleaner {
    private val heldViewFields = arrayOf("mCurRootView", "mServedView", "mNextServedView")

    fun release(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        for (name in heldViewFields) {
            try {
                val field = InputMethodManager::class.java.getDeclaredField(name)
                field.isAccessible = true
                val view = field.get(imm) as? View ?: continue
                // This is an identity check on the view's context. A view of another activity, or
                // a view whose context only wraps this activity, is left in place.
                if (view.context === activity) field.set(imm, null)
            } catch (e: Exception) {
                Timber.d("ActivityCleaner $name: ${e.message}")
            }
        }
    }
}
