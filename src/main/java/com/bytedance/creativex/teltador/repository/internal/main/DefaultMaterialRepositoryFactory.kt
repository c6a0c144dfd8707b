/*
 * Builds a MediaRepository by wiring together a cursor source, cursor parser, paged fetchers,
 * grouping and selection strategies, indexers and a publisher source. Each of these parts can be
 * replaced through a setter or an open factory method. create() builds the list iterable source
 * first, hands it to the publisher source, then joins both with an item list, an iterator indexer
 * provider and the shared releaser. Most resolve helpers fill a null field with a default and
 * store it, so a later create() reuses those strategies, providers and the fetcher factory.
 * Setters that feed cached parts therefore take effect only if called before the first create().
 */
package com.bytedance.creativex.teltador.repository.internal.main

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CursorReaderFactory
import com.bytedance.creativex.teltador.repository.api.CursorSource
import com.bytedance.creativex.teltador.repository.api.GroupStrategy
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IndexProvider
import com.bytedance.creativex.teltador.repository.api.IteratorFactory
import com.bytedance.creativex.teltador.repository.api.ItemFilter
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialIteratorProvider
import com.bytedance.creativex.teltador.repository.api.MaterialLoader
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.EMPTY_RANGE
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.TeltaDorCallbacks
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.MediaRepository
import com.bytedance.creativex.teltador.repository.api.MediaRepositoryFactory
import com.bytedance.creativex.teltador.repository.api.ObservableItemList
import com.bytedance.creativex.teltador.repository.api.PagedCursorFactory
import com.bytedance.creativex.teltador.repository.api.PagedCursorLoader
import com.bytedance.creativex.teltador.repository.api.QueryParam
import com.bytedance.creativex.teltador.repository.api.SelectionStrategy
import com.bytedance.creativex.teltador.repository.api.StrategyFactory
import com.bytedance.creativex.teltador.repository.internal.cursor.DEFAULT_IMAGE_QUERY_PARAM_NON_GIF
import com.bytedance.creativex.teltador.repository.internal.cursor.DEFAULT_VIDEO_QUERY_PARAM
import com.bytedance.creativex.teltador.repository.internal.iterablesource.MaterialIteratorProvider as DefaultListIterableSource
import com.bytedance.creativex.teltador.repository.internal.providers.DefaultCursorParserProvider
import com.bytedance.creativex.teltador.repository.internal.providers.DefaultCursorProvider
import com.bytedance.creativex.teltador.repository.internal.providers.DefaultGroupStrategyProvider
import com.bytedance.creativex.teltador.repository.internal.providers.DefaultMaterialItemFetcherProvider
import com.bytedance.creativex.teltador.repository.internal.providers.FetcherProvider
import com.bytedance.creativex.teltador.repository.internal.providers.MappedGroupStrategyProvider
import com.bytedance.creativex.teltador.repository.internal.publisher.DefaultMaterialPublisherSource
import com.bytedance.creativex.teltador.repository.internal.strategy.DefaultCategoryStrategy
import com.bytedance.creativex.teltador.repository.internal.strategy.FolderEntryStrategy

import com.ss.android.ugc.tools.CukaieManifest

/**
 * The lifecycleOwner is used only to build the lazily created DefaultMaterialRepositoryReleaser
 * that every part receives.
 */
open class DefaultMaterialRepositoryFactory(
    lifecycleOwner: LifecycleOwner
) : MediaRepositoryFactory {

    /**
     * Fallback fetcher factory. When null, resolveFetcherProvider wraps fetcherBuilderMap in a
     * FetcherProvider, and the result is passed on as fallbackProvider of the material fetcher
     * factory rather than used directly.
     */
    private var fetcherProvider: PagedCursorFactory<IMaterialItem, MaterialCursor>? = null

    /**
     * Set only by setGroupStrategyProviderOverride or by resolveGroupStrategyProvider. Once
     * non-null, resolveListIterableSource uses it as is and groupStrategies is no longer read.
     */
    private var groupStrategyProvider: StrategyFactory? = null

    /**
     * Input to createGroupStrategyProvider, written by setGroupStrategyProvider and
     * setGroupStrategies, so whichever of the two runs last wins.
     */
    private var groupStrategies: StrategyFactory? = null

    private var folderStrategy: SelectionStrategy? = null

    private var categoryStrategy: GroupStrategy? = null

    /**
     * Read by createCursorProvider and resolveListIterableSource. When null, both fall back to
     * providerMaterialRangeProvider, whose default maps every query to EMPTY_RANGE, and the result
     * is cached here.
     */
    private var materialRangeProvider: ((mediaQuery: MediaQuery) -> MaterialRange)? = null

    private var sourceTypesInAllMaterialSource: List<MediaQuery>? = null

    private var sourceTypesInFolder: List<MediaQuery>? = null

    /**
     * Handed to the cursor parser, to the cursor source through setObserver and to the list
     * iterable source as its filter. When null, none of them gets one.
     */
    private var materialRepositoryObserver: TeltaDorCallbacks? = null

    private var broadcastSourceIndexerProvider: (() -> IndexProvider)? = null

    private var materialIndexerProvider: (() -> ObservableItemList)? = null

    private var iteratorIndexerProvider: ((mediaQuery: MediaQuery?) -> IndexProvider)? = null

    private var listIterableSourceProvider: (() -> MaterialIteratorProvider)? = null

    private var publisherSourceProvider: (() -> IteratorFactory)? = null

    /**
     * Invoked directly only in resolveFolderStrategy, at the first build of the folder strategy.
     * Otherwise it is passed on as a provider to the cursor source.
     */
    private var contextProvider: () -> Context = { CukaieManifest.getAppContext() }

    /**
     * Holds either a caller-supplied factory or the one cached by createMaterialFetcherProvider.
     * When non-null, cursorProvider, cursorParserProvider, both query param providers and
     * fetcherProvider are not consulted at all.
     */
    private var materialFetcherProvider: PagedCursorFactory<IMaterialItem, MaterialCursor>? = null

    private var cursorParserProvider: (() -> CursorReaderFactory<IMaterialItem>)? = null

    private var cursorProvider: (() -> CursorSource)? = null

    /**
     * Built on the first getRepositoryReleaser call and then shared by the cursor sources, the
     * publisher source and every repository this factory creates.
     */
    private val repositoryReleaserLazy = lazy { DefaultMaterialRepositoryReleaser(lifecycleOwner) }

    /**
     * The default returns 0 for both values of getAll.
     */
    private var maxCursorSizeProvider: ((getAll: Boolean) -> Int) = { 0 }

    private var buildMediaUriDuringQuery: Boolean = false

    private var skipOnNonPositiveSize: Boolean = true

    private var imageQueryParamProvider: (() -> QueryParam)? = null

    private var videoQueryParamProvider: (() -> QueryParam)? = null

    /**
     * Optional date mapper passed through to DefaultCursorParserProvider. It stays null unless
     * setCursorParserGetDateBlock is called.
     */
    private var cursorParserGetDateBlock: (
        (
        cursorDate: Long,
        mediaType: Long
    ) -> Long
        )? = null

    /**
     * Stays ItemFilter.REJECT_ALL until setCursorParseFilter supplies another filter, including
     * when that setter is called with no argument.
     */
    private var cursorParseFilter: ItemFilter<IMaterialItem> = ItemFilter.REJECT_ALL

    fun setBuildMediaUriDuringQuery(buildMediaUriDuringQuery: Boolean = false) {
        this.buildMediaUriDuringQuery = buildMediaUriDuringQuery
    }

    fun setCursorParseFilter(cursorParseFilter: ItemFilter<IMaterialItem> = ItemFilter.REJECT_ALL) {
        this.cursorParseFilter = cursorParseFilter
    }

    fun setCursorParserProvider(cursorParserProvider: (() -> CursorReaderFactory<IMaterialItem>)? = null) {
        this.cursorParserProvider = cursorParserProvider
    }

    fun setCursorProvider(cursorProvider: (() -> CursorSource)? = null) {
        this.cursorProvider = cursorProvider
    }

    fun setImageQueryParamProvider(imageQueryParamProvider: (() -> QueryParam)? = null) {
        this.imageQueryParamProvider = imageQueryParamProvider
    }

    fun setVideoQueryParamProvider(videoQueryParamProvider: (() -> QueryParam)? = null) {
        this.videoQueryParamProvider = videoQueryParamProvider
    }

    fun setMaxCursorSize(maxCursorSizeProvider: ((getAll: Boolean) -> Int) = { 0 }) {
        this.maxCursorSizeProvider = maxCursorSizeProvider
    }

    fun setSkipOnNonPositiveSize(skipOnNonPositiveSize: Boolean = true) {
        this.skipOnNonPositiveSize = skipOnNonPositiveSize
    }

    private fun createMaterialIndexer(): ObservableItemList {
        return DefaultCategoryFetcher()
    }

    fun setBroadcastSourceIndexerProvider(broadcastSourceIndexerProvider: (() -> IndexProvider)?) {
        this.broadcastSourceIndexerProvider = broadcastSourceIndexerProvider
    }

    fun setMaterialIndexerProvider(materialIndexerProvider: (() -> ObservableItemList)?) {
        this.materialIndexerProvider = materialIndexerProvider
    }

    fun setCategoryStrategy(categoryStrategy: GroupStrategy) {
        this.categoryStrategy = categoryStrategy
    }

    fun setContextProvider(contextProvider: () -> Context) {
        this.contextProvider = contextProvider
    }

    fun setCursorParserGetDateBlock(cursorParserGetDateBlock: (cursorDate: Long, mediaType: Long) -> Long) {
        this.cursorParserGetDateBlock = cursorParserGetDateBlock
    }

    fun setIteratorIndexerProvider(iteratorIndexerProvider: ((mediaQuery: MediaQuery?) -> IndexProvider)?) {
        this.iteratorIndexerProvider = iteratorIndexerProvider
    }

    fun setFetcherProvider(fetcherProvider: PagedCursorFactory<IMaterialItem, MaterialCursor>?) {
        this.fetcherProvider = fetcherProvider
    }

    fun setFolderStrategy(folderStrategy: SelectionStrategy) {
        this.folderStrategy = folderStrategy
    }

    /**
     * Stores the factory in groupStrategies, which createGroupStrategyProvider passes to
     * DefaultGroupStrategyProvider; groupStrategyProvider itself is set by
     * setGroupStrategyProviderOverride.
     */
    fun setGroupStrategyProvider(groupStrategyProvider: StrategyFactory?) {
        this.groupStrategies = groupStrategyProvider
    }

    /**
     * Keys each strategy by its runtime class, and associateBy keeps the later of two equal keys.
     * For example, A1, B, A2 with classes A and B yield {A to A2, B to B}. Replaces whatever
     * setGroupStrategyProvider stored.
     */
    fun setGroupStrategies(vararg groupStrategies: MaterialSortStrategy) {
        this.groupStrategies = MappedGroupStrategyProvider(groupStrategies.associateBy { it.javaClass })
    }

    fun setGroupStrategyProviderOverride(strategyFactory: StrategyFactory?) {
        this.groupStrategyProvider = strategyFactory
    }

    override fun create(): MediaRepository {
        // A fresh item list is built on every create(); only a supplied materialIndexerProvider
        // can change that.
        val materialIndexProvider: ObservableItemList = materialIndexerProvider?.invoke()
            ?: createMaterialIndexer()
        // Must come before the publisher source, because the default publisher source is built
        // around this list iterable source. A supplied listIterableSourceProvider skips the whole
        // fetcher and strategy chain.
        val listIterableSource = listIterableSourceProvider?.invoke()
            ?: resolveListIterableSource()
        val publisherSource = publisherSourceProvider?.invoke() ?: createPublisherSource(listIterableSource)
        // resolveIteratorIndexerProvider returns the same lambda the default publisher source
        // received, because its first call stored it in iteratorIndexerProvider.
        return DefaultMaterialRepository(
            listIterableSource,
            publisherSource,
            materialIndexProvider,
            resolveIteratorIndexerProvider(),
            getRepositoryReleaser(),
        )
    }

    /**
     * The lambda reads skipOnNonPositiveSize, buildMediaUriDuringQuery and cursorParseFilter when
     * invoked, not when built. Setter calls made after create() therefore still reach parsers
     * built later.
     */
    private fun createCursorParserProvider(): () -> CursorReaderFactory<IMaterialItem> = {
        createCursorParser(skipOnNonPositiveSize, buildMediaUriDuringQuery, cursorParseFilter)
    }

    // The context and range providers are taken now; the max cursor size provider is read on each call.
    private fun createCursorProvider(): () -> CursorSource {
        val contextProvider = contextProvider
        val materialRangeProvider = materialRangeProvider ?: resolveMaterialRangeProvider()
        return {
            // Each call of the returned lambda calls createCursor again, so every invocation
            // yields a separate cursor source. With the default createCursor, all of them share
            // the one releaser.
            createCursor(
                maxCursorSizeProvider = maxCursorSizeProvider,
                contextProvider = contextProvider,
                materialRangeProvider = materialRangeProvider
            )
        }
    }

    private fun resolveFetcherProvider(): PagedCursorFactory<IMaterialItem, MaterialCursor> {
        // The same fetcherBuilderMap instance is passed, so source fetchers registered before
        // create() are visible to it.
        return fetcherProvider ?: FetcherProvider(fetcherBuilderMap)
    }

    /**
     * Creates the provider unconditionally and overwrites the field. Callers reach it only when
     * groupStrategyProvider is null, so it runs once per factory.
     */
    private fun resolveGroupStrategyProvider(): StrategyFactory {
        groupStrategyProvider = createGroupStrategyProvider()
        return groupStrategyProvider!!
    }

    private fun createMaterialFetcherProvider(): PagedCursorFactory<IMaterialItem, MaterialCursor> {
        // Stores the result so a second create() reuses this fetcher factory. Unset cursor and
        // parser providers come from the private builders. Unset query params default to
        // DEFAULT_IMAGE_QUERY_PARAM_NON_GIF and DEFAULT_VIDEO_QUERY_PARAM.
        materialFetcherProvider =
            provideMaterialFetcherProvider(
                cursorProvider = cursorProvider ?: createCursorProvider(),
                cursorParserProvider = cursorParserProvider ?: createCursorParserProvider(),
                imageQueryParamProvider = imageQueryParamProvider ?: { DEFAULT_IMAGE_QUERY_PARAM_NON_GIF },
                videoQueryParamProvider = videoQueryParamProvider ?: { DEFAULT_VIDEO_QUERY_PARAM },
                fetcherProvider = resolveFetcherProvider(),
            )
        return materialFetcherProvider!!
    }

    private fun createPublisherSource(listIterableSource: MaterialIteratorProvider): IteratorFactory {
        // Resolving here caches the iterator indexer provider, so the repository built in create()
        // gets the identical lambda.
        return createPublisherSourceWithIndexer(listIterableSource = listIterableSource, iteratorIndexerProvider =  resolveIteratorIndexerProvider())
    }

    /**
     * Open hook. The observer and date block are read from fields at call time, not passed in, so
     * an override that skips them drops both.
     */
    protected open fun createCursorParser(
        skipOnNonPositiveSize: Boolean,
        buildMediaUriDuringQuery: Boolean,
        cursorParseFilter: ItemFilter<IMaterialItem>
    ): CursorReaderFactory<IMaterialItem> {
        return DefaultCursorParserProvider(
            skipOnNonPositiveSize,
            buildMediaUriDuringQuery,
            cursorParseFilter,
            materialRepositoryObserver,
            cursorParserGetDateBlock
        )
    }

    protected open fun createCursor(
        maxCursorSizeProvider: ((getAll: Boolean) -> Int),
        contextProvider: () -> Context,
        materialRangeProvider: (mediaQuery: MediaQuery) -> MaterialRange
    ): CursorSource {
        val cursor = DefaultCursorProvider(
            releaser = getRepositoryReleaser(),
            maxCursorSizeProvider = maxCursorSizeProvider,
            context = contextProvider,
            materialRangeProvider = materialRangeProvider
        )
        // The observer is attached after construction, and only when one has been set.
        materialRepositoryObserver?.let {
            cursor.setObserver(it)
        }
        return cursor
    }

    /**
     * Caches the default in materialRangeProvider, so the cursor provider and the list iterable
     * source receive the same lambda.
     */
    private fun resolveMaterialRangeProvider(): (mediaQuery: MediaQuery) -> MaterialRange {
        if (materialRangeProvider == null) {
            materialRangeProvider = providerMaterialRangeProvider()
        }
        return materialRangeProvider!!
    }

    protected open fun createCategoryStrategy(): GroupStrategy {
        return DefaultCategoryStrategy()
    }

    /**
     * Called at most once per factory by resolveFolderStrategy, with the context as it was at that
     * moment.
     */
    protected open fun createFolderStrategy(
        context: Context,
        sourceTypesInFolder: List<MediaQuery>
    ): SelectionStrategy {
        return FolderEntryStrategy(context, sourceTypesInFolder)
    }

    /**
     * groupStrategies is passed as is and may still be null if neither setGroupStrategyProvider
     * nor setGroupStrategies was called.
     */
    protected open fun createGroupStrategyProvider(): StrategyFactory {
        return DefaultGroupStrategyProvider(groupStrategies)
    }

    /**
     * The default ignores mediaQuery and builds a new SteppedIndexer on each call.
     */
    protected open fun provideIteratorIndexerProvider(): ((mediaQuery: MediaQuery?) -> IndexProvider) = { SteppedIndexer() }

    protected open fun createPublisherSourceWithIndexer(
        listIterableSource: MaterialIteratorProvider,
        iteratorIndexerProvider: (mediaQuery: MediaQuery?) -> IndexProvider
    ): IteratorFactory {
        return DefaultMaterialPublisherSource(
            listIterableSource,
            iteratorIndexerProvider,
            getRepositoryReleaser()
        )
    }

    /**
     * The fetcherProvider argument becomes the fallbackProvider of
     * DefaultMaterialItemFetcherProvider.
     */
    protected open fun provideMaterialFetcherProvider(
        cursorProvider: () -> CursorSource,
        cursorParserProvider: () -> CursorReaderFactory<IMaterialItem>,
        imageQueryParamProvider: (() -> QueryParam),
        videoQueryParamProvider: (() -> QueryParam),
        fetcherProvider: PagedCursorFactory<IMaterialItem, MaterialCursor>?
    ): PagedCursorFactory<IMaterialItem, MaterialCursor> {
        return DefaultMaterialItemFetcherProvider(
            cursorProvider = cursorProvider,
            cursorParserProvider = cursorParserProvider,
            imageQueryParamProvider = imageQueryParamProvider,
            videoQueryParamProvider = videoQueryParamProvider,
            fallbackProvider = fetcherProvider,
        )
    }

    protected open fun createListIterableSource(
        materialFetcherProvider: PagedCursorFactory<IMaterialItem, MaterialCursor>,
        processorBuilderMap: Map<Class<out MaterialLoader<*>>, () -> MaterialLoader<*>>,
        materialRangeProvider: ((mediaQuery: MediaQuery) -> MaterialRange),
        groupStrategyProvider: (StrategyFactory),
        categoryStrategy: GroupStrategy,
        folderStrategy: SelectionStrategy,
        broadcastSourceIndexerProvider: (() -> IndexProvider),
        sourceTypesInAllMaterialSource: List<MediaQuery>
    ): MaterialIteratorProvider {
        // The repository observer is reused as this source's filter, so setting an observer also
        // sets the filter.
        return DefaultListIterableSource(
            fetcherProvider = materialFetcherProvider,
            processorBuilderMap = processorBuilderMap,
            materialRangeProvider = materialRangeProvider,
            groupStrategyProvider = groupStrategyProvider,
            categoryStrategy = categoryStrategy,
            folderStrategy = folderStrategy,
            broadcastSourceIndexerProvider = broadcastSourceIndexerProvider,
            sourceTypesInAllMaterialSource = sourceTypesInAllMaterialSource,
            filter = materialRepositoryObserver,
        )
    }

    protected open fun createMaterialRange(): MaterialRange {
        return EMPTY_RANGE
    }

    /**
     * Used only when sourceTypesInFolder was not set, through resolveSourceTypes; lists VIDEO
     * before IMAGE.
     */
    protected open fun createDefaultFolderSourceTypes(): List<MediaQuery> {
        return listOf(
            BuiltInMaterialType.VIDEO,
            BuiltInMaterialType.IMAGE,
        )
    }

    /**
     * Used only when setSourceTypes was never called or was called with null; lists VIDEO before
     * IMAGE.
     */
    protected open fun createDefaultSourceTypes(): List<MediaQuery> {
        return listOf(
            BuiltInMaterialType.VIDEO,
            BuiltInMaterialType.IMAGE,
        )
    }

    protected open fun providerMaterialRangeProvider(): (mediaQuery: MediaQuery) -> MaterialRange = {
        EMPTY_RANGE
    }

    /**
     * Every call of the returned lambda builds a new SteppedIndexer.
     */
    protected open fun provideBroadcastSourceIndexerProvider(): () -> IndexProvider = { SteppedIndexer() }

    fun setMaterialRangeProvider(materialRangeProvider: ((mediaQuery: MediaQuery) -> MaterialRange)) {
        this.materialRangeProvider = materialRangeProvider
    }

    fun setSourceTypesInFolder(sourceTypesInFolder: List<MediaQuery>) {
        this.sourceTypesInFolder = sourceTypesInFolder
    }

    /**
     * Passing null leaves the source types to be filled by createDefaultSourceTypes on the next
     * resolve.
     */
    fun setSourceTypes(sourceTypes: List<MediaQuery>?) {
        this.sourceTypesInAllMaterialSource = sourceTypes
    }

    fun setMaterialRepositoryObserver(materialRepositoryObserver: TeltaDorCallbacks) {
        this.materialRepositoryObserver = materialRepositoryObserver
    }

    fun setListIterableSourceProvider(listIterableSourceProvider: (() -> MaterialIteratorProvider)?) {
        this.listIterableSourceProvider = listIterableSourceProvider
    }

    /**
     * A non-null value replaces the whole fetcher chain, so query param, cursor and fallback
     * settings are ignored from then on.
     */
    fun setMaterialFetcherProvider(provider: PagedCursorFactory<IMaterialItem, MaterialCursor>?) {
        this.materialFetcherProvider = provider
    }

    fun setPublisherSourceProvider(publisherSourceProvider: (() -> IteratorFactory)?) {
        this.publisherSourceProvider = publisherSourceProvider
    }

    /**
     * Keyed by loader class and filled by registerProcessorBuilder. The same map instance goes to
     * every list iterable source and is exposed through getProcessorBuilderMap.
     */
    private val processorBuilderMap = mutableMapOf<Class<out MaterialLoader<*>>, () -> MaterialLoader<*>>()

    /**
     * Keyed by media query and filled by registerSourceFetcher. It is read only through the
     * default FetcherProvider when no fetcherProvider was set.
     */
    private val fetcherBuilderMap =
        mutableMapOf<MediaQuery, () -> PagedCursorLoader<IMaterialItem, MaterialCursor>>()

    fun <SOURCE_TYPE> registerSourceFetcher(
        sourceType: SOURCE_TYPE,
        fetcherBuilder: () -> PagedCursorLoader<IMaterialItem, MaterialCursor>,
    ) where
            /**
             * The bounds restrict keys to enum constants that also implement MediaQuery.
             * Registering the same constant twice replaces the earlier builder.
             */
            SOURCE_TYPE : Enum<SOURCE_TYPE>,
            SOURCE_TYPE : MediaQuery {
        fetcherBuilderMap[sourceType] = fetcherBuilder
    }

    fun registerProcessorBuilder(
        processorClazz: Class<out MaterialLoader<*>>,
        processorBuilder: () -> MaterialLoader<*>
    ) {
        // A second builder for the same class replaces the first.
        processorBuilderMap[processorClazz] = processorBuilder
    }

    protected fun resolveBroadcastSourceIndexerProvider(): () -> IndexProvider {
        // Caches the default, so later create() calls share the same indexer provider lambda.
        if (broadcastSourceIndexerProvider == null) {
            broadcastSourceIndexerProvider = provideBroadcastSourceIndexerProvider()
        }
        return broadcastSourceIndexerProvider!!
    }

    protected fun resolveListIterableSource(): MaterialIteratorProvider {
        // Each strategy and provider here is resolved once and cached. Only this list iterable
        // source is new per create() call.
        return createListIterableSource(
            materialFetcherProvider = materialFetcherProvider ?: createMaterialFetcherProvider(),
            processorBuilderMap = processorBuilderMap,
            materialRangeProvider = resolveMaterialRangeProvider(),
            groupStrategyProvider = groupStrategyProvider ?: resolveGroupStrategyProvider(),
            categoryStrategy = resolveCategoryStrategy(),
            folderStrategy = resolveFolderStrategy(),
            broadcastSourceIndexerProvider = resolveBroadcastSourceIndexerProvider(),
            sourceTypesInAllMaterialSource = resolveSourceTypesInAllMaterialSource()
        )
    }

    protected fun resolveIteratorIndexerProvider(): ((mediaQuery: MediaQuery?) -> IndexProvider) {
        // Fills the field on first use. create() and createPublisherSource both go through here,
        // and the second call returns the first lambda.
        if (iteratorIndexerProvider == null) {
            iteratorIndexerProvider = provideIteratorIndexerProvider()
        }
        return iteratorIndexerProvider!!
    }

    protected fun resolveCategoryStrategy(): GroupStrategy {
        // Once filled, later setCategoryStrategy calls still replace it for future create() calls.
        if (categoryStrategy == null) {
            categoryStrategy = createCategoryStrategy()
        }
        return categoryStrategy!!
    }

    private fun resolveSourceTypes(): List<MediaQuery> {
        // Overwrites sourceTypesInFolder with the defaults. It is reached only when that field is
        // null, so it runs once.
        sourceTypesInFolder = createDefaultFolderSourceTypes()
        return sourceTypesInFolder!!
    }

    protected fun getMaterialRepositoryObserver(): TeltaDorCallbacks? {
        return materialRepositoryObserver
    }

    /**
     * Unlike setMaterialRepositoryObserver, this accepts null, which stops the observer from
     * reaching any part built afterwards.
     */
    protected fun setRepositoryObserver(materialRepositoryObserver: TeltaDorCallbacks?) {
        this.materialRepositoryObserver = materialRepositoryObserver
    }

    protected fun resolveFolderStrategy(): SelectionStrategy {
        if (folderStrategy == null) {
            // contextProvider is invoked here only once, at the first build. A context provider
            // set later never reaches an already cached folder strategy.
            folderStrategy = createFolderStrategy(
                contextProvider(),
                sourceTypesInFolder ?: resolveSourceTypes()
            )
        }
        return folderStrategy!!
    }

    protected fun getProcessorBuilderMap(): Map<Class<out MaterialLoader<*>>, () -> MaterialLoader<*>> {
        return processorBuilderMap
    }

    protected fun getRepositoryReleaser(): DefaultMaterialRepositoryReleaser {
        // The first call triggers the lazy construction, and every call after that returns the
        // same releaser.
        return repositoryReleaserLazy.value
    }

    protected fun resolveSourceTypesInAllMaterialSource(): List<MediaQuery> {
        // Only null triggers the defaults. An empty list set through setSourceTypes is kept as is.
        if (sourceTypesInAllMaterialSource == null) {
            sourceTypesInAllMaterialSource = createDefaultSourceTypes()
        }
        return sourceTypesInAllMaterialSource!!
    }
}
