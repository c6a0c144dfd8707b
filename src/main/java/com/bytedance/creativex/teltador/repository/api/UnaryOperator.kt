/*
 * Comparison operators taking one operand; getOption returns the operator text for a clause.
 */
package com.bytedance.creativex.teltador.repository.api

//一元
enum class UnaryOperator(private val option: String) : OptionProvider {
    EQUAL("="),
    GREATER(">"),
    LESS("<"),
    GOE(">="),
    LOE("<="),
    LIKE("LIKE");

    override fun getOption() = option
}
