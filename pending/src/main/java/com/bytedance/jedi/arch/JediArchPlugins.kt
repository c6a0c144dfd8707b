/*
 * Holds process-wide factories for view-model stores, their schedulers and serial workers, plus
 * debug flags. The default store factory builds an RxStore from the initial state and a scheduler
 * from storeSchedulerFactory, which by default wraps a new SerialExecutor. The install functions
 * swap factories, and each store reads them only when it is created, so installing affects later
 * stores.
 */
package com.bytedance.jedi.arch

import com.bytedance.jedi.arch.internal.RxStore
import com.bytedance.jedi.arch.internal.SerialExecutor
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

object JediArchPlugins {

    var loggingEnabled : Boolean = false

    var strictMode : Boolean = false

    var verboseMode : Boolean = false

    /**
     * Creates the [Store] of a [JediViewModel] from its initial state.
     */
    private var storeFactoryInternal: (JediViewModel<ViewState>, ViewState) -> Store<ViewState> =
        { _, state -> RxStore(state, storeSchedulerFactory()) }

    /**
     * Creates the Executor behind the default store Scheduler.
     */
    val storeExecutorFactory: () -> Executor = { SerialExecutor() }

    /**
     * Creates the Scheduler handed to the default [Store].
     */
    private var storeSchedulerInternal: () -> Scheduler = { Schedulers.from(storeExecutorFactory()) }

    /**
     * The default returns SerialExecutor.UNBOUND_EXECUTOR on every call instead of building a new
     * executor.
     */
    var serialWorkerInternal : () -> Executor = { SerialExecutor.UNBOUND_EXECUTOR }

    val storeFactory: (JediViewModel<ViewState>, ViewState) -> Store<ViewState>
        get() = storeFactoryInternal

    val storeSchedulerFactory: () -> Scheduler
        get() = storeSchedulerInternal

    fun installSerialWorkerFactory(factory : () -> Executor) {
        serialWorkerInternal = factory
    }

    fun installStoreFactory(factory: (JediViewModel<ViewState>, ViewState) -> Store<ViewState>) {
        storeFactoryInternal = factory
    }

    /**
     * The default store factory looks this up for each store, so a replacement reaches
     * default-built stores too, but not a custom store factory that ignores it.
     */
    fun installStoreSchedulerFactory(factory: () -> Scheduler) {
        storeSchedulerInternal = factory
    }

}
