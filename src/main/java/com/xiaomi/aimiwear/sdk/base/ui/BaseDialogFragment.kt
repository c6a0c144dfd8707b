/*
 * Provides a DialogFragment that is also a coroutine scope on the main thread, bound to its own
 * Job, with uncaught exceptions printed. show sets DialogFragment's private shown flags by
 * reflection and commits with state loss allowed. dismiss and onDestroy both cancel the scope.
 */
package com.xiaomi.aimiwear.sdk.base.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

open class BaseDialogFragment : DialogFragment(), CoroutineScope {

    val handlerCoroutine = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }
    /**
     * One Job per dialog, and once it is cancelled, coroutines launched later in this scope are
     * cancelled at once.
     */
    val baseDialogJob = Job()


    /**
     * 通过反射设置显示状态，并以commitAllowingStateLoss提交，避免状态丢失异常
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // If either private field is not found, the NoSuchFieldException branch falls back to
            // the standard show.
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissed.isAccessible = true
            dismissed.setBoolean(this, false)
            shown.isAccessible = true
            shown.setBoolean(this, true)

            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            super.show(manager, tag)
        } catch (e: Exception) {
            // Any other failure is only printed, and the dialog is not shown.
            e.printStackTrace()
        }
    }


    override fun dismiss() {
        // Cancels running coroutines before the dialog is removed.
        cancel()
        super.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers dialogs closed without dismiss, and cancelling a job that is already cancelled
        // has no effect.
        cancel()
    }


    override val coroutineContext: CoroutineContext
        get() = baseDialogJob + Dispatchers.Main + handlerCoroutine

}
