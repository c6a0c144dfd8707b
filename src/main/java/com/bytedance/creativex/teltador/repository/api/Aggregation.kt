/*
 * Combines two selections with AND or OR into one parenthesised clause whose arguments are the
 * first selection's followed by the second's.
 */
package com.bytedance.creativex.teltador.repository.api

/**
 * 表示一个二元聚合，aggregationOperator是连接符AND或者OR，
 * first和second是连接符两边的表达式
 */
internal data class Aggregation(val first: Selection, val aggregationOperator: Operator, val second: Selection) :
    Selection() {

    override fun computeArguments(): Array<String> {
        val firstArgs = first.getArguments()
        val secondArgs = second.getArguments()
        // Order must match the clause, left operand first: args [a] and [b, c] give [a, b, c].
        val arguments = Array(firstArgs.size + secondArgs.size) { "" }
        System.arraycopy(firstArgs, 0, arguments, 0, firstArgs.size)
        System.arraycopy(secondArgs, 0, arguments, firstArgs.size, secondArgs.size)
        return arguments
    }

    override fun buildClause(): String {
        return "($first ${aggregationOperator.option} $second)"
    }

    /**
     * Returns a new instance sharing the same operands.
     */
    override fun copy(): Selection = copy(first, aggregationOperator, second)

    enum class Operator(val option: String) {
        AND("AND"), OR("OR");
    }
}
