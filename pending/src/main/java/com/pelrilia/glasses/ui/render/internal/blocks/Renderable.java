package com.pelrilia.glasses.ui.render.internal.blocks;

import android.view.View;

import com.pelrilia.glasses.ui.ral.RenderCommand;

/**
 * 一个可渲染的 UI 视图块，是 RenderCommandNode 的逻辑表示。
 */
public abstract class Renderable {
    // 所有 Renderable 都应有一个唯一的 ID。
    protected final String id;
    // 持有对应的 Android View 的引用。
    protected View view;
    // 持有当前的渲染命令。
    protected RenderCommand command;

    public Renderable(String id) {
        this.id = id;
    }

    /**
     * 创建此块对应的 View。
     * @param cmd 初始化时的渲染命令
     * @param context 渲染上下文，提供 Context 和通信通道
     * @return 创建的 Android View 实例
     */
    public final View create(RenderCommand cmd, RenderContext context) {
        // Set before createView so subclasses can read this.command while building the view.
        this.command = cmd;
        this.view = createView(cmd, context);
        return view;
    }

    /**
     * Called only through create, which stores the returned view.
     */
    protected abstract View createView(RenderCommand cmd, RenderContext context);

    /**
     * 销毁此块，释放资源。
     */
    public void destroy() {
        // 子类在此基础上释放各自的资源。
        this.command = null;
        // After this, getView and getCommand return null.
        this.view = null;
    }

    public RenderCommand getCommand() {
        return command;
    }

    public String getId() {
        return id;
    }

    /**
     * 获取此块对应的 View。
     */
    public View getView() {
        return view;
    }

    /**
     * 使用新的渲染命令更新此块的视图。
     * @param newCmd 新的渲染命令
     * @param context 渲染上下文，提供 Context 和通信通道
     */
    public abstract void update(RenderCommand newCmd, RenderContext context);
}
