/*
 * Abstract container block: its final createView takes the ViewGroup built by the subclass's
 * createContainerView and keeps it in containerView, so child layout params can later be built
 * against that same parent. Update applies only the container's own properties and then swaps the
 * stored command. Children's params are refreshed one child at a time through updateChildParams.
 * Destroy clears the base references first, then the container reference.
 */
package com.pelrilia.glasses.ui.render.internal.blocks;

import android.view.View;
import android.view.ViewGroup;

import com.pelrilia.glasses.ui.ral.RenderCommand;

/**
 * 一个抽象的容器渲染块 Renderable，管理一组子视图。
 * 派生类必须实现如何创建它自己的容器视图类型（LinearLayout, FrameLayout 等）
 * 以及如何为子视图创建相应的布局参数。
 */
public abstract class BaseContainer extends Renderable {

    /**
     * Null until createView runs, and null again after destroy.
     */
    protected ViewGroup containerView;

    public BaseContainer(String sysId) {
        super(sysId);
    }

    /**
     * Uses the stored container, so call it only after create; before that, the subclass receives
     * a null parent.
     */
    public ViewGroup.LayoutParams createLayoutParamsForChild(RenderCommand cmd, RenderContext context) {
        return createLayoutParamsForChild(containerView, cmd, context);
    }

    @Override
    protected final View createView(RenderCommand cmd, RenderContext context) {
        containerView = createContainerView(cmd, context);
        return containerView;
    }

    /**
     * 创建此容器特有的 ViewGroup 实例。
     * (例如: new LinearLayout(context.getContext()))
     */
    protected abstract ViewGroup createContainerView(RenderCommand cmd, RenderContext context);

    /**
     * 根据子视图命令和父容器，为子视图创建合适的 LayoutParams。
     * (例如: new LinearLayout.LayoutParams(...), new FrameLayout.LayoutParams(...))
     * @param out_containerView 父容器视图
     * @param childCmd 子视图的渲染命令
     * @param context 渲染上下文
     * @return 为该子视图创建的 LayoutParams
     */
    protected abstract ViewGroup.LayoutParams createLayoutParamsForChild(ViewGroup out_containerView, RenderCommand childCmd, RenderContext context);

    @Override
    public void destroy() {
        super.destroy();
        containerView = null;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    @Override
    public void update(RenderCommand newCmd, RenderContext context) {
        // Properties are applied before the command is replaced, so updateContainerProperties can
        // still compare against the old this.command.
        updateContainerProperties(newCmd, context);
        this.command = newCmd;
    }

    /**
     * 更新指定子视图的布局参数。
     * @param childView 要更新的子视图。
     * @param childCmd 子视图的渲染命令。
     * @param context 渲染上下文。
     */
    public void updateChildParams(View childView, RenderCommand childCmd, RenderContext context) {
        // A missing view or command is ignored without error.
        if (childView == null || childCmd == null) {
            return;
        }

        // 更新布局参数
        ViewGroup.LayoutParams newParams = createLayoutParamsForChild(childCmd, context);
        // A null result keeps the child's current LayoutParams.
        if (newParams != null) {
            childView.setLayoutParams(newParams);
        }
    }

    /**
     * 专门用于更新容器自身的属性，如背景色、内边距等。
     */
    protected abstract void updateContainerProperties(RenderCommand cmd, RenderContext context);
}
