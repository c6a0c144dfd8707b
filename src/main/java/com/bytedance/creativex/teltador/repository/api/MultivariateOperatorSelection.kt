/*
 * Selection for operators that take any number of values, producing a placeholder-list clause
 * whose arguments are the values in order.
 */
package com.bytedance.creativex.teltador.repository.api

internal data class MultivariateOperatorSelection(val column: String,
                                                  val operator: MultivariateOperator,
                                                  private val values: Array<String>) : Selection() {

    /**
     * Compares values by content, because a data class would otherwise compare the array by
     * reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MultivariateOperatorSelection

        if (column != other.column) return false
        if (operator != other.operator) return false
        if (!values.contentEquals(other.values)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = column.hashCode()
        result = 31 * result + operator.hashCode()
        result = 31 * result + values.contentHashCode()
        return result
    }

    override fun computeArguments(): Array<String> {
        return values
    }

    /**
     * Three values give "<column> <option> (?,?,?)": index 0 writes "(?", index 1 writes ",?", and
     * the last writes ",?)". One value gives "(?)", and an empty array leaves only the column and
     * option.
     */
    override fun buildClause(): String {
        val builder = StringBuilder("$column ${operator.option} ")
        values.forEachIndexed { index, _ ->
            when (index) {
                0 -> builder.append(if (values.size == 1) "(?)" else "(?")
                values.lastIndex -> builder.append(",?)")
                else -> builder.append(",?")
            }
        }
        return builder.toString()
    }

    /**
     * The data class copy keeps the same values array reference.
     */
    override fun copy(): Selection {
        return copy(column, operator, values)
    }
}
