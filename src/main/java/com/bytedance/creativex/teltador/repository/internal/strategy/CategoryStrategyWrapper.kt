/*
 * Wraps a GroupStrategy so that chosen category keys get their own sort strategy class, while key
 * expansion, the category list and the comparator come unchanged from the wrapped strategy.
 */
package com.bytedance.creativex.teltador.repository.internal.strategy

import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.GroupStrategy
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy

class CategoryStrategyWrapper(
    private val categoryStrategy: GroupStrategy,
    private val groupStrategies: Map<CategoryKey, Class<out MaterialSortStrategy>>
) : GroupStrategy {
    override fun expandItem(item: IMaterialItem): List<CategoryKey> {
        return categoryStrategy.expandItem(item)
    }

    override val categories: List<MaterialCategory>
        get() = categoryStrategy.categories

    /**
     * Map entries win: with {K to X}, clazzMapper(K) gives X, and any other key, or null, falls
     * back to the wrapped mapper.
     */
    override val clazzMapper: (CategoryKey?) -> Class<out MaterialSortStrategy> get() {
        return { groupStrategies[it] ?: categoryStrategy.clazzMapper(it) }
    }

    override fun getComparator(): Comparator<CategoryKey>? {
        return categoryStrategy.getComparator()
    }

}
