/*
 * Holds one event and, when invoked with a dispatcher function, passes that event to it once.
 */
package com.lannerex.supervision.feature.home.presentation.home

/** Lambda that dispatches a specific [HomeEvent]. */
internal class DispatchEventAction(
    private val event: HomeEvent,
) : Function1<Function1<HomeEvent, Unit>, Unit> {

    override fun invoke(dispatcher: Function1<HomeEvent, Unit>) {
        dispatcher.invoke(event)
    }
}
