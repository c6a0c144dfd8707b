/*
 * Keeps one reported message tag string per user in its own SharedPreferences file, under a key
 * built from reportedMessageTag, an underscore and the user ID. A null user ID makes reads return
 * null and makes saves and clears do nothing.
 */
package com.pelrilia.glasses.msg.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrilia.glasses.framework.log.Logger;

/**
 * 消息标签存储类
 * 负责消息标签相关数据的存储和加载
 */
public class MessageTagStorage {
    private static final String PREF_NAME = "message_tag_prefs";
    private static final String KEY_REPORTED_MESSAGE_TAG = "reportedMessageTag";

    /**
     * Volatile for the double-checked creation in getInstance; only the first call's context is
     * used.
     */
    private static volatile MessageTagStorage instance;
    private SharedPreferences sharedPreferences;

    private MessageTagStorage(Context context) {
        try {
            sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Logger.error("MessageTagStorage", "初始化SharedPreferences失败, 异常信息: " + e.getMessage());
            sharedPreferences = null;
        }
    }

    public static MessageTagStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageTagStorage.class) {
                if (instance == null) {
                    instance = new MessageTagStorage(context);
                }
            }
        }
        return instance;
    }

    /**
     * 清空已上报的消息标签
     *
     * @param userId 用户ID
     */
    public void clearReportedMessageTag(String userId) {
        if (userId != null) {
            // For user "u1" the key is "reportedMessageTag_u1".
            String key = KEY_REPORTED_MESSAGE_TAG + "_" + userId;
            // Removing the key means a later read returns null, the same as for a user who never
            // saved a tag.
            sharedPreferences.edit().remove(key).apply();
        }
    }

    /**
     * 读取已上报的消息标签
     *
     * @param userId 用户ID
     * @return 上报的消息标签
     */
    public String getReportedMessageTag(String userId) {
        if (userId != null) {
            String key = KEY_REPORTED_MESSAGE_TAG + "_" + userId;
            return sharedPreferences.getString(key, null);
        }
        return null;
    }

    /**
     * 保存已上报的消息标签
     *
     * @param userId 用户ID
     * @param messageTag 消息标签
     */
    public void saveReportedMessageTag(String userId, String messageTag) {
        // A null tag is ignored rather than clearing the stored one; clearReportedMessageTag does
        // that.
        if (userId != null && messageTag != null) {
            String key = KEY_REPORTED_MESSAGE_TAG + "_" + userId;
            sharedPreferences.edit().putString(key, messageTag).apply();
        }
    }
}
