package com.talnenor.ui.cut.textedit.listener;

import com.talnenor.ui.cut.textedit.TextEditItem;

import org.jetbrains.annotations.Nullable;

/**
 * 文本条目选中状态监听
 */
public interface TextSelectionListener {

    /**
     * 文本条目被选中
     *
     * @param item  选中 Item
     * @param index 选中 Item 的位置
     */
    void onTextSelected(@Nullable TextEditItem item, int index);

    /**
     * 取消文本选中
     *
     * @param item  取消选中 Item
     * @param index 取消选中 Item 的位置
     */
    void onTextDeselected(@Nullable TextEditItem item, int index);
}
