/*
 * Describes one interactive action for Fastjson mapping: an id, an ActionType and a
 * string-to-string parameter map. ActionType pairs each constant with a lowercase wire string, and
 * its lookup falls back to CALLBACK for null, empty or unknown text instead of failing.
 */
package com.pelrilia.glasses.ui.ral.card;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * 动作与触发信息
 *
 * <p>该类定义一个可交互元素的行为或跳转规则：
 * <ul>
 *     <li>{@code id} ：动作标识</li>
 *     <li>{@code type} ：动作类型（回调、打开链接、切换可见性）</li>
 *     <li>{@code params} ：动作参数值对</li>
 * </ul>
 */
public class Action {

    /**
     * 动作类型。
     *
     * <ul>
     *     <li>{@link #CALLBACK}：回调</li>
     *     <li>{@link #OPEN_URL}：打开链接</li>
     *     <li>{@link #SWITCH_VISIBILITY}：切换绑定资源的可见性</li>
     * </ul>
     *
     * <p>无法识别的类型字符串回退为 {@link #CALLBACK}。
     */
    public enum ActionType {
        /**
         * 回调
         */
        CALLBACK("callback"),
        /**
         * 打开链接
         */
        OPEN_URL("open_url"),

        /**
         * 切换绑定资源的可见性
         */
        SWITCH_VISIBILITY("switch_visibility"),

        ;

        /**
         * The lowercase wire string that fromString compares against, such as "open_url".
         */
        private String value;

        ActionType(String value) {
            this.value = value;
        }

        public static ActionType fromString(String text) {
            // Null and empty strings both map to the default CALLBACK without scanning the
            // constants.
            if (text == null || text.isEmpty()) return CALLBACK;

            for (ActionType actionType : ActionType.values()) {
                // Matching is exact and case-sensitive: "open_url" gives OPEN_URL, but "OPEN_URL"
                // or "Open_Url" fall through to CALLBACK.
                if (actionType.value.equals(text)) {
                    return actionType;
                }
            }
            return CALLBACK;
        }

        public static ActionType parse(String typeStr) {
            // Alias of fromString with identical results.
            return fromString(typeStr);
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 动作唯一标识。
     */
    @JSONField(name = "id")
    public String id;

    /**
     * 动作类型。
     */
    @JSONField(name = "type")
    public ActionType type;

    /**
     * 动作参数列表，键和值均为字符串。
     */
    @JSONField(name = "params")
    public Map<String, String> params;

}
