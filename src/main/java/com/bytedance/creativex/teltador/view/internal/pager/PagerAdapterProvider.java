/*
 * Contract for a component that owns a PagerAdapter and receives the item list that populates it.
 */
package com.bytedance.creativex.teltador.view.internal.pager;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PagerAdapterProvider<ADAPTER extends PagerAdapter> {
    @NotNull
    PagerAdapter getAdapter();

    void setItems(@NotNull List<? extends ADAPTER> items);
}
