/*
 * Expands one material item into a list of target items and exposes a nullable comparator for
 * ordering them.
 */
package com.bytedance.creativex.teltador.repository.api;

import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ItemExpander<ITEM> {
    /** 获取元素的比较器，用于排序 */
    @Nullable
    Comparator<ITEM> getComparator();
    
    /** 将一个媒体项扩展为多个目标项 */
    @NotNull
    List<ITEM> expandItem(@NotNull IMaterialItem materialItem);
}
