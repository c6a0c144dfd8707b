/*
 * Builds a card container whose children are laid out by a FlexboxLayout, which is wrapped in a
 * vertical ScrollView when the "scrollable" property is "true". Incoming properties are split
 * between the two views: base properties go to the outermost view and flexbox properties always go
 * to the FlexboxLayout. When the auto-scroll interval and step are both positive, a
 * ScrollController drives the ScrollView. It is first started from a global-layout listener once
 * the content can actually scroll. Updates merge and reapply properties, then reparse the scroll
 * options and adjust the controller; destroy releases the listener, the controller and both view
 * references.
 */
package com.pelrilia.glasses.ui.render.internal.blocks.card;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.pelrilia.glasses.ui.ral.RenderCommand;
import com.pelrilia.glasses.ui.render.internal.blocks.BaseContainer;
import com.pelrilia.glasses.ui.render.internal.blocks.RenderContext;
import com.pelrilia.glasses.ui.render.internal.helper.ScrollController;
import com.pelrilia.glasses.ui.render.internal.style.LayoutParamsFactory;
import com.pelrilia.glasses.ui.render.internal.style.PropertyApplier;
import com.pelrilia.glasses.ui.render.internal.style.ScrollOptions;
import com.pelrilia.glasses.ui.render.internal.style.UnitConverter;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Map;

// 3. 卡片容器 (FlexboxLayout)
public class CardContainer extends BaseContainer {
    private static final String TAG = "CardContainer";
    
    // 容器引用
    private FlexboxLayout flexboxLayout;
    /**
     * Stays null unless scrolling is enabled; distributePropertiesByType and destroy use its
     * nullness to tell whether the FlexboxLayout is wrapped.
     */
    private ScrollView scrollView;
    
    // 滚动相关
    private ScrollController scrollController;
    /**
     * Parsed at creation and replaced on every update; updateScrollController compares the
     * previous and new instances to decide what to change, while scrollController stays null
     * unless auto-scroll was enabled at creation.
     */
    private ScrollOptions scrollOptions;

    /**
     * Kept so destroy can unregister it if the content never became scrollable, in which case the
     * listener never removed itself.
     */
    private ViewTreeObserver.OnGlobalLayoutListener scrollLayoutListener;

    public CardContainer(String id) {
        super(id);
    }

    @Override
    protected ViewGroup createContainerView(RenderCommand command, RenderContext context) {
        // 始终先创建 FlexboxLayout
        flexboxLayout = new FlexboxLayout(context.getContext());
        
        // 解析滚动配置
        scrollOptions = createScrollOptionsFromProps(command.getProperties());
        
        ViewGroup returnView;
        // The flag comes from an exact "true" match, so a missing key or "TRUE" yields a plain
        // FlexboxLayout with no wrapper.
        if (scrollOptions != null && scrollOptions.isScrollable()) {
            // 创建 ScrollView 包装 FlexboxLayout
            Log.d(TAG, "启用滚动，包装到 ScrollView 中");
            // Assigned to the field before properties are distributed, because
            // distributePropertiesByType routes base properties to the ScrollView only when this
            // field is non-null.
            scrollView = new ScrollView(context.getContext());
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // With fillViewport false the FlexboxLayout keeps its wrap-content height instead of
            // being stretched to the viewport, so short content leaves nothing to scroll.
            scrollView.setFillViewport(false);
            
            // 将 FlexboxLayout 添加到 ScrollView
            scrollView.addView(flexboxLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            
            // 创建滚动控制器
            initializeScrollController(scrollView);
            
            // 分发属性到正确的视图
            distributePropertiesByType(command.getProperties(), context);
            
            returnView = scrollView;
        } else {
            // 只使用 FlexboxLayout，直接分发属性
            distributePropertiesByType(command.getProperties(), context);
            // In this branch scrollView stays null, so every property lands on the FlexboxLayout.
            returnView = flexboxLayout;
        }
        
        return returnView;
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParamsForChild(ViewGroup container, RenderCommand command, RenderContext context) {
        return LayoutParamsFactory.createLayoutParamsForChild(command, context.getContext(), container);
    }

    @Override
    public ViewGroup getContainerView() {
        throw null;
    }

    @Override
    protected void updateContainerProperties(RenderCommand command, RenderContext context) {
        // 分发属性到正确的视图
        distributePropertiesByType(command.getProperties(), context);
        // The stored command accumulates properties across updates: keys absent from the incoming
        // command keep their earlier values, and keys present are overwritten.
        this.command.getProperties().putAll(command.getProperties());
    }

    /**
     * 按类型分发属性到正确的视图
     * 有 ScrollView 时基础属性应用到 ScrollView，Flexbox 属性始终应用到 FlexboxLayout
     */
    private void distributePropertiesByType(Map<String, String> props, RenderContext context) {
        if (scrollView != null) {
            // 有 ScrollView，基础属性应用到 ScrollView
            PropertyApplier.applyBaseProperties(props, scrollView, context.getContext());
            // Flexbox 属性应用到 FlexboxLayout
            PropertyApplier.applyFlexboxProperties(props, flexboxLayout);
            
            // 重新应用滚动条样式
            if (scrollOptions != null) {
                // Scroll bar settings are applied after the base properties using the options held
                // before this update; during update the newly parsed options are applied later by
                // updateScrollController.
                configureScrollBarDisplay(scrollView, scrollOptions.isShowScrollBar());
            }
        } else {
            // 没有 ScrollView，所有属性都应用到 FlexboxLayout
            PropertyApplier.applyBaseProperties(props, flexboxLayout, context.getContext());
            PropertyApplier.applyFlexboxProperties(props, flexboxLayout);
        }
    }

    @Override
    public void destroy() {
        // The listener is removed before the base teardown while scrollView is still referenced;
        // it may already have removed itself after the first scrollable layout.
        if (scrollView != null && scrollLayoutListener != null) {
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(scrollLayoutListener);
            scrollLayoutListener = null;
        }
        super.destroy();
        
        // 清理滚动控制器引用
        if (scrollController != null) {
            // The controller is torn down after the base destroy, and the field is cleared so
            // nothing later reaches a destroyed controller.
            scrollController.destroy();
            scrollController = null;
        }
        
        flexboxLayout = null;
        scrollView = null;
    }
    
    // ==================== 滚动相关方法 ====================
    
    /**
     * 从样式属性创建滚动配置对象
     */
    private ScrollOptions createScrollOptionsFromProps(Map<String, String> props) {
        // Each flag is false unless its value is exactly "true", so missing or differently cased
        // values disable scrolling, interaction and the scroll bar.
        ScrollOptions.Builder builder = new ScrollOptions.Builder();
        
        // 基础属性
        builder.setScrollable("true".equals(props.get("scrollable")));
        builder.setInteractive("true".equals(props.get("interactive")));
        
        // 滚动参数
        String intervalStr = props.get("auto_scroll_interval");
        if (intervalStr != null && !intervalStr.isEmpty()) {
            // Empty values are skipped so the builder keeps its default, but a non-numeric value
            // such as "fast" throws NumberFormatException to the caller.
            builder.setIntervalMs(Long.parseLong(intervalStr));
        }
        
        String stepStr = props.get("auto_scroll_step");
        if (stepStr != null && !stepStr.isEmpty()) {
            builder.setStepDp(Integer.parseInt(stepStr));
        }
        
        String delayStr = props.get("auto_scroll_start_delay");
        if (delayStr != null && !delayStr.isEmpty()) {
            builder.setStartDelayMs(Long.parseLong(delayStr));
        }
        
        // 滚动类型
        String scrollType = props.get("auto_scroll_type");
        // Only the exact string "reset" selects RESET; a missing key, "Reset" or any other value
        // selects CONTINUE.
        builder.setScrollType("reset".equals(scrollType) 
            ? ScrollOptions.ScrollType.RESET 
            : ScrollOptions.ScrollType.CONTINUE);
        
        // 滚动条样式
        builder.setShowScrollBar("true".equals(props.get("show_scroll_bar")));
        
        return builder.build();
    }
    
    /**
     * 初始化滚动控制器
     */
    private void initializeScrollController(ScrollView scrollView) {
        // Auto-scroll needs both interval and step to be positive; for example, interval 50 with
        // step 0 creates no controller and no listener, leaving a manually scrollable view.
        if (shouldEnableAutoScroll()) {
            createScrollController(scrollView);
            // 监听布局完成，在布局完成后启动自动滚动
            setupScrollLayoutListener(scrollView);
        }
    }
    
    /**
     * 判断是否启用自动滚动
     */
    private boolean shouldEnableAutoScroll() {
        return scrollOptions != null && 
               scrollOptions.getIntervalMs() > 0 && 
               scrollOptions.getStepDp() > 0;
    }
    
    /**
     * 创建滚动控制器
     */
    private void createScrollController(ScrollView scrollView) {
        Log.d(TAG, "创建 ScrollController");
        // The step is converted from dp to px once here; the interval and start delay are passed
        // through unchanged as milliseconds.
        scrollController = new ScrollController(
            scrollView, 
            scrollOptions.getIntervalMs(), 
            UnitConverter.dpToPx(scrollOptions.getStepDp(), scrollView.getContext()), // 转换dp到px
            scrollOptions.getStartDelayMs(),
            scrollOptions.isInteractive()
        );
        scrollController.attach();
    }
    
    /**
     * 配置滚动条显示
     */
    private void configureScrollBarDisplay(ScrollView scrollView, boolean showScrollBar) {
        // When the bar is hidden, the fade settings are left as they were; when it is shown, it
        // fades over 300 ms after 1000 ms without scrolling.
        scrollView.setVerticalScrollBarEnabled(showScrollBar);
        
        if (showScrollBar) {
            scrollView.setScrollbarFadingEnabled(true);
            scrollView.setScrollBarFadeDuration(300);
            scrollView.setScrollBarDefaultDelayBeforeFade(1000);
        }
    }
    
    /**
     * 监听 ScrollView 布局完成，在布局完成后启动自动滚动
     */
    private void setupScrollLayoutListener(final ScrollView scrollView) {
        scrollLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 内容可以滚动时启动滚动
                if (scrollView.canScrollVertically(1) || scrollView.canScrollVertically(-1)) {
                    Log.d(TAG, "内容可滚动，启动自动滚动");
                    if (scrollController != null) {
                        scrollController.startInitialScroll();
                    }
                    // 移除监听，只需要触发一次
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(scrollLayoutListener);
    }
    
    /**
     * 更新滚动控制器参数
     */
    private void updateScrollControllerParams(ScrollOptions newOptions) {
        Log.d(TAG, "更新滚动控制器参数");
        // Reached only when a controller exists, which means scrollView is non-null for the
        // context lookup; the step is compared in dp but sent in px.
        scrollController.updateScrollParams(
            newOptions.getIntervalMs(), 
            UnitConverter.dpToPx(newOptions.getStepDp(), scrollView.getContext()),
            newOptions.getStartDelayMs(), 
            newOptions.isInteractive()
        );
    }
    
    /**
     * 检查滚动控制器参数是否发生变化
     */
    private boolean hasScrollControllerParamsChanged(ScrollOptions oldOptions, ScrollOptions newOptions) {
        // A null on either side counts as a change; otherwise interval, step, start delay and the
        // interactive flag are compared, while scroll type and scroll bar are not.
        return oldOptions == null || newOptions == null || 
               oldOptions.getIntervalMs() != newOptions.getIntervalMs() ||
               oldOptions.getStepDp() != newOptions.getStepDp() ||
               oldOptions.getStartDelayMs() != newOptions.getStartDelayMs() ||
               oldOptions.isInteractive() != newOptions.isInteractive();
    }
    
    /**
     * 检查滚动条显示是否发生变化
     */
    private boolean hasScrollBarDisplayChanged(ScrollOptions oldOptions, ScrollOptions newOptions) {
        return oldOptions == null || newOptions == null ||
               oldOptions.isShowScrollBar() != newOptions.isShowScrollBar();
    }
    
    /**
     * 更新滚动条显示
     */
    private void updateScrollBarDisplay(ScrollOptions newOptions) {
        if (scrollView != null) {
            configureScrollBarDisplay(scrollView, newOptions.isShowScrollBar());
        }
    }
    
    /**
     * 更新滚动逻辑
     */
    private void updateScrolling(RenderCommand renderCommand, RenderContext context) {
        // The previous options are kept so the comparison sees both versions; when options already
        // exist, updateWith derives the new ones from them and the incoming properties.
        ScrollOptions oldOptions = scrollOptions;
        // 解析新的滚动配置
        if(oldOptions == null) {
            scrollOptions = createScrollOptionsFromProps(renderCommand.getProperties());
        } else {
            scrollOptions = oldOptions.updateWith(renderCommand.getProperties());
        }
        
        // 比较滚动配置变化并相应更新
        updateScrollController(oldOptions, scrollOptions);
    }
    
    /**
     * 更新滚动控制器
     */
    private void updateScrollController(ScrollOptions oldOptions, ScrollOptions newOptions) {
        // Without previous options or without a controller (auto-scroll off), only a scroll bar
        // change is applied; for example, toggling show_scroll_bar on a scrollable card with
        // interval 0 updates just the bar.
        if (oldOptions == null || scrollController == null) {
            if (oldOptions != null && hasScrollBarDisplayChanged(oldOptions, newOptions)) {
                updateScrollBarDisplay(newOptions);
            }
            return; // 初始化时不需要处理
        }
        
        // 检查基本滚动模式是否发生变化
        if (oldOptions.isScrollable() != newOptions.isScrollable()) {
            // 这个变化需要重构视图结构，当前实现不支持
            Log.w(TAG, "滚动模式发生变化，当前实现不支持动态切换");
            // A change of scrollable is only logged; the ScrollView wrapper is neither added nor
            // removed, so the view keeps the structure it was created with.
            return;
        }
        
        // 如果启用了滚动
        if (newOptions.isScrollable()) {
            // 检查滚动控制器参数变化
             boolean controllerParamsChanged = hasScrollControllerParamsChanged(oldOptions, newOptions);
            
             // 检查滚动条样式变化
             boolean scrollBarChanged = hasScrollBarDisplayChanged(oldOptions, newOptions);
            
            // 如果有任何一项变化，更新配置
            if (controllerParamsChanged) {
                updateScrollControllerParams(newOptions);
            }
            
            if (scrollBarChanged) {
                updateScrollBarDisplay(newOptions);
            }
            
            // 如果控制器参数未变化，则处理滚动状态恢复
            if (!controllerParamsChanged) {
                // Only when the controller parameters are unchanged does the scroll type decide:
                // RESET returns to the top and restarts, while CONTINUE resumes. For example,
                // changing only show_scroll_bar with type reset updates the bar and then scrolls
                // back to the top.
                if (ScrollOptions.ScrollType.RESET.equals(newOptions.getScrollType())) {
                    // 如果是reset类型，滚动到顶部并重新开始
                    scrollController.scrollToTopAndRestart();
                } else {
                    // 如果是continue类型，恢复滚动
                    scrollController.resumeAfterUpdate();
                }
            }
        }
    }

    /**
     * Order matters: updateContainerProperties reapplies the views and merges into the stored
     * command first, then updateScrolling parses the incoming properties against the previous
     * options.
     */
    @Override
    public void update(RenderCommand renderCommand, RenderContext context) {
        // 先处理常规属性
        updateContainerProperties(renderCommand, context);
        

        // 然后更新滚动逻辑
        updateScrolling(renderCommand,context);

        // Container properties are applied first and scroll options second, then the stored
        // command is replaced by the incoming one, carrying the merged properties.
        renderCommand.getProperties().putAll(this.command.getProperties());
        // Because this.command already holds the incoming values, the putAll only adds keys from
        // earlier commands; for example, stored {a:1,b:2} and incoming {b:3} end as {a:1,b:3} in
        // the new stored command.
        this.command = renderCommand;
    }


}
