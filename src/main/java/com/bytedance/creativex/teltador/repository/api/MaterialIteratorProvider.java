/*
 * Declares factories that turn media queries into paged material iterators, into regroupable
 * category, group and folder sources that carry a count, and into an iterable source over several
 * queries. Category and folder sources are regrouped by a map from CategoryKey to a sort strategy
 * class, and group sources by a single class. DefaultImpls supplies the default-argument entry
 * points, where an int mask chooses which map argument falls back to an empty map and any non-null
 * handler throws.
 */
package com.bytedance.creativex.teltador.repository.api;

import com.bytedance.creativex.teltador.repository.internal.iterablesource.IterableDataSource;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface MaterialIteratorProvider {
    @NotNull
    PagedDataIterator<IMaterialItem> createMaterialIterator(@NotNull MediaQuery query);

    @NotNull
    PagedDataIterator<IMaterialItem> createMaterialIteratorForList(@NotNull List<? extends MediaQuery> query);

    @NotNull
    RegroupSourceWithCount<ICategoryItem, Map<CategoryKey, Class<? extends MaterialSortStrategy>>>
           createCategoryIterator(@NotNull MediaQuery query,
           @NotNull Map<CategoryKey, ? extends Class<? extends MaterialSortStrategy>> sortStrategy);


    @NotNull
    RegroupSourceWithCount<IGroupItem, Class<? extends MaterialSortStrategy>>
                          createGroupIterator(@NotNull MediaQuery filter,
                          @NotNull Class<? extends MaterialSortStrategy> sortStrategy);


    @NotNull
    RegroupSourceWithCount<IFolderItem, Map<CategoryKey, Class<? extends MaterialSortStrategy>>>
    createFolderIterator(@NotNull Map<CategoryKey, ? extends Class<? extends MaterialSortStrategy>> folderSortStrategy);
    /**
     * Takes a list of queries, like the list iterator above, but returns an IterableDataSource.
     */
    @NotNull
    IterableDataSource<IMaterialItem> createIterableSource(@NotNull List<? extends MediaQuery> queries);

    final class DefaultImpls {
        /**
         * Example: mask 2 forwards the query with an empty map, while mask 0 or 1 forwards the
         * given map, since only bit 2 is tested.
         */
        public static RegroupSourceWithCount createCategoryIterator$default(MaterialIteratorProvider provider, MediaQuery query, Map map, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: categoryIterator");
            }
            // When that bit is set, the map passed in is ignored and the empty map is
            // used instead.
            return provider.createCategoryIterator(query, (mask & 2) != 0 ? kotlin.collections.MapsKt.emptyMap() : map);
        }

        /**
         * Example: mask 1 forwards an empty map and mask 0 forwards the given map; other bits are
         * not read.
         */
        public static RegroupSourceWithCount createFolderIterator$default(MaterialIteratorProvider provider, Map map, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: folderIterator");
            }
            // Mask bit 1 marks the folder map as omitted; it is then replaced by an empty map.
            return provider.createFolderIterator((mask & 1) != 0 ? kotlin.collections.MapsKt.emptyMap() : map);
        }
    }
}
