/*
 * Holds the three identifiers a stream session is created from (user id, scene code and session
 * id), with value equality over all three and a check that none is empty.
 */
package com.alipay.mobile.a2a.service;

import android.text.TextUtils;

import com.alipay.mobile.a2a.utils.AHA2ALogUtil;

import java.util.Objects;

public class AHAStreamSessionConfiguration {

    final static String TAG = "AHAStreamSessionConfiguration";

    private String userId;
    private String sceneCode;
    private String sessionId;

    /**
     * Hidden so instances always come from the three-argument constructor.
     */
    private AHAStreamSessionConfiguration() {
    }

    /**
     * 构造函数
     * @param userId
     * @param sceneCode
     * @param sessionId
     */
    public AHAStreamSessionConfiguration(String userId, String sceneCode, String sessionId) {
        this.userId = userId;
        this.sceneCode = sceneCode;
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AHAStreamSessionConfiguration that = (AHAStreamSessionConfiguration) o;
        // equals and hashCode use the same three fields, so equal configurations hash alike; two
        // null fields compare as equal.
        return Objects.equals(userId, that.userId) && Objects.equals(sceneCode, that.sceneCode) && Objects.equals(sessionId, that.sessionId);
    }

    /**
     * 获取场景码
     * @return
     */
    public String getSceneCode() {
        return sceneCode;
    }

    /**
     * 获取会话ID
     * @return
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 获取用户ID
     * @return
     */
    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, sceneCode, sessionId);
    }

    /**
     * 当前配置是否有效
     * @return
     */
    public boolean isValidConfig() {
        // TextUtils.isEmpty treats null and "" alike. Fields are checked in the order userId,
        // sceneCode, sessionId, and only the first empty one is logged. Example: ("u", "", null)
        // logs the empty scene code and returns false without reaching sessionId.
        if (TextUtils.isEmpty(this.userId)) {
            AHA2ALogUtil.error(TAG, "userId is empty.");
            return false;
        }

        if (TextUtils.isEmpty(this.sceneCode)) {
            AHA2ALogUtil.error(TAG, "sceneCode is empty.");
            return false;
        }

        if (TextUtils.isEmpty(this.sessionId)) {
            AHA2ALogUtil.error(TAG, "sid is empty.");
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "AHAStreamSessionConfiguration{" + "userId='" + userId + '\'' + ", sceneCode='" + sceneCode + '\'' + ", sessionId='" + sessionId + '\'' + '}';
    }
}
