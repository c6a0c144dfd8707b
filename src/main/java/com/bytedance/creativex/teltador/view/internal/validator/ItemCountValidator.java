/*
 * Decides which selections remain allowed: items from the two groups cannot be mixed, each group
 * has its own cap, and an overall flag needs at least one selected item.
 */
package com.bytedance.creativex.teltador.view.internal.validator;

import app.pager.SelectionValidator;

import java.util.Collection;
import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemCountValidator<DATA> implements SelectionValidator<DATA> {
    private final int maxSecondSize;
    private final int maxFirstSize;

    public ItemCountValidator(int maxSecondSize, int maxFirstSize) {
        this.maxSecondSize = maxSecondSize;
        this.maxFirstSize = maxFirstSize;
    }

    @Override
    @Nullable
    public Object validate(@NotNull List<? extends DATA> selectedItems, @NotNull List<? extends DATA> firstItems, @NotNull List<? extends DATA> secondItems, @NotNull Continuation<? super SelectionValidator.Result> continuation) {
        // A first-group item is allowed only while no second-group item is chosen and the count is
        // below its cap; with maxFirstSize 3, two first items and no second items give true, while
        // a third first item gives false.
        boolean canSelectFirstItem = ((Collection)secondItems).isEmpty() && firstItems.size() < this.maxFirstSize;
        boolean canSelectSecondItem = ((Collection)firstItems).isEmpty() && secondItems.size() < this.maxSecondSize;
        // The result is returned directly, so the continuation is never suspended.
        boolean allSelectEnable = !((Collection)selectedItems).isEmpty();
        // SelectionValidator.Result takes allSelectEnable, then second, then first, so keep this order.
        SelectionValidator.Result result = new SelectionValidator.Result(allSelectEnable, canSelectSecondItem, canSelectFirstItem);
        return result;
    }
}
