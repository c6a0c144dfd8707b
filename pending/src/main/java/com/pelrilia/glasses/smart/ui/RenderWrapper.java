/*
 * Keeps one process-wide holder of card templates and render managers, and turns caller requests
 * into rendered cards on the glasses display. The first getInstance(Context) call builds it, and
 * the device's glass screen type decides once whether rendering is enabled. When enabled, it
 * registers three JSON card templates, keeps a CardTemplateBinder for each, and creates two
 * AGSRenderManager sessions (main and notification). The render methods fill a binder's
 * placeholders, build a card definition string and hand it to a session's manager. When rendering
 * is disabled, every getter returns null and every action returns without doing anything.
 */
package com.pelrilia.glasses.smart.ui;

import android.content.Context;
import android.util.Log;

import com.pelrilia.glasses.framework.DeviceInfoAgent;
import com.pelrilia.glasses.ui.ral.card.CardTemplateBinder;
import com.pelrilia.glasses.ui.render.AGSRenderManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 渲染包装类，用于管理渲染功能
 */
public class RenderWrapper {
    private static final String TAG = "RenderWrapper";
    
    // 单例实例
    private static volatile RenderWrapper instance;
    
    // 渲染管理器
    private Map<String, AGSRenderManager> renderManagers = new HashMap<>();
    
    // 模板Binder
    private Map<String, CardTemplateBinder> templateBinders = new HashMap<>();
    
    // 渲染开关
    private boolean isRenderEnabled = false;
    
    // 上下文
    private Context context;
    
    private String screenType = "0";

    /**
     * Session ids serve both as keys into renderManagers and as the session argument passed to
     * each AGSRenderManager constructor. The scan and QA cards always go to the main session; the
     * notification session is reached through getNotificationRenderManager or by passing its id to
     * the session-based methods.
     */
    public static final String MAIN_SESSION_ID = "Chat_Bot_Template_Container";
    public static final String NOTIFICATION_SESSION_ID = "Chat_Bot_Template_MSG_Container";

    /**
     * 获取AGSRenderManager实例
     * 
     * @return 渲染管理器实例，如果渲染不可用则返回null
     */
    public AGSRenderManager getRenderManager() {
        // Every public accessor checks this flag first, so it returns null on devices without a
        // supported screen even if the map held entries.
        if (!isRenderEnabled) {
            return null;
        }
        // Can also be null while rendering is enabled if initRenderManagers threw before the
        // managers were created, or after release() emptied the map.
        return renderManagers.get(MAIN_SESSION_ID);
    }

    /**
     * Clears the render state of both sessions in turn; each call checks the flag and catches its
     * own errors, so a failure on the main session does not stop the notification session from
     * being cleared.
     */
    public void renderClearAction() {
        renderClearAction(MAIN_SESSION_ID);
        renderClearAction(NOTIFICATION_SESSION_ID);
    }
    
    /**
     * 获取AGSRenderManager实例
     * 
     * @return 渲染管理器实例，如果渲染不可用则返回null
     */
    public AGSRenderManager getRenderManager(String sessionId) {
        if (!isRenderEnabled) {
            return null;
        }
        // An unknown session id simply yields null, because HashMap.get returns null for a missing
        // key.
        return renderManagers.get(sessionId);
    }
    
    public void renderClearAction(String sessionId) {
        if (!isRenderEnabled) {
            return;
        }
        // Catches Throwable, not just Exception, so even an Error from the render library is
        // logged instead of reaching the caller.
        try {
            AGSRenderManager agsRenderManager = getRenderManager(sessionId);
            if (agsRenderManager != null) {
                agsRenderManager.clearRenderState();
            }
        } catch (Throwable t) {
            Log.e(TAG, "renderClearAction error: ", t);
        }
    }

    /**
     * 获取RenderWrapper单例实例
     * @return RenderWrapper实例
     */
    public static RenderWrapper getInstance() {
        // This overload never creates the instance, so getInstance(Context) must have run earlier
        // in the process or this call throws.
        if (instance == null) {
            throw new IllegalStateException("RenderWrapper not initialized. Call getInstance(Context) first.");
        }
        return instance;
    }
    
    /**
     * 获取RenderWrapper单例实例
     * @param context 应用上下文
     * @return RenderWrapper实例
     */
    public static RenderWrapper getInstance(Context context) {
        // Double-checked locking: the volatile field makes a fully constructed instance visible to
        // other threads, and the second null check inside the lock stops two threads that both saw
        // null from each building one. After the first call, the context argument is ignored.
        if (instance == null) {
            synchronized (RenderWrapper.class) {
                if (instance == null) {
                    instance = new RenderWrapper(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * 私有构造函数
     * @param context 应用上下文
     */
    private RenderWrapper(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no reference to
        // the caller's Activity or Service context.
        this.context = context.getApplicationContext();
        
        // 检查设备是否支持渲染
        String screenType = DeviceInfoAgent.getInstance().getGlassScreenType();
        // An empty or "0" screen type leaves isRenderEnabled false and skips initRenderManagers,
        // so both maps stay empty for the life of the process. Any other value, for example "1",
        // enables rendering.
        if (screenType.isEmpty() || "0".equals(screenType)) {
            return;
        }
        
        // 启用渲染功能
        isRenderEnabled = true;
        
        // 初始化渲染管理器和模板Binder
        initRenderManagers();
    }
    
    /**
     * 初始化渲染管理器和模板Binder
     */
    private void initRenderManagers() {
        // All template registrations and both manager creations share this one try. If one step
        // throws, every later step is skipped and the error is only logged, while isRenderEnabled
        // stays true; later lookups for the skipped entries then return null.
        try {
            // 初始化扫福界面
            AGSRenderManager.registerCardTemplate("AGS_SCAN_FU", "{\n  \"type\": \"container\",\n  \"props\": {\n    \"direction\": \"column\",\n    \"width\": \"fill\",\n    \"height\": \"wrap\",\n    \"margin\": \"0 190px 0 0\",\n    \"align_items\": \"center\",\n    \"background_color\": \"#000000\"\n  },\n  \"children\": [\n    {\n      \"type\": \"animation\",\n      \"props\": {\n        \"repeat\": \"0\",\n        \"slices\": [{\"src\":\"scan_fu\",\"src_type\":\"icon\",\"repeat\":\"1\",\"duration\":\"0\"},{\"src\":\"scan_loading\",\"src_type\":\"icon\",\"repeat\":\"0\",\"duration\":\"0\"}],\n        \"width\": \"236px\",\n        \"height\": \"260px\",\n        \"scale_type\": \"fit_center\",\n        \"auto_play\": \"true\"\n      }\n    }]\n}");
            // Each binder is obtained for a key right after the template is registered under that
            // same key, and it is stored under that key for later lookups by the render methods.
            CardTemplateBinder scanFuBinder = CardTemplateBinder.forTemplate("AGS_SCAN_FU");
            scanFuBinder.printFieldInfo();
            templateBinders.put("AGS_SCAN_FU", scanFuBinder);

            // 初始化普通QA业务界面
            AGSRenderManager.registerCardTemplate("AGS_QA_COMMON", "{\n    \"type\": \"container\",\n    \"props\": {\n        \"direction\": \"column\",\n        \"width\": \"fill\",\n        \"height\": \"wrap\",\n        \"align_items\": \"center\",\n        \"margin\": \"0 339px 0 0\",\n        \"background_color\": \"#000000\"\n    },\n    \"children\": [\n        {\n            \"type\": \"container\",\n            \"props\": {\n                \"direction\": \"row\",\n                \"width\": \"fill\",\n                \"height\": \"wrap\",\n                \"justify_content\": \"center\",\n                \"margin\": \"0 0 0 19px\"\n            },\n            \"children\": [\n                {\n                    \"type\": \"text\",\n                    \"props\": {\n                        \"text\": \"{{ exit_hint }}\",\n                        \"text_size\": \"16px\",\n                        \"text_color\": \"#269938\",\n                        \"width\": \"wrap\",\n                        \"height\": \"wrap\"\n                    }\n                }\n            ]\n        },\n        {\n            \"type\": \"stack\",\n            \"props\": {\n                \"width\": \"427px\",\n                \"height\": \"155px\",\n                \"background_color\": \"#000000\"\n            },\n            \"children\": [\n                {\n                    \"type\": \"container\",\n                    \"props\": {\n                        \"direction\": \"column\",\n                        \"width\": \"427px\",\n                        \"height\": \"130px\",\n                        \"justify_content\": \"flex_start\",\n                        \"corner_radius\": \"12px\",\n                        \"border_color\": \"#40ff5e\",\n                        \"gravity\": \"top | center\",\n                        \"border_width\": \"3px\",\n                        \"padding\": \"16px 9px 16px 0\"\n                    },\n                    \"children\": [\n                        {\n                            \"type\": \"container\",\n                            \"if\": \"{{ not show_sys_tip }}\",\n                            \"props\": {\n                                \"direction\": \"column\",\n                                \"interactive\": \"true\",\n                                \"width\": \"395px\",\n                                \"height\": \"88px\",\n                                \"auto_scroll_start_delay\": \"{{ delay }}\",\n                                \"auto_scroll_type\": \"{{ scroll_type }}\",\n                                \"auto_scroll_interval\": \"{{ scroll_interval }}\",\n                                \"auto_scroll_step\": \"{{ scroll_step }}\",\n                                \"scrollable\": \"true\"\n                            },\n                            \"children\": [\n                                {\n                                    \"type\": \"richtext\",\n                                    \"props\": {\n                                        \"content\": \"{{ message }}\",\n                                        \"width\": \"fill\",\n                                        \"height\": \"wrap\",\n                                        \"text_size\": \"15px\",\n                                        \"text_color\": \"#40ff5e\",\n                                        \"text_align\": \"start\"\n                                    }\n                                }\n                            ]\n                        },\n                        {\n                            \"type\": \"text\",\n                            \"if\": \"{{ show_sys_tip }}\",\n                            \"props\": {\n                                \"text\": \"{{sys_tip}}\",\n                                \"width\": \"fill\",\n                                \"height\": \"wrap\",\n                                \"text_size\": \"16px\",\n                                \"text_color\": \"#40ff5e\",\n                                \"margin\": \"0 36px 0 0\",\n                                \"text_align\": \"center\"\n                            }\n                        }\n                    ]\n                },\n                {\n                    \"type\": \"container\",\n                    \"props\": {\n                        \"direction\": \"column\",\n                        \"width\": \"72px\",\n                        \"height\": \"wrap\",\n                        \"align_items\": \"center\",\n                        \"gravity\": \"center | bottom\",\n                        \"background_color\": \"#000000\"\n                    },\n                    \"children\": [\n                        {\n                            \"type\": \"icon\",\n                            \"props\": {\n                                \"width\": \"52px\",\n                                \"height\": \"52px\",\n                                \"icon_token\": \"{{ icon_key }}\",\n                                \"scale_type\": \"fit_center\"\n                            }\n                        }\n                    ]\n                }\n            ]\n        }\n    ]\n}");
            // The QA template has placeholders for exit_hint, icon_key, message, show_sys_tip,
            // sys_tip, delay and the scroll_* properties, and renderQAAction fills all of them.
            CardTemplateBinder qaCommonBinder = CardTemplateBinder.forTemplate("AGS_QA_COMMON");
            qaCommonBinder.printFieldInfo();
            templateBinders.put("AGS_QA_COMMON", qaCommonBinder);

            // 通知消息卡片
            AGSRenderManager.registerCardTemplate("AGS_NOTIFICATION", "{\n  \"type\": \"container\",\n  \"props\": {\n    \"direction\": \"row\",\n    \"width\": \"318px\",\n    \"height\": \"53px\",\n    \"align_self\": \"center\",\n    \"justify_content\": \"center\",\n    \"align_items\": \"center\",\n    \"margin\": \"0 168px 0 0\",\n    \"corner_radius\": \"16px\",\n    \"border_width\": \"2px\",\n    \"border_color\": \"#40ff5e\",\n    \"background_color\": \"#000000\"\n  },\n  \"children\": [\n    {\n      \"type\": \"icon\",\n      \"props\": {\n        \"width\": \"24px\",\n        \"height\": \"24px\",\n        \"icon_token\": \"{{ icon_token }}\",\n        \"scale_type\": \"fit_center\"\n      }\n    },\n    {\n      \"type\": \"text\",\n      \"props\": {\n        \"text\": \"{{ message }}\",\n        \"width\": \"wrap\",\n        \"height\": \"wrap\",\n        \"text_size\": \"16px\",\n        \"text_color\": \"#40ff5e\",\n        \"margin\": \"8px 0 0 0\"\n      }\n    }\n  ]\n}");
            // The notification template has two placeholders, icon_token and message, which
            // callers supply through renderTemplateAction.
            CardTemplateBinder notificationBinder = CardTemplateBinder.forTemplate("AGS_NOTIFICATION");
            notificationBinder.printFieldInfo();
            templateBinders.put("AGS_NOTIFICATION", notificationBinder);

            // Both managers are built the same way, with null for the second and fourth
            // constructor arguments and DeviceRole.PHONE, and differ only in their session id.
            AGSRenderManager agsRenderManager = new AGSRenderManager(context, null, MAIN_SESSION_ID, null, AGSRenderManager.DeviceRole.PHONE);
            renderManagers.put(MAIN_SESSION_ID, agsRenderManager);

            AGSRenderManager agsRenderMsgManager = new AGSRenderManager(context, null, NOTIFICATION_SESSION_ID, null, AGSRenderManager.DeviceRole.PHONE);
            renderManagers.put(NOTIFICATION_SESSION_ID, agsRenderMsgManager);

            Log.d(TAG, "AGSRenderManager初始化成功");
        } catch (Throwable t) {
            Log.e(TAG, "initRenderManagers error: ", t);
        }
    }
    
    /**
     * Same as getRenderManager(NOTIFICATION_SESSION_ID).
     */
    public AGSRenderManager getNotificationRenderManager() {
        if (!isRenderEnabled) {
            return null;
        }
        return renderManagers.get(NOTIFICATION_SESSION_ID);
    }

    /**
     * 获取模板绑定器
     * 
     * @param templateKey 模板标识
     * @return CardTemplateBinder实例，如果模板不存在或渲染不可用则返回null
     */
    public CardTemplateBinder getTemplateBinder(String templateKey) {
        if (!isRenderEnabled) {
            return null;
        }
        // Returns the binder stored at registration, the same object that every caller of this
        // method gets for that key.
        return templateBinders.get(templateKey);
    }
    
    /**
     * 注册新模板
     * 
     * @param templateKey 模板标识
     * @param content 模板内容
     */
    public void registerTemplate(String templateKey, String content) {
        // Does nothing when rendering is disabled, so a template registered on an unsupported
        // device is dropped without any log entry.
        if (!isRenderEnabled) {
            return;
        }
        
        try {
            // 注册模板
            AGSRenderManager.registerCardTemplate(templateKey, content);

            // HashMap.put replaces any binder already stored under templateKey, so registering a
            // key again, for example "AGS_QA_COMMON", swaps the binder that renderQAAction uses.
            // If registration or forTemplate throws, the put is skipped and the earlier binder
            // stays.
            CardTemplateBinder binder = CardTemplateBinder.forTemplate(templateKey);
            binder.printFieldInfo();
            templateBinders.put(templateKey, binder);
            
            Log.d(TAG, "模板注册成功: " + templateKey);
        } catch (Throwable t) {
            Log.e(TAG, "注册模板失败: " + templateKey, t);
        }
    }
    
    /**
     * 释放资源
     */
    public void release() {
        try {
            // When rendering was never enabled, the maps are already empty, so only the log line
            // runs.
            if (isRenderEnabled) {
                for (AGSRenderManager it : renderManagers.values()) {
                    if (it != null) {
                        // Each manager's render state is cleared before the map is emptied,
                        // because after clear() nothing in this class can reach the managers
                        // again.
                        it.clearRenderState();
                    }
                }
                // isRenderEnabled stays true after release. Later render calls therefore pass the
                // flag check, find no manager or binder, and return without rendering.
                // registerTemplate can still add binders, but no code here recreates the managers.
                renderManagers.clear();
                templateBinders.clear();
            }
            Log.d(TAG, "资源已释放");
        } catch (Throwable t) {
            Log.e(TAG, "释放资源失败: ", t);
        }
    }

    /**
     * Renders the QA card on the main session. iconKey, exitHint and messages fill the icon_key,
     * exit_hint and message placeholders, and every other placeholder gets a fixed value.
     */
    public void renderQAAction(String iconKey, String exitHint, String messages) {
        if (!isRenderEnabled) {
            return;
        }
        try {
            // 渲染QA界面
            CardTemplateBinder binder = templateBinders.get("AGS_QA_COMMON");
            if (binder != null) {
                // With show_sys_tip false, the template's if conditions select the scrollable
                // richtext container showing message and hide the sys_tip text. Scrolling uses
                // type "continue", interval "300" and step "1", all passed as strings, with a
                // start delay of 0 passed as an integer.
                String cardDefine = binder
                        .set("exit_hint", exitHint)
                        .set("icon_key", iconKey)
                        .set("show_sys_tip", false)
                        .set("sys_tip", "正在分析福卡中...")
                        .set("scroll_type", "continue")
                        .set("scroll_interval", "300")
                        .set("scroll_step", "1")
                        .set("message", messages)
                        .set("delay", 0)
                        .buildCardDefine();
                // A null card definition means nothing is rendered and nothing is logged.
                if (cardDefine != null) {
                    // Reads the map directly instead of calling getRenderManager; the flag has
                    // already been checked at the top of the method.
                    AGSRenderManager agsRenderManager = renderManagers.get(MAIN_SESSION_ID);
                    if (agsRenderManager != null) {
                        agsRenderManager.render(cardDefine);
                    }
                }

            }
        } catch (Throwable t) {
            Log.e(TAG, "renderQAAction error: ", t);
        }
    }

    /**
     * Shows the scan card on the main session, replacing whatever card that manager was showing.
     */
    public void renderScanFuAction() {
        if (!isRenderEnabled) {
            return;
        }
        try {
            CardTemplateBinder binder = templateBinders.get("AGS_SCAN_FU");
            if (binder != null) {
                // No fields are set before building, because the AGS_SCAN_FU template contains no
                // placeholders; its animation sources are fixed in the template.
                String cardDefine = binder.buildCardDefine();
                if (cardDefine != null) {
                    AGSRenderManager agsRenderManager = renderManagers.get(MAIN_SESSION_ID);
                    if (agsRenderManager != null) {
                        agsRenderManager.render(cardDefine);
                    }
                }
            }
        } catch (Throwable t) {
           Log.e(TAG, "renderScanFuAction error: ", t);
        }
    }

    /**
     * Renders any registered template on any session id, with each extendParam entry setting the
     * placeholder named by its key.
     */
    public void renderTemplateAction(String templateName, String sessionId, Map<String, Object> extendParam) {
        if (!isRenderEnabled) {
            return;
        }
        try {

            // The stored binder is used only to check that templateName was registered. When it is
            // missing, or rendering is disabled, the call does nothing.
            CardTemplateBinder binder = templateBinders.get(templateName);
            if (binder != null) {
                // A fresh binder from forTemplate receives this call's values instead of the
                // shared stored binder, which renderQAAction and getTemplateBinder callers also
                // use.
                binder = CardTemplateBinder.forTemplate(templateName);
                // A null extendParam throws a NullPointerException here, which the catch below
                // logs, and no card is rendered. An empty map builds the template with no fields
                // set.
                Set<Map.Entry<String, Object>> entrySet = extendParam.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    binder.set(entry.getKey(), entry.getValue());
                }
                String cardDefine = binder.buildCardDefine();
                if (cardDefine != null) {
                    // Goes through getRenderManager, so only the two session ids created in
                    // initRenderManagers resolve; any other id returns null and the built card is
                    // discarded.
                    AGSRenderManager agsRenderManager = getRenderManager(sessionId);
                    if (agsRenderManager != null) {
                        agsRenderManager.render(cardDefine);
                    }
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "renderTemplateAction error: ", t);
        }
    }

}
