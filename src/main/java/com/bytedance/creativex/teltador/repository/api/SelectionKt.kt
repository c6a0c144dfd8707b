/*
 * Builds Selection trees: and and or join two selections into an Aggregation, while
 * createSelection picks the Selection subclass from the operator's type and checks the argument
 * count.
 */
package com.bytedance.creativex.teltador.repository.api

internal infix fun Selection.and(another: Selection): Selection {
    return Aggregation(this,
        aggregationOperator = Aggregation.Operator.AND,
        second = another)
}

internal infix fun Selection.or(another: Selection): Selection {
    return Aggregation(this,
        aggregationOperator = Aggregation.Operator.OR,
        second = another)
}

internal fun createSelection(column: String, operator: OptionProvider, vararg args: String): Selection {
    return when (operator) {
        is UnaryOperator -> {
            // A unary operator needs exactly one value, so zero values also throw.
            if (args.size != 1) {
                throw RuntimeException("Unary operators cannot accept multiple values.")
            }
            ColumnCondition(column, operator, args[0])
        }
        is BinaryOperator -> {
            if (args.size != 2) {
                throw RuntimeException("Binary operators must have two input values.")
            }
            BetweenSelection(column, operator, args[0], args[1])
        }
        is MultivariateOperator -> {
            // Copies args into a new array so the selection holds its own array; any count,
            // including zero, is accepted.
            MultivariateOperatorSelection(column, operator, args.copyInto(Array(args.size) { "" }))
        }
        else -> {
            throw RuntimeException("Selection method parameter error, please check.")
        }
    }
}
