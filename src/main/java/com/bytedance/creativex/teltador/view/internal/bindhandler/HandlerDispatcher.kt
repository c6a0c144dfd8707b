/*
 * Fans one bind call out to a list of item binders, so separate binders can each update part of
 * the same item. Binders run in the order they were added, and the list can be changed between
 * binds through the add and remove methods.
 */
package com.bytedance.creativex.teltador.view.internal.bindhandler

import app.pager.ItemBinder
import app.pager.ItemEditor

internal class HandlerDispatcher<DATA, STATE>() : ItemEditor<DATA, STATE> {
    /**
     * A list, not a set: adding the same binder twice makes it run twice on every bind.
     */
    private val handlers = mutableListOf<ItemBinder<DATA, STATE>>()
    override fun bind(data: DATA, position: Int, state: STATE) {
        handlers.forEach { binder ->
            binder.bind(data, position, state)
        }
    }

    override fun removeBinder(handler: ItemBinder<DATA, STATE>) {
        handlers.remove(handler)
    }

    override fun removeBinders(predicate: (ItemBinder<DATA, STATE>) -> Boolean) {
        handlers.removeAll(predicate)
    }

    override fun addBinder(handler: ItemBinder<DATA, STATE>) {
        handlers.add(handler)
    }

    companion object FACTORY {
        fun <DATA, STATE> create(
            defaultHandlers: List<ItemBinder<DATA, STATE>>
        ): ItemEditor<DATA, STATE> {
            val handlerDispatcher = HandlerDispatcher<DATA, STATE>()
            for (handler in defaultHandlers) {
                handlerDispatcher.addBinder(handler)
            }
            return handlerDispatcher
        }
    }
}
