/*
 * Turns render frames of commands into an Android View tree under a FlexboxLayout that it adds to
 * a host ViewGroup. renderFrame runs on the main thread and picks a path by frame type. A full
 * frame clears and then runs its commands in list order. A diff frame groups its commands by
 * operation and runs removes (reversed), then creates, moves and updates. A clear frame empties
 * everything. renderableMap, keyed by sysId, is the shared state: create adds to it, remove and
 * clear delete from it, and parent lookup resolves parentId through it. The renderer is also the
 * RenderContext handed to blocks, giving them the application context and forwarding UI events to
 * the dispatcher.
 */
package com.pelrilia.glasses.ui.render.internal;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pelrilia.glasses.ui.ral.RenderCommand;
import com.pelrilia.glasses.ui.ral.RenderFrame;
import com.pelrilia.glasses.ui.render.internal.blocks.BaseContainer;
import com.pelrilia.glasses.ui.render.internal.blocks.RenderContext;
import com.pelrilia.glasses.ui.render.internal.blocks.Renderable;
import com.pelrilia.glasses.ui.render.internal.blocks.RenderableFactory;
import com.pelrilia.glasses.ui.render.internal.blocks.UIActionDispatcher;
import com.pelrilia.glasses.ui.render.internal.style.LayoutParamsFactory;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android原生UI渲染器类
 * 将RenderFrame中的指令转换为Android原生的View层级结构。
 * 此类管理原生View的创建、更新、布局和销毁。
 */
public class AGSNativeRenderer implements RenderContext {
    private static final String TAG = "AGSNativeRenderer";
    /**
     * A parentId equal to this value, null or empty resolves to rootContainerProxy rather than a
     * map lookup.
     */
    private static final String ROOT_ELEMENT_PARENT_ID = "-1"; // 根元素的父ID

    // 渲染帧类型常量

    public static final String FRAME_TYPE_CLEAR = "clear_render";
    /**
     * Frame type strings are matched with equals in renderFrame; any other value, including null,
     * is handled as a full render.
     */
    public static final String FRAME_TYPE_FULL = "full_render";
    public static final String FRAME_TYPE_DIFF = "diff_render";

    /**
     * The host keeps rootContainerProxy as a child from construction until destroy removes it.
     */
    private final ViewGroup rootContainer; // 根容器
    private final UIActionDispatcher actionDispatcher;
    /**
     * Holds the application context, which layout params are built from; the proxy itself is
     * constructed with the caller's context.
     */
    private final Context context;

    // 主RenderFrame的根FlexboxLayout容器。所有顶级Renderable都会添加到这里。
    private final FlexboxLayout rootContainerProxy;

    // 管理当前所有转换后的Renderable
    private final Map<String, Renderable> renderableMap;

    /**
     * 构造函数
     *
     * @param context         上下文
     * @param rootContainer   根容器
     * @param actionDispatcher 动作分发器
     */
    public AGSNativeRenderer(Context context, ViewGroup rootContainer, UIActionDispatcher actionDispatcher) {
        // Keyed by sysId, so each id maps to at most one live Renderable.
        this.renderableMap = new HashMap<>();
        this.context = context.getApplicationContext();

        this.rootContainer = rootContainer;
        this.actionDispatcher = actionDispatcher;

        // 初始化主RenderFrame的根容器 (FlexboxLayout)
        this.rootContainerProxy = new FlexboxLayout(context);
        rootContainerProxy.setFlexDirection(2); // 2 = column，默认垂直堆叠
        // All top-level views go into the proxy, not the host, so clear can empty the proxy
        // without touching any other children of the host.
        rootContainer.addView(rootContainerProxy, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

    }

    /**
     * 创建一个新的Renderable并将其添加到视图层级中。
     *
     * @param command 创建指令
     */
    private void createRenderable(RenderCommand command) {
        String sysId = command.getSysId();
        // A duplicate sysId is torn down first (view detached, Renderable destroyed, map entry
        // dropped), so the map never holds a stale object for the id.
        if (renderableMap.containsKey(sysId)) {
            Log.w(TAG, "Renderable " + sysId + " 已存在，将执行删除并重建");
            removeRenderableById(sysId);
        }

        // A null from the factory leaves the map and the view tree unchanged; the command is only
        // logged.
        Renderable newRenderable = RenderableFactory.createBlock(command, this);
        if (newRenderable == null) {
            Log.e(TAG, "无法创建Renderable for " + sysId + ", type: " + command.getElementType());
            return;
        }

        View view = newRenderable.create(command, this);
        if (view == null) {
            Log.e(TAG, "无法创建View for " + sysId);
            return;
        }

        // The parent is resolved only after the view exists, so a missing parent means the new
        // Renderable has to be destroyed here to avoid leaking it.
        ViewGroup parentContainer = getParentView(command.getParentId());
        if (parentContainer == null) {
            Log.e(TAG, "找不到父容器: " + command.getParentId() + " for child " + sysId+". 创建失败。");
            newRenderable.destroy(); // 清理已创建但未能父子化的组件
            return;
        }

        // The params are built against the actual parent instance, so their type matches that
        // parent (for example Flexbox params under the root proxy).
        ViewGroup.LayoutParams layoutParams = LayoutParamsFactory.createLayoutParamsForChild(
                command, this.context, parentContainer);
        // 处理order参数
        parentContainer.addView(view, Math.min(Math.toIntExact(command.getIndex()), parentContainer.getChildCount()), layoutParams);
        // The index above was clamped to the child count, so index 5 into a parent with 2 children
        // appends at position 2; toIntExact throws ArithmeticException for indexes outside int
        // range. The map entry is added only after the view is attached.
        renderableMap.put(sysId, newRenderable);
        Log.d(TAG, "成功创建并添加了Renderable " + sysId);
    }

    /**
     * 执行渲染指令。
     * 根据操作类型分发到对应的处理方法。
     *
     * @param command 要执行的渲染指令
     */
    private void executeCommand(RenderCommand command) {

        // Null commands or commands without an operation are skipped, so a bad entry in a full
        // frame does not stop the rest.
        if (command == null || command.getOperation() == null) {
            Log.w(TAG, "指令为空，跳过");
            return;
        }

        String sysId = command.getSysId();
        RenderCommand.Operation operation = command.getOperation();

        Log.d(TAG, "执行指令: " + operation + " for " + sysId);

        switch (operation) {
            case CREATE:
                createRenderable(command);
                break;
            case UPDATE:
                updateRenderable(command);
                break;
            case REMOVE:
                removeRenderableById(sysId);
                break;
            case MOVE:
                moveRenderable(command);
                break;
            default:
                Log.w(TAG, "未知操作类型: " + operation);

        }
    }

    /**
     * 执行渲染指令序列，自动分组并按正确顺序执行：
     * 1. 删除节点：倒序执行
     * 2. 增移节点：顺序无要求
     * 3. 更新节点：顺序无要求
     *
     * @param commands 正向顺序的RenderCommand列表
     */
    private void executeCommands(List<RenderCommand> commands) {
        // 按操作类型分组
        List<RenderCommand> createCommands = new ArrayList<>();
        List<RenderCommand> updateCommands = new ArrayList<>();
        List<RenderCommand> removeCommands = new ArrayList<>();
        List<RenderCommand> moveCommands = new ArrayList<>();
        
        // 分组命令
        for (RenderCommand command : commands) {
            // Invalid entries are dropped silently here; executeCommand would also reject them,
            // but they never reach it.
            if (command == null || command.getOperation() == null) {
                continue;
            }
            
            switch (command.getOperation()) {
                case CREATE:
                    createCommands.add(command);
                    break;
                case UPDATE:
                    updateCommands.add(command);
                    break;
                case REMOVE:
                    removeCommands.add(command);
                    break;
                case MOVE:
                    moveCommands.add(command);
                    break;
                default:
                    break;
            }
        }

        // Reversal means a list [remove 1, remove 2, remove 3] runs as 3, 2, 1.
        Collections.reverse(removeCommands);
        
        // 按正确顺序执行命令：删除、创建、移动、更新
        List<RenderCommand>[] commandGroups = new List[] {
            removeCommands, createCommands, moveCommands, updateCommands
        };

        // Running removes before creates lets a frame remove and recreate the same sysId. Moves
        // and updates run last, so they can target nodes created earlier in the same frame.
        // Creates keep their list order, so a parent created in this frame must come before its
        // children.
        for (List<RenderCommand> group : commandGroups) {
            for (RenderCommand command : group) {
                executeCommand(command);
            }
        }
    }

    /**
     * 根据parent_id获取父容器View。
     *
     * @param parentId 父元素ID
     * @return 父容器View，如果未找到则返回null
     */
    private ViewGroup getParentView(String parentId) {
        // The null test must come first, because isEmpty on a null parentId would throw.
        if (parentId == null || ROOT_ELEMENT_PARENT_ID.equals(parentId) || parentId.isEmpty()) {
            return rootContainerProxy;
        }

        Renderable parentRenderable = renderableMap.get(parentId);
        if (parentRenderable != null) {
            // 如果父是容器，返回其容器View，否则返回其主View
            if (parentRenderable instanceof BaseContainer) {
                // Containers can expose an inner view for children that differs from their main
                // view, so children are added there.
                return ((BaseContainer) parentRenderable).getContainerView();
            } else {
                // 对于单子或无子视图的父级（如TextBlock），它们不能作为addView的目标ViewGroup
                // 尽管它们有一个主View，但这个主View通常不是ViewGroup
                View parentMainView = parentRenderable.getView();
                // A non-container Renderable whose main view is still a ViewGroup can serve as a
                // parent.
                if (parentMainView instanceof ViewGroup) {
                    return (ViewGroup) parentMainView;
                } else {
                    Log.w(TAG, "父Renderable " + parentId + " 的主视图不是一个ViewGroup");
                    return null;
                }
            }
        }
        // Unknown ids return null, and each caller logs and abandons its command.
        Log.w(TAG, "找不到父Renderable: " + parentId);
        return null;
    }

    private void handleClearRender() {
        Log.d(TAG, "执行清空渲染");
        clear();
    }

    /**
     * A null command list in a diff frame changes nothing, unlike a full frame, which still
     * clears.
     */
    private void handleDiffRender(List<RenderCommand> commands) {
        Log.d(TAG, "执行增量渲染");
        if (commands != null) {
            executeCommands(commands);
        }
    }

    /**
     * Commands here are not grouped or reordered, so the list itself must put parents before
     * children, and any REMOVE, MOVE or UPDATE must follow the CREATE it refers to.
     */
    private void handleFullRender(List<RenderCommand> commands) {
        Log.d(TAG, "执行全量渲染，先清空现有内容");

        clear();
        
        if (commands != null) {
            for (RenderCommand command : commands) {
                executeCommand(command);
            }
        }
    }

    /**
     * 检查RenderCommand是否包含需要影响布局参数的属性。
     * @param command 渲染指令
     * @return 如果包含布局相关属性则返回true
     */
    private boolean hasLayoutChanges(RenderCommand command) {
        // Only the presence of these keys counts, not their values, so a command with width
        // already set to its current value still rebuilds the params; a null property map would
        // throw here.
        Map<String, String> props = command.getProperties();
        // 检查宽度、高度、边距、flexGrow、alignSelf或gravity属性是否存在
        return props.containsKey("width") || props.containsKey("height") || props.containsKey("margin") || props.containsKey("flex_grow") || props.containsKey("align_self") || props.containsKey("gravity");
    }

    /**
     * 将一个Renderable从其旧位置移动到新的父容器中。
     *
     * @param command MOVE指令
     */
    private void moveRenderable(RenderCommand command) {
        String sysId = command.getSysId();
        String newParentId = command.getParentId();
        // toIntExact throws ArithmeticException for an index outside int range, before any lookup
        // is done.
        int newIndex = Math.toIntExact(command.getIndex());

        Renderable renderable = renderableMap.get(sysId);
        if (renderable == null) {
            Log.e(TAG, "MOVE 指令失败: 找不到要移动的 Renderable " + sysId);
            return;
        }

        View view = renderable.getView();
        if (view == null) {
            Log.e(TAG, "MOVE 指令失败: Renderable " + sysId + " 的内部 View 为空");
            return;
        }

        // 找到最终的新父容器 ViewGroup
        ViewGroup newParentContainer = getParentView(newParentId);
        if (newParentContainer == null) {
            Log.e(TAG, "MOVE 指令失败: 找不到新的父容器 " + newParentId);
            return;
        }

        // getParent is null for a detached view, which leaves currentParent null and skips the
        // removal step below.
        ViewGroup currentParent = (ViewGroup) view.getParent();

        // 边缘情况：如果view已经在目标父容器且索引正确，无需操作
        if (currentParent == newParentContainer && currentParent.indexOfChild(view) == newIndex) {
            Log.d(TAG, "Renderable " + sysId + " 已在目标位置，无需移动");
            return;
        }

        // Exceptions thrown while re-parenting are caught and logged, so one bad MOVE does not
        // stop the remaining commands of the frame.
        try {
            // 步骤 1: 从其当前的父容器中脱离
            if (currentParent != null) {
                // The view must be detached first; ViewGroup.addView throws IllegalStateException
                // for a child that already has a parent.
                currentParent.removeView(view);
            }

            // 步骤 2: 添加到新的父容器中
            // 安全检查：确保索引不超过新父容器的子View数量
            int targetIndex = Math.min(newIndex, newParentContainer.getChildCount());
            // The clamp uses the count after removal. For example, moving the first of 3 children
            // to index 3 in the same parent gives count 2, so target 2, the last slot. No new
            // layout params are built here, unlike create.
            newParentContainer.addView(view, targetIndex);

            Log.d(TAG, "成功移动 Renderable " + sysId + " 到父容器 " + newParentId + " 的索引 " + targetIndex);
        } catch (Exception e) {
            Log.e(TAG, "执行 MOVE 操作时发生异常", e);
        }
    }

    private void removeRenderableById(String sysId) {
        // The entry is removed from the map before anything else, so a second REMOVE for the same
        // id only logs a warning.
        Renderable renderable = renderableMap.remove(sysId);
        if (renderable == null) {
            Log.w(TAG, "试图删除一个不存在的Renderable " + sysId + "，可能已被删除");
            return;
        }

        View view = renderable.getView();
        // 从其父容器中移除
        if (view != null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }

        renderable.destroy();

        Log.d(TAG, "删除了Renderable " + sysId);
    }

    /**
     * The command's parentId, not the view's current parent, decides which parent the params are
     * built for; a null parentId resolves to the root proxy.
     */
    private void updateLayoutParam(RenderCommand command) {
        String sysId = command.getSysId();
        String parentId = command.getParentId();
        Renderable renderable = renderableMap.get(sysId);

        // A missing Renderable or view makes this a silent no-op; updateRenderable has already
        // checked the map entry.
        if (renderable != null && renderable.getView() != null) {
            // 找到布局参数来源的父容器
            ViewGroup parentContainer = getParentView(parentId);

            if (parentContainer != null) {
                ViewGroup.LayoutParams newLayoutParams =
                    LayoutParamsFactory.createLayoutParamsForChild(command, this.context, parentContainer);

                // 安全地应用新的布局参数，并触发请求布局
                (renderable.getView()).setLayoutParams(newLayoutParams);
            }
        }
    }

    /**
     * Content is updated through renderable.update first, then layout params are replaced only
     * when a layout key is present.
     */
    private void updateRenderable(RenderCommand command) {
        String sysId = command.getSysId();
        Renderable renderable = renderableMap.get(sysId);
        if (renderable == null) {
            Log.e(TAG, "试图更新一个不存在的Renderable " + sysId + "，跳过。");
            return;
        }

        // 首先，更新Renderable的内部属性（如文本、颜色等）
        renderable.update(command, this);

        // 其次，如果命令包含与尺寸或布局相关的属性，需要更新LayoutParams
        // 这一步也处理了 `margin` 的动态更新。
        if (hasLayoutChanges(command)) {
            updateLayoutParam(command);
        }

        Log.d(TAG, "更新了Renderable " + sysId);
    }

    /**
     * 清空所有Renderable，但保留rootView
     */
    public void clear() {
        // Removing the top-level views detaches every nested view along with them; each Renderable
        // in the map, nested or not, is then destroyed once.
        rootContainerProxy.removeAllViews();

        for (Renderable renderable : renderableMap.values()) {
            renderable.destroy();
        }

        renderableMap.clear();

        Log.i(TAG, "渲染器清空完成（保留 rootView）");
    }

    /**
     * Clears all Renderables, then detaches the proxy from the host.
     */
    public void destroy() {
        Log.i(TAG, "销毁AGSNativeRenderer");
        clear();
        // 移除rootView
        if (rootContainer != null && rootContainerProxy != null) {
            rootContainer.removeView(rootContainerProxy);
        }
    }

    /**
     * Blocks call this through RenderContext; with a null dispatcher the event is dropped.
     */
    @Override
    public void dispatchUIEvent(String eventName, String eventData) {
        if (actionDispatcher != null) {
            actionDispatcher.dispatchUIEvent(eventName, eventData);
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context stored at construction, not the one passed in.
        return context;
    }

    /**
     * 渲染一个RenderFrame。
     * 这是渲染器的主要入口点。
     *
     * @param frame 要渲染的帧
     */
    public void renderFrame(RenderFrame frame) {
        // 验证主线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Calls from other threads are rejected and logged, not posted to the main thread, so
            // that frame is lost.
            Log.e(TAG, "renderFrame() 必须在主线程调用!");
            return;
        }

        if (frame == null) {
            Log.w(TAG, "RenderFrame为空，不执行渲染");
            return;
        }

        Log.i(TAG, "=== 开始渲染帧 " + frame.getFrameId() + " (类型: " + frame.getFrameType() + ") ===");
        String frameType = frame.getFrameType();
        List<RenderCommand> commands = frame.getCommands();

        // The frame type selects one of three paths; anything unrecognised falls through to a full
        // render.
        if (FRAME_TYPE_FULL.equals(frameType)) {
            handleFullRender(commands);
        } else if (FRAME_TYPE_DIFF.equals(frameType)) {
            handleDiffRender(commands);
        } else if (FRAME_TYPE_CLEAR.equals(frameType)) {
            handleClearRender();
        } else {
            Log.w(TAG, "未知帧类型: " + frameType + "，按全量渲染处理以确保UI正确");
            handleFullRender(commands);
        }
        // The count logged is renderableMap.size(), the number of live Renderables after the
        // frame.
        Log.i(TAG, "=== 帧渲染完成 (当前Renderable数量: " + renderableMap.size() + ") ===");
    }

}
