/*
 * Creates regroupable repositories for folders, groups and categories. The folder and category
 * repositories regroup by a map from CategoryKey to a sort strategy class. The group repository
 * regroups by a single sort strategy class.
 */
package com.bytedance.creativex.teltador.repository.api;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** 仓库工厂接口，用于创建可重新分组的仓库 */
public interface IteratorFactory {
    @NotNull
    RegroupableRepository<IFolderItem, Map<CategoryKey, Class<? extends MaterialSortStrategy>>> createFolderRepository();

    @NotNull
    RegroupableRepository<IGroupItem, Class<? extends MaterialSortStrategy>> createGroupRepository(
        @NotNull MediaQuery source,
        @NotNull Class<? extends MaterialSortStrategy> groupSorter);

    @NotNull
    RegroupableRepository<ICategoryItem, Map<CategoryKey, Class<? extends MaterialSortStrategy>>> createCategoryRepository(
        @NotNull MediaQuery filter);
}
