/*
 * Adds info-level Timber tracing on top of InjectionFragment. Every override calls super first,
 * then logs TAG, the callback name and the concrete subclass's simple name, so each line marks a
 * step already completed. For example, onDestroy is logged after InjectionFragment has cancelled
 * its coroutines. onHiddenChanged and setUserVisibleHint also log their flag.
 */
package com.lannerex.supervision.library.base.presentation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import timber.log.Timber

/**
 * Silences the lint check on string concatenation inside Timber calls, which every log line here
 * uses.
 */
@SuppressLint("BinaryOperationInTimber")
abstract class LifeCycleFragment(@LayoutRes contentLayoutId: Int) :
    InjectionFragment(contentLayoutId) {
    companion object {
        /**
         * A common prefix that lets these lines be filtered out of other Timber output.
         */
        const val TAG = "LifeCycle"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Timber.i(TAG + " onActivityCreated:" + javaClass.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i(TAG + " " + " onCreate:" + javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.i(TAG + " " + " onDestroy:" + javaClass.simpleName)
    }

    /**
     * Logged after InjectionFragment.onDestroyView has hidden loading and cleared the empty view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i(TAG + " " + " onDestroyView:" + javaClass.simpleName)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Timber.i(TAG + " " + "onHiddenChanged:" + javaClass.simpleName + " : hidden :" + hidden)
    }

    override fun onPause() {
        super.onPause()
        Timber.i(TAG + " " + " onPause:" + javaClass.simpleName)
    }

    /**
     * Logged after super.onResume, which has already applied rotateConfig.
     */
    override fun onResume() {
        super.onResume()
        Timber.i(TAG + " " + " onResume:" + javaClass.simpleName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.i(TAG + " " + " onSaveInstanceState:" + javaClass.simpleName)
    }

    override fun onStart() {
        super.onStart()
        Timber.i(TAG + " " + " onStart:" + javaClass.simpleName)
    }

    override fun onStop() {
        super.onStop()
        Timber.i(TAG + " " + " onStop:" + javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.i(TAG + " " + " onViewCreated:" + javaClass.simpleName)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Timber.i(TAG + " " + " onViewStateRestored:" + javaClass.simpleName)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Timber.i(TAG + " " + "setUserVisibleHint:" + javaClass.simpleName + " : isVisibleToUser :" + isVisibleToUser)
    }

}
