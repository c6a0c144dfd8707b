package com.talnenor.ui.cut.preview;

import com.talnenor.solution.template.model.TemplateItem;

import org.jetbrains.annotations.NotNull;

/**
 * 选中回调接口
 */
public interface TemplateItemListener {
    
    /**
     * Called when a template item is selected.
     */
    void onTemplateItemSelected(@NotNull TemplateItem templateItem);
}
