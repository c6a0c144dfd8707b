/*
 * Implements MediaRepository mostly by delegation. Folder, group and category repositories come
 * from publisherSource, iterators from listIterableSource, the group list from categoryFetcher,
 * and lifecycle binding and release go to repositoryReleaser. Only loadMaterials and
 * observeMaterials add logic. Each builds a fresh material iterator per call: the first reads
 * everything at once, and the second reads it in chunks paced by an indexer from
 * iteratorIndexerProvider. In debug builds the constructor checks that the provider hands out
 * distinct indexers.
 */
package com.bytedance.creativex.teltador.repository.internal.main

import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IndexProvider
import com.bytedance.creativex.teltador.repository.api.IteratorFactory
import com.bytedance.creativex.teltador.repository.api.MaterialIteratorProvider
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.MediaDataIterator
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.MediaRepository
import com.bytedance.creativex.teltador.repository.api.ObservableItemList
import com.bytedance.creativex.teltador.repository.api.chunkBy
import com.ss.android.ugc.tools.CukaieManifest
import io.reactivex.Observable

class DefaultMaterialRepository(
    private val listIterableSource: MaterialIteratorProvider,
    private val publisherSource: IteratorFactory,
    private val categoryFetcher: ObservableItemList,
    private val iteratorIndexerProvider: (MediaQuery?) -> IndexProvider,
    private val repositoryReleaser: DefaultMaterialRepositoryReleaser
) : MediaRepository {

    /**
     * The check calls the provider twice with a null query, so any provider must accept null. In
     * release builds the left side is already true and the provider is not called here.
     */
    init {
        // in debug builds, make sure every call hands out a fresh indexer
        require(!CukaieManifest.getDebug() || iteratorIndexerProvider(null) !== iteratorIndexerProvider(null)) {
            "iterator indexer cannot share between different instances"
        }
    }

    override fun createFolderRepository() = publisherSource.createFolderRepository()

    override fun createCategoryIterator(
        sourceType: MediaQuery,
        groupStrategies: Map<CategoryKey, Class<out MaterialSortStrategy>>
    ) =
        listIterableSource.createCategoryIterator(sourceType, groupStrategies)

    override fun createFolderIterator(groupStrategies: Map<CategoryKey, Class<out MaterialSortStrategy>>) =
        listIterableSource.createFolderIterator(groupStrategies)

    override fun createGroupRepository(
        materialSourceType: MediaQuery,
        groupStrategy: Class<out MaterialSortStrategy>
    ) =
        publisherSource.createGroupRepository(materialSourceType, groupStrategy)

    override fun createGroupIterator(sourceType: MediaQuery, groupStrategy: Class<out MaterialSortStrategy>) =
        listIterableSource.createGroupIterator(sourceType, groupStrategy)

    override fun createCategoryRepository(
        materialSourceType: MediaQuery
    ) =
        publisherSource.createCategoryRepository(materialSourceType)

    override fun createMaterialIterator(sourceType: MediaQuery) =
        listIterableSource.createMaterialIterator(sourceType)

    /**
     * Only forwards the owner; what happens on lifecycle events is decided inside the releaser.
     */
    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        repositoryReleaser.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * The group stream comes from categoryFetcher's request, not from either material source.
     */
    override fun observeAllGroups() = categoryFetcher.request()

    // -1 requests all items at once
    override fun loadMaterials(sourceType: MediaQuery): Observable<List<IMaterialItem>> =
        listIterableSource.createMaterialIterator(sourceType).next(-1).toObservable()

    /**
     * Each call pairs a new iterator with a new indexer for this query. A counter-based indexer
     * such as SteppedIndexer therefore starts from its first index for every observer.
     */
    override fun observeMaterials(sourceType: MediaQuery): MediaDataIterator<IMaterialItem> =
        listIterableSource.createMaterialIterator(sourceType).chunkBy(iteratorIndexerProvider(sourceType))

    override fun release() {
        repositoryReleaser.release()
    }

}
