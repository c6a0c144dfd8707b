/*
 * Describes how materials are split into categories, with a mapper choosing a sort-strategy class
 * for each category key (or null key); the default comparator is null.
 */
package com.bytedance.creativex.teltador.repository.api

interface GroupStrategy : ItemExpander<CategoryKey> {
    val categories: List<MaterialCategory>

    val clazzMapper: (key: CategoryKey?) -> Class<out MaterialSortStrategy>

    override fun getComparator(): Comparator<CategoryKey>? {
        return null
    }
}
