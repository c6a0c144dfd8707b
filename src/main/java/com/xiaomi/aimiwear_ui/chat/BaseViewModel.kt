/*
 * Gives each chat view model its own main-thread coroutine scope, which lives as long as the view
 * model and logs uncaught coroutine exceptions.
 */
package com.xiaomi.aimiwear_ui.chat

import android.util.Log
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseViewModel : ViewModel(), CoroutineScope {

    // Uncaught coroutine exceptions are logged
    val handlerCoroutine = CoroutineExceptionHandler { _, throwable ->
        Log.e("BaseViewModel", "Uncaught coroutine exception", throwable)
    }
    /**
     * With a SupervisorJob, one failing child does not cancel its siblings.
     */
    private val baseViewModelJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = baseViewModelJob + Dispatchers.Main + handlerCoroutine

    override fun onCleared() {
        // Stops every coroutine launched from this scope.
        cancel()
        super.onCleared()
    }
}
