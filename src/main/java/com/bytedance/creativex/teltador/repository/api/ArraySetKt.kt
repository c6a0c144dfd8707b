/*
 * Small ArraySet helpers: build a set from varargs, and add one element with the plus operator.
 */
package com.bytedance.creativex.teltador.repository.api

import androidx.collection.ArraySet

internal fun <T> arraySetOf(vararg elements: T): ArraySet<T> = createArraySet(*elements)

/**
 * Adds the element to the receiver and returns that same set, so a + b changes a.
 */
internal operator fun <T> ArraySet<T>.plus(element: T): ArraySet<T> = addToSet(set = this, element = element)

private fun <T> createArraySet(vararg elements: T): ArraySet<T>
    = ArraySet<T>(elements.asList())

private fun <T> addToSet(set: ArraySet<T>, element: T): ArraySet<T>
    = set.apply { add(element) }
