/*
 * Renders one entry of a sort list: ascending as the bare column, descending with a DESC suffix.
 */
package com.bytedance.creativex.teltador.repository.api

sealed class SortOrder {

    internal abstract val column: String

    class Ascending internal constructor(override val column: String) : SortOrder() {
        override fun toString(): String = column
    }

    class Descending internal constructor(override val column: String) : SortOrder() {
        override fun toString(): String = "$column DESC"
    }
}
