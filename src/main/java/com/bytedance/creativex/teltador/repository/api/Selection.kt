/*
 * Base for where-clause fragments: subclasses supply the clause text, its bound arguments and a
 * copy, and describe adds a NOT prefix when negated.
 */
package com.bytedance.creativex.teltador.repository.api

sealed class Selection {
    private var negated = false

    /**
     * Flips the flag on a copy, so this instance stays unchanged.
     */
    fun negate(): Selection {
        val newOne = copy()
        newOne.negated = !newOne.negated
        return newOne
    }

    fun describe(): String {
        val result = buildClause()
        return if (negated) "NOT $result" else result
    }

    fun getArguments(): Array<String> = computeArguments()

    final override fun toString(): String = describe()

    protected abstract fun computeArguments(): Array<String>

    protected abstract fun buildClause(): String

    protected abstract fun copy(): Selection
}
