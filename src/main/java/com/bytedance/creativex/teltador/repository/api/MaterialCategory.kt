/*
 * A sealed base for categories: each has a display name and a key identifying its type.
 */
package com.bytedance.creativex.teltador.repository.api

sealed class MaterialCategory {
    abstract val name: String

    abstract val categoryType: CategoryKey
}
