/*
 * A concrete material category that pairs a display name with a built-in material type.
 */
package com.bytedance.creativex.teltador.repository.api

class BuiltInMaterialCategory(override val name: String, override val categoryType: BuiltInMaterialType) :
    MaterialCategory()
