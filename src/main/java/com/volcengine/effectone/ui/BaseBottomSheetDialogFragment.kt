/*
 * Base bottom sheet dialog that applies the shared background style on creation, forwards onStart
 * and onStop to an optional lifecycle listener, and hands out a coroutine scope on the main
 * dispatcher. The scope lives until onDestroy cancels it, and the listener only sees events raised
 * after setListener.
 */
package com.volcengine.effectone.ui

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.effect.LifecycleListener
import app.resource.Resources2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    abstract fun getDialogTag(): String

    private var scope: ScopeHolder? = null
    private var listener: LifecycleListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            Resources2.Style.EffectOne_BottomSheetDialogBg
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        scope?.cancel()
    }

    override fun onStart() {
        super.onStart()
        listener?.onStart()
    }

    override fun onStop() {
        super.onStop()
        listener?.onStop()
    }

    /**
     * Created on first call and reused after; the field is not cleared on cancel, so after
     * onDestroy this returns the cancelled holder.
     */
    fun getScope(): CoroutineScope {
        if (scope == null) {
            scope = ScopeHolder()
        }
        return scope as ScopeHolder
    }

    fun setListener(listener: LifecycleListener) {
        this.listener = listener
    }

    class ScopeHolder : CoroutineScope {
        /**
         * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the
         * scope.
         */
        val job = SupervisorJob()
        override val coroutineContext: CoroutineContext
            get() = Dispatchers.Main + job
    }
}
