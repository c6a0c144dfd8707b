/*
 * Process-wide holder for the template resource list, kept in a static field and reached through
 * INSTANCE.
 */
package com.talnenor.ui.template;

import com.volcengine.effectone.data.IEOResourceItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 用于存放模板资源数据
 */
final public class TemplateResourceHolder {
    @Nullable
    private static List<? extends IEOResourceItem> resourceItems;

    @NotNull
    public static final TemplateResourceHolder INSTANCE = new TemplateResourceHolder();

    private TemplateResourceHolder() {
    }

    @Nullable
    public final List<IEOResourceItem> getResourceItems() {
        return (List<IEOResourceItem>) resourceItems;
    }

    /**
     * Stores the reference as given, so later changes to that list show up in getResourceItems.
     * Passing null clears it.
     */
    public final void setResourceItems(@Nullable List<? extends IEOResourceItem> resourceItems) {
        TemplateResourceHolder.resourceItems = resourceItems;
    }
}
