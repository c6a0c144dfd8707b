/*
 * Builds every iterator the repository hands out. Each media query is resolved to a range by
 * materialRangeProvider and to a paged cursor loader by fetcherProvider. One loader is wrapped in
 * a RangeFetchIterator, and several are wrapped in a CombinedFetchIterator. Category, folder and
 * group iterators then wrap that in a DefaultMaterialBroadcastSource with a freshly requested
 * indexer. It passes that source on with the strategies and the loader builder map.
 * BuiltInMaterialType.ALL stands for sourceTypesInAllMaterialSource, and the optional filter is
 * attached as observer to each combined iterator and to each category, folder and group iterator.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.GroupStrategy
import com.bytedance.creativex.teltador.repository.api.ICategoryItem
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IGroupItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IndexProvider
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialIteratorProvider as ApiMaterialIteratorProvider
import com.bytedance.creativex.teltador.repository.api.MaterialLoader
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.TeltaDorCallbacks
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.PagedCursorFactory
import com.bytedance.creativex.teltador.repository.api.PagedCursorLoader
import com.bytedance.creativex.teltador.repository.api.PagedDataIterator
import com.bytedance.creativex.teltador.repository.api.RegroupSourceWithCount
import com.bytedance.creativex.teltador.repository.api.SelectionStrategy
import com.bytedance.creativex.teltador.repository.api.StrategyFactory
import com.bytedance.creativex.teltador.repository.internal.strategy.CategoryStrategyWrapper
import com.ss.android.ugc.tools.CukaieManifest

/**
 * 材料集合的迭代器提供者，对外提供材料集合，内部通过此类创建
 */
internal open class MaterialIteratorProvider(
    /**
     * 材料数据获取Fetcher的提供者
     */
    private val fetcherProvider: PagedCursorFactory<IMaterialItem, MaterialCursor>,
    /**
     * 媒体处理构造器的Map，Key为构造器类型，Value为Provider
     */
    private val processorBuilderMap: Map<Class<out MaterialLoader<*>>, () -> MaterialLoader<*>>,

    private val materialRangeProvider: (MediaQuery) -> MaterialRange,
    private val groupStrategyProvider: StrategyFactory,
    private val categoryStrategy: GroupStrategy,
    private val folderStrategy: SelectionStrategy,
    private val broadcastSourceIndexerProvider: () -> IndexProvider,
    private val sourceTypesInAllMaterialSource: List<MediaQuery>,
    private val filter: TeltaDorCallbacks? = null
) : ApiMaterialIteratorProvider {

    /**
     * In debug builds the indexer provider is called twice at construction, and the two results
     * must be different instances. Every broadcast source built below calls the provider again and
     * expects an indexer of its own.
     */
    init {
        if (CukaieManifest.getDebug()) {
            require(broadcastSourceIndexerProvider() !== broadcastSourceIndexerProvider()) {
                "iterator indexer cannot share between different instances"
            }
        }
    }

    /**
     * 创建一个分类迭代器，分类迭代器可以实现对于数据的分类和分组。
     * 分类：迭代器可以选择不同的MaterialType类型去初始化此迭代器，不同的MaterialType类型代表不同的材料，
     *  例如图片类型、视频类型，或者其他自定义类型
     * 分组：迭代器通过 [groupStrategies] 来实现对于每个类别下的每个分类的分组信息，
     *  通过[MaterialSortStrategy]可以获取数据在每个分组下的排列顺序
     * @param sourceType 指定的MaterialType类型
     * @param groupStrategies 分组策略的Map，Map的Key为分类Key，Value为分组策略类型
     */
    override fun createCategoryIterator(
        sourceType: MediaQuery,
        groupStrategies: Map<CategoryKey, Class<out MaterialSortStrategy>>
    ): RegroupSourceWithCount<ICategoryItem, Map<CategoryKey, Class<out MaterialSortStrategy>>> {
        // createMaterialIterator already expands ALL, so sourceType may be ALL here.
        val materialIterator = createMaterialIterator(sourceType)
        // indexed is true as soon as any loader builder is registered, whatever the source type.
        val broadcastSource = DefaultMaterialBroadcastSource(
            materialIterator = materialIterator,
            indexed = processorBuilderMap.values.isNotEmpty(),
            indexer = broadcastSourceIndexerProvider()
        )
        // Pairs the shared category strategy with the per-category sort strategy classes requested
        // by the caller.
        val selectionStrategy = CategoryStrategyWrapper(categoryStrategy, groupStrategies)
        val iterator = DefaultCategoryItemIterator(
            broadcastSource = broadcastSource,
            groupStrategyProvider = groupStrategyProvider,
            categoryStrategy = selectionStrategy,
            processorProvider = processorBuilderMap
        )
        // When set, the filter is attached to the outer iterator in addition to any combined
        // iterator inside it.
        filter?.let { iterator.setObserver(it) }
        return iterator
    }

    /**
     * 创建一个目录迭代器，目录迭代器可以实现对于数据的分类、分组和归类。
     * 分类：迭代器可以选择不同的MaterialType类型去初始化此迭代器，不同的MaterialType类型代表不同的材料，
     *  例如图片类型、视频类型，或者其他自定义类型
     * 分组：迭代器通过 [groupStrategies] 来实现对于每个类别下的每个分类的分组信息，
     *  通过[MaterialSortStrategy]可以获取数据在每个分组下的排列顺序
     * 归类：迭代器通过[folderStrategy]可以实现将每个素材归类进不同的目录
     */
    override fun createFolderIterator(
        groupStrategies: Map<CategoryKey, Class<out MaterialSortStrategy>>
    ): RegroupSourceWithCount<IFolderItem, Map<CategoryKey, Class<out MaterialSortStrategy>>> {
        // Collects the selected queries without duplicates, in first-seen order, expanding ALL in
        // place. For example, selected [A, ALL] with sourceTypesInAllMaterialSource [B, A] gives
        // [A, B].
        val sourceTypes = mutableListOf<MediaQuery>().also { types ->
            folderStrategy.selectedQueries.forEach {
                if (it == BuiltInMaterialType.ALL) {
                    // 选择所有MaterialType的情况
                    sourceTypesInAllMaterialSource.forEach { type ->
                        if (!types.contains(type)) {
                            types.add(type)
                        }
                    }
                } else {
                    if (!types.contains(it)) {
                        types.add(it)
                    }
                }
            }
        }
        // Exactly one type gets a single-range iterator. Zero or several types go to the combined
        // iterator, so an empty selection builds a combined iterator with no loaders.
        val materialIterator = if (sourceTypes.size == 1) {
            // 选择一种MaterialType
            createMaterialIterator(sourceTypes[0])
        } else {
            // 更多的情况视作为选择多个MaterialType
            createMaterialIteratorForList(sourceTypes)
        }
        val broadcastSource = DefaultMaterialBroadcastSource(
            materialIterator = materialIterator,
            indexed = processorBuilderMap.values.isNotEmpty(),
            indexer = broadcastSourceIndexerProvider()
        )
        val selectionStrategy = CategoryStrategyWrapper(categoryStrategy, groupStrategies)
        val iterator = DefaultFolderItemIterator(
            broadcastSource = broadcastSource,
            groupStrategyProvider = groupStrategyProvider,
            categoryStrategy = selectionStrategy,
            folderStrategy = folderStrategy,
            processorProvider = processorBuilderMap
        )
        filter?.let { iterator.setObserver(it) }
        return iterator
    }

    /**
     * 创建一个分组迭代器，分组迭代器可以实现对于数据的分组。
     * 分类：迭代器可以选择不同的MaterialType类型去初始化此迭代器，不同的MaterialType类型代表不同的材料，
     *  例如图片类型、视频类型
     * 分组：迭代器通过 [groupStrategy] 来获取数据在分类中的分组信息
     *  通过[MaterialSortStrategy]可以获取数据在此次分组下的排列顺序（注意，这里的分组和分类的区别）
     */
    override fun createGroupIterator(
        sourceType: MediaQuery,
        groupStrategy: Class<out MaterialSortStrategy>
    ): RegroupSourceWithCount<IGroupItem, Class<out MaterialSortStrategy>> {
        val materialIterator = createMaterialIterator(sourceType)
        val broadcastSource = DefaultMaterialBroadcastSource(
            materialIterator = materialIterator,
            indexed = processorBuilderMap.values.isNotEmpty(),
            indexer = broadcastSourceIndexerProvider()
        )
        // Takes a single sort strategy class instead of a category map, so no
        // CategoryStrategyWrapper is built here.
        val iterator = DefaultGroupItemIterator(
            broadcastSource = broadcastSource,
            groupStrategyProvider = groupStrategyProvider,
            initialGroupStrategyClazz = groupStrategy,
            processorProvider = processorBuilderMap
        )
        filter?.let { iterator.setObserver(it) }
        return iterator
    }

    /**
     * 创建一个单纯的材料迭代器。内部根据此MaterialType将对应的类型初始化。
     */
    override fun createMaterialIterator(sourceType: MediaQuery): PagedDataIterator<IMaterialItem> {
        // ALL becomes a combined iterator over sourceTypesInAllMaterialSource. That call throws if
        // the list itself contains ALL.
        val iterator = if (sourceType == BuiltInMaterialType.ALL) {
            createMaterialIteratorForList(sourceTypesInAllMaterialSource)
        } else {
            // The range is computed once and given to both the loader and the iterator, so the two
            // agree on bounds.
            val range = materialRangeProvider(sourceType)
            RangeFetchIterator(
                mediaFetcher = fetcherProvider.createPagedCursorLoader(sourceType, range),
                range = range
            )
        }
        return iterator
    }

    /**
     * 创建一个多种MaterialType集合的材料迭代器。
     */
    override fun createMaterialIteratorForList(sourceTypes: List<MediaQuery>): PagedDataIterator<IMaterialItem> {
        // ALL must be expanded by the caller, since each entry here needs its own loader and
        // range.
        if (sourceTypes.contains(BuiltInMaterialType.ALL)) {
            throw RuntimeException("AlbumSDK: materialSourceTypes contains AllMaterialSource when making combined iterator")
        }
        val sourceList = mutableListOf<PagedCursorLoader<IMaterialItem, MaterialCursor>>()
        val rangeList = mutableListOf<MaterialRange>()
        // sourceList and rangeList stay index-aligned, so the i-th range belongs to the i-th
        // loader.
        sourceTypes.forEach {
            val range = materialRangeProvider(it)
            sourceList.add(fetcherProvider.createPagedCursorLoader(it, range))
            rangeList.add(range)
        }
        val iterator = CombinedFetchIterator(sourceList, rangeList).apply {
            // Attaching the filter here means combined iterators inside category and folder
            // iterators also report to it.
            filter?.let { setObserver(it) }
        }
        return iterator
    }

    override fun createIterableSource(sourceTypes: List<MediaQuery>): IterableDataSource<IMaterialItem> {
        // Unlike createFolderIterator, ALL is not expanded here. A list of just [ALL] works
        // through createMaterialIterator, but ALL mixed with other types throws.
        val materialIterator = if (sourceTypes.size == 1) {
            createMaterialIterator(sourceTypes[0])
        } else {
            createMaterialIteratorForList(sourceTypes)
        }
        // Returns the broadcast source itself, so callers can read ranges directly without an item
        // iterator on top.
        return DefaultMaterialBroadcastSource(
            materialIterator = materialIterator,
            indexed = processorBuilderMap.values.isNotEmpty(),
            indexer = broadcastSourceIndexerProvider()
        )
    }
}
