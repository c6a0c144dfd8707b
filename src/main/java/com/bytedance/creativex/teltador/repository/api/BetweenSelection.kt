/*
 * Builds a "column operator ? and ?" clause whose two placeholders are bound to first and second.
 */
package com.bytedance.creativex.teltador.repository.api

data class BetweenSelection internal constructor(val column: String, val operator: BinaryOperator, private val first: String, private val second: String): Selection() {
    /**
     * The order must match the two placeholders.
     */
    override fun computeArguments(): Array<String> = arrayOf(first, second)
    override fun buildClause(): String = "$column ${operator.option} ? and ?"
    override fun copy(): Selection = copy(column, operator, first, second)
}
