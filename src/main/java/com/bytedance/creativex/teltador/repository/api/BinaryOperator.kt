package com.bytedance.creativex.teltador.repository.api

//二元
enum class BinaryOperator(private val option: String) : OptionProvider {
    /**
     * SQL BETWEEN includes both bounds.
     */
    BETWEEN("BETWEEN");// x BETWEEN min AND max

    override fun getOption() = option
}
