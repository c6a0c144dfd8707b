/*
 * Persists, per user, two sets of message IDs awaiting acknowledgement, a general set and a
 * social-service set, in one private SharedPreferences file. The public methods only choose a key
 * prefix and a log label, then delegate to three shared helpers. The helpers build the key as
 * prefix, underscore and user ID, and store each set as one comma-joined string. Each helper
 * returns early with a log on an empty user ID or unopened preferences and catches storage
 * exceptions, so callers get an empty set or a no-op instead of an error.
 */
package com.pelrilia.glasses.msg.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelrilia.glasses.framework.log.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * 消息确认存储类
 * 负责消息确认相关数据的存储和加载
 * - 待确认消息ID列表
 * - 社交服务待确认消息ID列表
 */
public class MessageAckStorage {
    private static final String TAG = "MessageAckStorage";
    /**
     * Both lists of every user live in this single preferences file, told apart only by key.
     */
    private static final String PREF_NAME = "ags_message_ack_storage";

    // 待确认消息ID列表：消息ID逗号分割的字符串
    private static final String KEY_ACK_MESSAGES = "ack_messages";
    // 社交服务待确认消息ID列表：消息ID逗号分割的字符串
    private static final String KEY_SOCIAL_ACK_MESSAGES = "social_ack_messages";

    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile MessageAckStorage instance;
    /**
     * Null when opening the preferences failed; each helper checks for this before use.
     */
    private SharedPreferences sharedPreferences;

    private MessageAckStorage(Context context) {
        try {
            sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Logger.error(TAG, "初始化SharedPreferences失败", e);
            sharedPreferences = null;
        }
    }

    /**
     * 通用的清空消息列表方法
     *
     * @param userId 用户ID
     * @param keyPrefix 键名前缀
     * @param description 消息类型描述
     */
    private void clearMessages(String userId, String keyPrefix, String description) {
        // Clearing writes an empty string instead of removing the key; getMessages treats that the
        // same as a missing key and returns an empty set.
        if (TextUtils.isEmpty(userId)) {
            Logger.warn(TAG, "userId为空，无法清空" + description);
            return;
        }

        if (sharedPreferences == null) {
            Logger.error(TAG, "sharedPreferences未初始化");
            return;
        }

        try {
            // For user "u1" and KEY_ACK_MESSAGES the key is "ack_messages_u1", so each user and
            // each list type has its own entry.
            String key = keyPrefix + "_" + userId;
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            sharedPreferences.edit().putString(key, "").apply();
            Logger.debug(TAG, description + "已清空，用户ID: " + userId);
        } catch (Exception e) {
            Logger.error(TAG, "清空" + description + "失败", e);
        }
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static MessageAckStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageAckStorage.class) {
                if (instance == null) {
                    instance = new MessageAckStorage(context);
                }
            }
        }
        return instance;
    }

    /**
     * 通用的获取消息列表方法
     *
     * @param userId 用户ID
     * @param keyPrefix 键名前缀
     * @param description 消息类型描述
     * @return 消息ID集合
     */
    private Set<String> getMessages(String userId, String keyPrefix, String description) {
        // A new set per call, and it is also what comes back on any early exit or exception, so
        // the result is never null.
        Set<String> messages = new HashSet<>();

        if (TextUtils.isEmpty(userId)) {
            Logger.warn(TAG, "userId为空，无法加载" + description);
            return messages;
        }

        if (sharedPreferences == null) {
            Logger.error(TAG, "sharedPreferences未初始化");
            return messages;
        }

        try {
            String key = keyPrefix + "_" + userId;
            String messagesStr = sharedPreferences.getString(key, "");
            if (!TextUtils.isEmpty(messagesStr)) {
                // Splitting and dropping empty pieces reverses saveMessages: "a,b" yields {a, b},
                // and stray commas as in "a,,b" add nothing. An ID that itself contains a comma
                // comes back split into two.
                String[] messageArray = messagesStr.split(",");
                for (String messageId : messageArray) {
                    if (!TextUtils.isEmpty(messageId)) {
                        messages.add(messageId);
                    }
                }
            }
            Logger.debug(TAG, description + "加载成功，用户ID: " + userId + ", 数量: " + messages.size());
        } catch (Exception e) {
            Logger.error(TAG, "加载" + description + "失败", e);
        }

        return messages;
    }

    /**
     * 通用的保存消息列表方法
     *
     * @param userId 用户ID
     * @param messages 消息ID集合
     * @param keyPrefix 键名前缀
     * @param description 消息类型描述
     */
    private void saveMessages(String userId, Set<String> messages, String keyPrefix, String description) {
        if (TextUtils.isEmpty(userId)) {
            Logger.warn(TAG, "userId为空，无法保存" + description);
            return;
        }

        if (messages == null) {
            Logger.warn(TAG, "messages为null，无法保存" + description);
            return;
        }

        if (sharedPreferences == null) {
            Logger.error(TAG, "sharedPreferences未初始化");
            return;
        }

        try {
            // 使用逗号分割存储
            StringBuilder builder = new StringBuilder();
            // Null and empty IDs are skipped, and a comma goes before every ID after the first, so
            // {a, b} becomes "a,b"; the order follows set iteration.
            for (String messageId : messages) {
                if (!TextUtils.isEmpty(messageId)) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(messageId);
                }
            }

            String key = keyPrefix + "_" + userId;
            // Overwrites the whole stored list with no merge, so callers must pass the full set
            // they want kept.
            sharedPreferences.edit().putString(key, builder.toString()).apply();
            Logger.debug(TAG, description + "保存成功，用户ID: " + userId + ", 数量: " + messages.size());
        } catch (Exception e) {
            Logger.error(TAG, "保存" + description + "失败", e);
        }
    }

    /**
     * 清空待确认消息ID列表
     *
     * @param userId 用户ID
     */
    public void clearAckMessages(String userId) {
        clearMessages(userId, KEY_ACK_MESSAGES, "待确认消息ID");
    }

    /**
     * 清空社交服务待确认消息ID列表
     *
     * @param userId 用户ID
     */
    public void clearSocialAckMessages(String userId) {
        clearMessages(userId, KEY_SOCIAL_ACK_MESSAGES, "社交服务待确认消息ID");
    }

    /**
     * 读取待确认消息ID列表
     *
     * @param userId 用户ID
     * @return 消息ID集合
     */
    public Set<String> getAckMessages(String userId) {
        return getMessages(userId, KEY_ACK_MESSAGES, "待确认消息ID");
    }

    /**
     * 读取社交服务待确认消息ID列表
     *
     * @param userId 用户ID
     * @return 消息ID集合
     */
    public Set<String> getSocialAckMessages(String userId) {
        return getMessages(userId, KEY_SOCIAL_ACK_MESSAGES, "社交服务待确认消息ID");
    }

    /**
     * 保存待确认消息ID列表到SharedPreferences
     *
     * @param userId 用户ID
     * @param messages 消息ID集合
     */
    public void saveAckMessages(String userId, Set<String> messages) {
        saveMessages(userId, messages, KEY_ACK_MESSAGES, "待确认消息ID");
    }

    /**
     * 保存社交服务待确认消息ID列表到SharedPreferences
     *
     * @param userId 用户ID
     * @param messages 消息ID集合
     */
    public void saveSocialAckMessages(String userId, Set<String> messages) {
        saveMessages(userId, messages, KEY_SOCIAL_ACK_MESSAGES, "社交服务待确认消息ID");
    }
}
