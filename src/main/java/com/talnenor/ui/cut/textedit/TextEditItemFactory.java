package com.talnenor.ui.cut.textedit;

import com.ss.android.ugc.cut_ui.TextItem;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 工厂类，用于将底层 TextItem 转换为 UI 可用的模型
 */
public final class TextEditItemFactory {
    
    @NotNull
    public static final TextEditItemFactory INSTANCE = new TextEditItemFactory();
    
    private TextEditItemFactory() {
        // Utility class
    }
    
    /**
     * 批量将 TextItem 列表转换为 TextEditItem 列表。
     *
     * @param textItems 文本项列表（可能为 null）
     * @return 如果输入为 null 或空，返回 null；否则返回转换后的列表
     */
    @Nullable
    public final List<TextEditItem> toEditItems(@Nullable List<TextItem> textItems) {
        // Returns null rather than an empty list for both null and empty input, so callers must
        // null-check.
        if (textItems == null || textItems.isEmpty()) {
            return null;
        }
        
        List<TextEditItem> editItems = new ArrayList<>();
        for (TextItem textItem : textItems) {
            // Keeps input order, one item per element. A null element becomes an item with no
            // fields set.
            editItems.add(new TextEditItem(textItem));
        }
        return editItems;
    }
}
