/*
 * Expands items into GroupKey groups, orders the groups with a nullable comparator, and gives each
 * group a comparator for its material items.
 */
package com.bytedance.creativex.teltador.repository.api;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 素材排序策略接口。
 * 用于定义对文件群组进行排序的具体行为。
 */
public interface MaterialSortStrategy extends ItemExpander<GroupKey> {
    @Override
    @Nullable
    Comparator<GroupKey> getComparator();
    
    @Nullable
    Comparator<IMaterialItem> createComparator(@NotNull GroupKey group);
}
