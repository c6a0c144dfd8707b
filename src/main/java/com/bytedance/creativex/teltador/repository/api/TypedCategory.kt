/*
 * A material category whose type is an enum constant that also implements CategoryKey.
 */
package com.bytedance.creativex.teltador.repository.api

class TypedCategory<ExtraSourceType>(
        override val name: String,
        override val categoryType: ExtraSourceType
) : MaterialCategory() where ExtraSourceType : Enum<ExtraSourceType>, ExtraSourceType : CategoryKey
