package com.bytedance.creativex.teltador.repository.api

/**
 * The category's type is a single enum constant that is also a CategoryKey.
 */
internal class TypedCategory<out ExtraSourceType>(
        private val name: String,
        private val categoryType: ExtraSourceType
) : MaterialCategory() where ExtraSourceType : Enum<ExtraSourceType>, ExtraSourceType : CategoryKey {
    override fun getName() = name

    override fun getCategoryType() = categoryType

}
