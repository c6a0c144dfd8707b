/*
 * Builds a one-column selection clause with a single "?" placeholder, and supplies its value
 * separately as the matching argument.
 */
package com.bytedance.creativex.teltador.repository.api

internal data class ColumnCondition(
    val column: String,
    val operator: UnaryOperator,
    private val value: String
) : Selection() {

    override fun copy(): Selection {
        // These arguments resolve to the generated data-class copy, which returns a new equal
        // instance rather than calling this method again.
        return copy(column, operator, value)
    }

    override fun computeArguments(): Array<String> {
        return arrayOf(value)
    }

    override fun buildClause(): String {
        // The value never appears in the clause text; computeArguments binds it to the lone
        // placeholder.
        return "$column ${operator.option} ?"
    }
}
