/*
 * Builds the list of moment templates from the resource panel keyed by TALNENOR_TEMPLATES.
 * getTemplates fetches that panel's items, flattenItems walks each item's sub-item tree
 * depth-first and keeps only the leaves, and toMomentTemplate maps each leaf to an
 * EOMomentTemplate that carries its source item. Output order follows panel order, with a group
 * replaced in place by its leaves.
 */
package com.volcengine.ck.highlight.ext.hlm;

import com.talnenor.ui.utils.EOResourceItemExtKt;
import com.volcengine.ck.moment.base.EOMomentTemplate;
import com.volcengine.effectone.data.IEOResourceItem;
import com.volcengine.effectone.resource.api.EOResourcePanelKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.talnenor.navigation.TalneNorIntentFactory;

import org.jetbrains.annotations.NotNull;

import extraction.TemplateProvider;

public final class HighlightTemplateProvider implements TemplateProvider {
    /**
     * Returns a new list; an empty input gives an empty list, and leaves nested at any depth come
     * out in pre-order.
     */
    private final List<IEOResourceItem> flattenItems(List<? extends IEOResourceItem> list) {
        ArrayList<IEOResourceItem> arrayList = new ArrayList<>();
        Iterator<? extends IEOResourceItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            HighlightTemplateProvider.collectLeafItems(arrayList, (IEOResourceItem) iterator.next());
        }
        return arrayList;
    }

    // 递归展开子项，只收集没有子项的资源
    private static final void collectLeafItems(List<IEOResourceItem> list, IEOResourceItem item) {
        List<IEOResourceItem> subItems = item.getSubItems();
        // A null sub-item list and an empty one both count as a leaf, so a group with no children
        // is kept as an item itself.
        if (subItems != null && !subItems.isEmpty()) {
            List<IEOResourceItem> children = item.getSubItems();
            if (children != null) {
                for (IEOResourceItem child : children) {
                    collectLeafItems(list, child);
                }
            }
        } else {
            list.add(item);
        }
    }

    private final EOMomentTemplate toMomentTemplate(IEOResourceItem iEOResourceItem) {
        // The sixth constructor parameter (extra) keeps its default, "".
        EOMomentTemplate eOMomentTemplate = new EOMomentTemplate(iEOResourceItem.getUniqueId(), iEOResourceItem.getIcon(), iEOResourceItem.getTitle(), EOResourceItemExtKt.getFragmentDurations(iEOResourceItem), EOResourceItemExtKt.getHighlightTags(iEOResourceItem), "");
        // The source resource item travels with the template, alongside the fields copied into the
        // constructor.
        eOMomentTemplate.setAny(iEOResourceItem);
        return eOMomentTemplate;
    }

    @Override
    @NotNull
    public List<EOMomentTemplate> getTemplates() {
        // The same key is passed as both arguments of listItems.
        String value = EOResourcePanelKey.TALNENOR_TEMPLATES.getValue();
        List flattenItems = flattenItems(TalneNorIntentFactory.INSTANCE.getEffectResource().listItems(value, value));

        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(flattenItems, 10));
        Iterator iterator = flattenItems.iterator();
        while (iterator.hasNext()) {
            arrayList.add(toMomentTemplate((IEOResourceItem) iterator.next()));
        }
        return arrayList;
    }
}
