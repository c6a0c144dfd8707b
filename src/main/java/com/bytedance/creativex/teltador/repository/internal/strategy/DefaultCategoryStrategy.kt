/*
 * Sorts material into the built-in ALL, IMAGE and VIDEO categories and assigns
 * DefaultMaterialGroupStrategy as the sort strategy for every category. Each property returns a
 * list or lambda built once per instance, so callers share the same objects.
 */
package com.bytedance.creativex.teltador.repository.internal.strategy

import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.GroupStrategy
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.createAllCategory
import com.bytedance.creativex.teltador.repository.api.createImageCategory
import com.bytedance.creativex.teltador.repository.api.createVideoCategory
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.MediaType

class DefaultCategoryStrategy : GroupStrategy {

    override fun expandItem(item: IMaterialItem): List<CategoryKey> {
        // A VIDEO or IMAGE source type also lists the item under ALL; any other source type falls
        // back to the media type and yields only VIDEO or IMAGE, without ALL.
        return when (item.sourceType) {
            BuiltInMaterialType.VIDEO -> allAndVideoSourceTypes
            BuiltInMaterialType.IMAGE -> allAndImageSourceTypes
            else -> when (item.type) {
                MediaType.VIDEO -> listOf(BuiltInMaterialType.VIDEO)
                MediaType.IMAGE -> listOf(BuiltInMaterialType.IMAGE)
            }
        }
    }

    override val categories: List<MaterialCategory>
        get() = categoryDefinitions

    override val clazzMapper: (CategoryKey?) -> Class<out MaterialSortStrategy>
        get() = groupStrategyProvider

    /**
     * Categories are exposed in this order: ALL, then IMAGE, then VIDEO.
     */
    private val categoryDefinitions = listOf(
        createAllCategory(),
        createImageCategory(),
        createVideoCategory()
    )

    private val allAndVideoSourceTypes = listOf(
        BuiltInMaterialType.ALL,
        BuiltInMaterialType.VIDEO
    )

    private val allAndImageSourceTypes = listOf(
        BuiltInMaterialType.ALL,
        BuiltInMaterialType.IMAGE
    )

    private val groupStrategyProvider: (CategoryKey?) -> Class<out MaterialSortStrategy> = {
        DefaultMaterialGroupStrategy::class.java
    }

}
