package com.bytedance.creativex.teltador.repository.api

//多元
enum class MultivariateOperator(private val option: String) : OptionProvider {
    /**
     * Matches when x equals any value in the list.
     */
    IN("IN");// x IN (a, b, c, d)

    override fun getOption() = option
}
