/*
 * Base fragment that keeps its view as rootView and posts its event tag on the shared event bus
 * once the view exists. It offers a main-thread coroutine scope tied to the view's lifetime rather
 * than the fragment's, and key presses can be routed to it through onKeyDown.
 */
package com.volcengine.effectone.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.fragment.TaggedFragment
import com.volcengine.effectone.event.FragmentTagEvent
import com.volcengine.effectone.event.NextLiveData
import com.volcengine.effectone.event.OneLiveDataBus
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseFragment : Fragment(), TaggedFragment {

    protected lateinit var rootView: View

    abstract fun eventTag(): String

    private var scope: ScopeHolder? = null

    /**
     * Repeated calls return the same scope until onDestroyView cancels and clears it.
     */
    fun getScope(): CoroutineScope {
        if (scope == null) {
            scope = ScopeHolder()
        }
        return scope as ScopeHolder
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The scope ends with the view, not the fragment. The holder is dropped, so getScope after
        // this creates a new scope.
        scope?.cancel()
        scope = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The false default reports the key as not handled.
     */
    open fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        postTagEvent()
    }

    open fun postTagEvent() {
        val event = FragmentTagEvent(eventTag())
        // Same key and entry the corner bottom dialogs post to, so fragment and dialog tags arrive
        // on one stream.
        OneLiveDataBus.bus.putIfAbsent(FragmentTagEvent::class.java, NextLiveData<FragmentTagEvent>())
        @Suppress("UNCHECKED_CAST")
        val liveData = OneLiveDataBus.bus[FragmentTagEvent::class.java] as NextLiveData<FragmentTagEvent>
        liveData.postValue(event)
    }

    class ScopeHolder : CoroutineScope {
        /**
         * SupervisorJob keeps one failed child coroutine from cancelling the rest.
         */
        val job = SupervisorJob()
        override val coroutineContext: CoroutineContext
            get() = Dispatchers.Main + job
    }
}
