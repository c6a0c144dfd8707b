package com.pelrilia.glasses.ui.render.internal.actions;

import com.pelrilia.glasses.ui.ral.card.Action;

/** What a host registers to handle a rendered card's CALLBACK action. */
public interface ActionHandler {
    void handle(Action action) throws Exception;
}
