/*
 * Defines control of a bubble: adding and removing items by type, and showing or dismissing it.
 */
package com.volcengine.effectone.bubble;

import org.jetbrains.annotations.NotNull;

public interface BubbleController {
    void addItem(@NotNull BubbleItemType itemType);

    void dismiss();

    void removeItem(@NotNull BubbleItemType itemType);

    void show();
}
