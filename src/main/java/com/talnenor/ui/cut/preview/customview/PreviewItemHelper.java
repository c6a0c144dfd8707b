/*
 * Base class for preview item callbacks: subclasses must handle item adds and removes, while the
 * click, scroll and label hooks default to doing nothing, scrolling enabled and no label.
 */
package com.talnenor.ui.cut.preview.customview;

import org.jetbrains.annotations.Nullable;

/**
 * 预览项辅助类
 */
public abstract class PreviewItemHelper {
    
    public abstract void onItemAdded(int position);
    
    public abstract void onItemRemoved(int position);
    
    public void onItemClick(int position) {
    }
    
    /**
     * 是否需要滚动
     */
    public boolean isScrollable() {
        return true;
    }
    
    /**
     * 获取指定位置项的标签文本
     * 
     * @param position 项的位置索引
     * @return 标签文本，如果没有标签则返回 null
     */
    @Nullable
    public String getItemLabel(int position) {
        return null;
    }
}
