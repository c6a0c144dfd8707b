/*
 * Hands out three kinds of regroupable repositories (folder, category and group), each a
 * DefaultMaterialPublisher over one MaterialIteratorProvider, an indexer factory and a shared
 * releaser. Each public create method goes through a private helper that builds a publisher on
 * first use and keeps it, so every later call returns that same instance. The protected open
 * factories decide how a publisher is built while the caching stays here, so a subclass can swap
 * publishers without changing the reuse rules.
 */
package com.bytedance.creativex.teltador.repository.internal.publisher

import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.ICategoryItem
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IGroupItem
import com.bytedance.creativex.teltador.repository.api.IndexProvider
import com.bytedance.creativex.teltador.repository.api.IteratorFactory
import com.bytedance.creativex.teltador.repository.api.MaterialIteratorProvider
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.RegroupableRepository
import com.bytedance.creativex.teltador.repository.internal.main.DefaultMaterialRepositoryReleaser

open class DefaultMaterialPublisherSource(
    private val listIterableSource: MaterialIteratorProvider,
    private val indexerProvider: (MediaQuery?) -> IndexProvider,
    private val releaser: DefaultMaterialRepositoryReleaser
) : IteratorFactory {

    /**
     * Filled by the first createGroupRepository call; after that, the query and strategy passed to
     * later calls are not used.
     */
    private var groupPublisher: RegroupableRepository<IGroupItem, Class<out MaterialSortStrategy>>? = null

    /**
     * Filled by the first createCategoryRepository call; later calls get this instance whatever
     * query they pass.
     */
    private var realCategoryPublisher: RegroupableRepository<ICategoryItem, Map<CategoryKey, Class<out MaterialSortStrategy>>>? = null

    /**
     * Kotlin's lazy builds this on the first createFolderRepository call and, by default,
     * synchronizes that first build; the folder publisher takes no query.
     */
    private val folderPublisher = lazy {
        createFolderPublisher(listIterableSource)
    }

    private fun obtainCategoryPublisher(materialSourceType: MediaQuery, listIterableSource: MaterialIteratorProvider): RegroupableRepository<ICategoryItem, Map<CategoryKey, Class<out MaterialSortStrategy>>> {
        var publisher = realCategoryPublisher
        if (publisher == null) {
            // The indexer is made from the same query as the publisher, and only on this first
            // build.
            publisher = createCategoryPublisher(materialSourceType, listIterableSource, indexerProvider(materialSourceType))
            realCategoryPublisher = publisher
        }
        return publisher
    }

    private fun cacheGroupPublisher(materialSourceType: MediaQuery, listIterableSource: MaterialIteratorProvider, groupStrategy: Class<out MaterialSortStrategy>): RegroupableRepository<IGroupItem, Class<out MaterialSortStrategy>> {
        val publisher = createGroupPublisher(materialSourceType, listIterableSource, indexerProvider(materialSourceType), groupStrategy)
        groupPublisher = publisher
        return publisher
    }

    private fun resolveFolderPublisher(): RegroupableRepository<IFolderItem, Map<CategoryKey, Class<out MaterialSortStrategy>>> {
        return folderPublisher.value
    }

    override fun createFolderRepository(): RegroupableRepository<IFolderItem, Map<CategoryKey, Class<out MaterialSortStrategy>>> {
        return resolveFolderPublisher()
    }

    override fun createGroupRepository(materialSourceType: MediaQuery, groupStrategy: Class<out MaterialSortStrategy>): RegroupableRepository<IGroupItem, Class<out MaterialSortStrategy>> {
        // The Elvis operator returns the cached publisher when there is one; a first call with
        // strategy A and a second with strategy B both get the publisher built for A.
        return groupPublisher ?: cacheGroupPublisher(materialSourceType, listIterableSource, groupStrategy)
    }

    override fun createCategoryRepository(materialSourceType: MediaQuery): RegroupableRepository<ICategoryItem, Map<CategoryKey, Class<out MaterialSortStrategy>>> {
        return obtainCategoryPublisher(materialSourceType, listIterableSource)
    }

    protected open fun createCategoryPublisher(materialSourceType: MediaQuery, listIterableSource: MaterialIteratorProvider, iteratorIndexer: IndexProvider): RegroupableRepository<ICategoryItem, Map<CategoryKey, Class<out MaterialSortStrategy>>> {
        // The iterator lambda is stored, not run, so the source is asked for an iterator only when
        // the publisher invokes it; the lambda captures the query and passes an empty map.
        return DefaultMaterialPublisher(
            iteratorProvider = { listIterableSource.createCategoryIterator(materialSourceType, emptyMap()) },
            iteratorIndexer = iteratorIndexer,
            releaser = releaser
        )
    }

    protected open fun createFolderPublisher(listIterableSource: MaterialIteratorProvider): RegroupableRepository<IFolderItem, Map<CategoryKey, Class<out MaterialSortStrategy>>> {
        // The indexer comes from indexerProvider(null), as no query reaches this factory.
        return DefaultMaterialPublisher(
            iteratorProvider = { listIterableSource.createFolderIterator(emptyMap()) },
            iteratorIndexer = indexerProvider(null),
            releaser = releaser
        )
    }

    protected open fun createGroupPublisher(materialSourceType: MediaQuery, listIterableSource: MaterialIteratorProvider, iteratorIndexer: IndexProvider, groupStrategy: Class<out MaterialSortStrategy>): RegroupableRepository<IGroupItem, Class<out MaterialSortStrategy>> {
        // The group iterator is tied to both the query and the strategy captured from the first
        // call.
        return DefaultMaterialPublisher(
            iteratorProvider = { listIterableSource.createGroupIterator(materialSourceType, groupStrategy) },
            iteratorIndexer = iteratorIndexer,
            releaser = releaser
        )
    }
}
