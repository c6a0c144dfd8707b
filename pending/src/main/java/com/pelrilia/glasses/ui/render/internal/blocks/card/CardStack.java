/*
 * Stacks its children on top of one another in a FrameLayout. Stack properties are applied via
 * PropertyApplier when the view is created and again with each update's properties, which are then
 * merged into the stored command.
 */
package com.pelrilia.glasses.ui.render.internal.blocks.card;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrilia.glasses.ui.ral.RenderCommand;
import com.pelrilia.glasses.ui.render.internal.blocks.BaseContainer;
import com.pelrilia.glasses.ui.render.internal.blocks.RenderContext;
import com.pelrilia.glasses.ui.render.internal.style.LayoutParamsFactory;
import com.pelrilia.glasses.ui.render.internal.style.PropertyApplier;

/**
 * 7. 层级容器 (FrameLayout)
 */
public class CardStack extends BaseContainer {

    public CardStack(String id) {
        super(id);
    }

    @Override
    protected ViewGroup createContainerView(RenderCommand command, RenderContext context) {
        FrameLayout frameLayout = new FrameLayout(context.getContext());
        PropertyApplier.applyStackProperties(command.getProperties(), frameLayout, context.getContext());
        return frameLayout;
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParamsForChild(ViewGroup container, RenderCommand command, RenderContext context) {
        // Child layout params are delegated to LayoutParamsFactory, with this frame passed as the
        // container.
        return LayoutParamsFactory.createLayoutParamsForChild(command, context.getContext(), container);
    }

    @Override
    protected void updateContainerProperties(RenderCommand command, RenderContext context) {
        // The cast relies on getContainerView returning the FrameLayout built in
        // createContainerView.
        FrameLayout containerView = (FrameLayout) getContainerView();
        // Only the incoming properties are reapplied; values set earlier stay on the view unless
        // overwritten.
        PropertyApplier.applyStackProperties(command.getProperties(), containerView, context.getContext());

        // 更新内部的 RenderCommand 属性存储
        this.command.getProperties().putAll(command.getProperties());
    }


}
