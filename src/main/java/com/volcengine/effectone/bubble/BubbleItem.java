/*
 * Describes one bubble item by its type and an integer start and end time.
 */
package com.volcengine.effectone.bubble;

import org.jetbrains.annotations.NotNull;

public interface BubbleItem {
    int getEndTime();

    @NotNull
    BubbleItemType getItemType();

    int getStartTime();
}
