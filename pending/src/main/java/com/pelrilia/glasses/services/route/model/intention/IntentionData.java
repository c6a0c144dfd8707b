/*
 * Flat message model for intention data, extending BaseData. ModelParse maps the MAIN_INTENT data
 * type to this class and fills it from JSON by field name. The nested Type enum pairs each message
 * category with its prefixed wire string.
 */
package com.pelrilia.glasses.services.route.model.intention;

import com.pelrilia.glasses.services.route.model.sub.BaseData;

/**
 * 意图数据
 */
public class IntentionData extends BaseData {

    /**
     * 消息类型
     */
    public String type;

    /**
     * 子类型
     */
    public String subType;

    /**
     * 内容
     */
    public String content;

    /**
     * 额外参数
     */
    public String extParams;

    /**
     * base64编码的数据
     */
    public String base64Data;

    /**
     * 服务端消息id
     */
    public String msgId;

    /**
     * 是否有下一个包
     */
    public boolean hasNext;

    /**
     * 时间戳
     */
    public String qTimestamp;

    /**
     * Each constant carries a separate string, such as gPass_text for TEXT, read through getName.
     * It differs from the constant's own name().
     */
    public enum Type {

        // 业务类型
        BUSINESS("gPass_business"),
        // 命令类型
        COMMAND("gPass_command"),
        // 文字类型
        TEXT("gPass_text"),
        // 音频类型
        AUDIO("gPass_audio"),
        // 消息类型
        MSG("gPass_msg"),
        // 卡片类型
        CARD("gPass_card"),
        ;

        Type(String name) {
            this.name = name;
        }

        private String name;

        public String getName() {
            return name;
        }
    }
}
