/*
 * Pulls a card id out of a JSON string whose fields hold further JSON-encoded strings, using
 * fastjson. getVid needs bizType to equal BIZ_TYPE_VI. It then parses the content string, then its
 * data string, reads verifySId, and stores it in mVerifyId as well as returning it. Other bizTypes
 * and parse failures return an empty string and leave mVerifyId unchanged.
 */
package com.pelrilia.glasses.intention.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class VerifyUtils {
    public static String mVerifyId = "";
    public static final String BIZ_TYPE_VI = "verifyiotidentity";

    /**
     * vi 给业务推荐的数据结构
     *
     * @param jsonResultStr vi端返回json的字符串
     *  {
     *   "appId": "xxxx",
     *   "bizDetail": "xxx",
     *   "bizType": "verifyiotidentity",
     *   "content":  "{
     *                   \"code\":1,
     *                   \"data\":"{ // data 后面为content 具体内容
     *                               \"buttons\": [...],
     *                               \"content\": "[...]",
     *                               \"fullContent\": "[...]",
     *                               \"icon\": "",
     *                               \"uuid\": "",
     *                               \"verifySId\": "",
     *                               \"version\": "1.0"}
     *               "}
     *}
     *
     * @return vid  verifySId 返回卡片id
     */
    public static String getVid(String jsonResultStr) {
        try {
            // If parsing throws, or yields null so that the next line throws, the outer catch
            // turns it into an empty result.
            JSONObject jsonRoot = JSON.parseObject(jsonResultStr);
            if (jsonRoot.containsKey("bizType") == false) {
                return "";
            }
            // TextUtils.equals treats a null bizType as unequal, so that case falls through to the
            // empty result.
            if (TextUtils.equals(jsonRoot.getString("bizType"), BIZ_TYPE_VI)) {
                Logger.log("TAG", "handleViData jsonContent = " + jsonRoot, true);

                String content = jsonRoot.getString("content");
                // Failures inside content or data are logged without a behavior record, while root
                // failures are logged with one; both return "".
                try {
                    JSONObject jsonContent = JSON.parseObject(content);
                    if (jsonContent != null) {
                        // A missing data key fails the second parse and lands in the inner catch.
                        // A missing verifySId makes getString return null, so both mVerifyId and
                        // the result become null.
                        mVerifyId = JSON.parseObject(jsonContent.getString("data")).getString("verifySId");
                        Logger.log("TAG", "handleViData jsonContent = " + mVerifyId, true);
                        return mVerifyId;
                    }
                } catch (Throwable throwable) {
                    Logger.e("TAG", "handleViData jsonContent e = " + throwable.getMessage(), false);
                }
            }
        } catch (Throwable e) {
            Logger.e("TAG", "handleViData jsonContent throwable = " + e.getMessage(), true);
        }
        return "";
    }
}
