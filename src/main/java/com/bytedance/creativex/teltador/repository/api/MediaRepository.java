/*
 * Declares the full media repository: paged material iterators, regroupable category, group and
 * folder sources with counts, and regroupable repositories for the same three kinds. It also
 * offers streams of all categories and of loaded materials, plus a MediaDataIterator for observing
 * materials. Category and folder variants regroup by a map from CategoryKey to a sort strategy
 * class, and groups by one strategy class. The nested DefaultImpls forwards default-argument
 * calls, substituting an empty map when the mask marks the map as omitted.
 */
package com.bytedance.creativex.teltador.repository.api;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface MediaRepository {
    @NotNull
    PagedDataIterator<IMaterialItem> createMaterialIterator(
            @NotNull MediaQuery filter);

    @NotNull
    RegroupSourceWithCount<ICategoryItem, Map<CategoryKey, Class<? extends MaterialSortStrategy>>>
            createCategoryIterator(@NotNull MediaQuery filter,
            @NotNull Map<CategoryKey, ? extends Class<? extends MaterialSortStrategy>> sortStrategy);

    @NotNull
    RegroupSourceWithCount<IGroupItem, Class<? extends MaterialSortStrategy>>
                          createGroupIterator(@NotNull MediaQuery filter,
                          @NotNull Class<? extends MaterialSortStrategy> sortStrategy);

    @NotNull
    RegroupSourceWithCount<IFolderItem, Map<CategoryKey, Class<? extends MaterialSortStrategy>>>
                          createFolderIterator(@NotNull Map<CategoryKey, ? extends Class<? extends MaterialSortStrategy>> folderSortStrategy);

    /**
     * These three repository factories have the same signatures as IteratorFactory's, each
     * returning a RegroupableRepository.
     */
    @NotNull
    RegroupableRepository<IGroupItem, Class<? extends MaterialSortStrategy>> createGroupRepository(
            @NotNull MediaQuery source,
            @NotNull Class<? extends MaterialSortStrategy> groupSorter);
    @NotNull
    RegroupableRepository<IFolderItem, Map<CategoryKey, Class<? extends MaterialSortStrategy>>> createFolderRepository();
    @NotNull
    RegroupableRepository<ICategoryItem, Map<CategoryKey, Class<? extends MaterialSortStrategy>>> createCategoryRepository(
            @NotNull MediaQuery filter);

    @NotNull
    io.reactivex.Observable<List<MaterialCategory>> observeAllGroups();
    /**
     * Emits whole material lists for one query, while observeMaterials below returns a
     * MediaDataIterator instead.
     */
    @NotNull
    io.reactivex.Observable<List<IMaterialItem>> loadMaterials(@NotNull MediaQuery requestQuery);

    /**
     * 获取媒体素材的数据源。
     *
     * @param filter 媒体过滤条件
     */
    @NotNull
    MediaDataIterator<IMaterialItem> observeMaterials(@NotNull MediaQuery filter);

    void release();

    void bindLifecycle(@NotNull LifecycleOwner lifecycle);

    final class DefaultImpls {
        /**
         * Example: mask 2 calls createCategoryIterator with the filter and an empty map, while
         * mask 0 or 1 passes the given map, as bit 1 is not checked.
         */
        public static RegroupSourceWithCount createCategoryIterator$default(MediaRepository repository, MediaQuery filter, Map map, int mask, Object handler) {
            // A non-null handler always throws, so callers must pass null.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: categoryIterator");
            }
            // With that bit set, the passed map is ignored and the empty map is used in
            // its place.
            return repository.createCategoryIterator(filter, (mask & 2) != 0 ? kotlin.collections.MapsKt.emptyMap() : map);
        }

        /**
         * Example: mask 1 passes an empty map and mask 0 passes the given map; no other bits are
         * read.
         */
        public static RegroupSourceWithCount createFolderIterator$default(MediaRepository repository, Map map, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: folderIterator");
            }
            // With bit 1 set, the empty map replaces the passed map.
            return repository.createFolderIterator((mask & 1) != 0 ? kotlin.collections.MapsKt.emptyMap() : map);
        }
    }
}
