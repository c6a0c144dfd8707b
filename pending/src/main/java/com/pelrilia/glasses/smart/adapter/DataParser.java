/*
 * Converts one incoming message, whose content is an artifact-update JSON envelope, into a list of
 * IntentionData items. AHA2Intention reads the envelope's message id, parts array and lastChunk
 * flag and passes them to processParts, which maps each part to AHAMsg and dispatches on its kind.
 * Data parts go to parseDataType, which parses the nested cardData JSON and returns its command
 * array as items. Text parts go to parseTextType, which builds one TEXT item. Every item receives
 * the input's extInfo map, and text items also receive its agentId.
 */
package com.pelrilia.glasses.smart.adapter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.services.route.model.sub.BaseData;
import com.pelrilia.glasses.smart.data.AHAMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataParser {

  /**
   * Sample data payload: cardData is itself a JSON string inside the envelope, which is why
   * parseDataType parses a second time to reach the command array.
   */
  public static String mockData1 = "{\"kind\":\"artifact-update\",\"taskId\":\"20251202000024718\",\"artifact\":{\"artifactId\":\"8e3d35db-271b-42b9-85e1-46677f566df4\",\"parts\":[{\"data\":{\"cardData\":\"{\\n    \\\"targetAgentId\\\": \\\"light_social\\\",\\n    \\\"dataType\\\": \\\"gPassUI\\\",\\n    \\\"resultCode\\\": \\\"200\\\",\\n    \\\"resultMsg\\\": \\\"\\\",\\n    \\\"taskId\\\": \\\"20251202000024718\\\",\\n    \\\"taskStatus\\\": \\\"input-required\\\",\\n    \\\"command\\\": [\\n        {\\n            \\\"agentId\\\": \\\"light_social\\\",\\n            \\\"hasNext\\\": false,\\n            \\\"msgId\\\": \\\"52046fddc24c479fa5e8d9018cf3a2c0_c\\\",\\n            \\\"qTimestamp\\\": \\\"1764744091280\\\",\\n            \\\"type\\\": \\\"gPass_command\\\",\\n            \\\"content\\\": \\\"open_wufu\\\",\\n            \\\"extParams\\\": {\\n                \\\"ttsContent\\\": \\\"正在开启为您扫福\\\",\\n                \\\"title\\\": \\\"单击打断语音，双击退出应用\\\"\\n            },\\n            \\\"traceId\\\": \\\"218ae3dc17647440943628436899\\\"\\n        }\\n    ],\\n    \\\"bizData\\\": {}\\n}\",\"__name\":\"Light_Social_AHA_UI_response\",\"__cnName\":\"轻社交AHA_UI返回\",\"__teamId\":\"30000028\",\"__yfdCardVersion\":\"1\",\"cardCode\":\"GLASSES_DATA_GPASS_UI_CARD\",\"__url\":\"https://assets.example/yfd_shottr/afts/img/2zR_Q4uxRkoAAAAAQSAAAAgAevYZAQFr/original\",\"__yfdConfig\":\"[{\\\"name\\\":\\\"cardData\\\",\\\"chineseName\\\":\\\"cardData\\\",\\\"shouldProcessByLLM\\\":false,\\\"fieldType\\\":\\\"string\\\"},{\\\"name\\\":\\\"cardCode\\\",\\\"chineseName\\\":\\\"cardCode\\\",\\\"shouldProcessByLLM\\\":false,\\\"fieldType\\\":\\\"string\\\"}]\",\"__yfdCardId\":\"34100049\",\"__yfdCardVersionId\":\"31900007\"},\"metadata\":{},\"kind\":\"data\"}]},\"contextId\":\"cebde3c9-2be4-40dc-a454-e3969f9edba0\",\"append\":false,\"lastChunk\":false,\"kind\":\"artifact-update\"}";
  /**
   * Sample mid-stream text payload: lastChunk is false, so its item gets hasNext true.
   */
  public static String mockData2 = "{\"kind\":\"artifact-update\",\"taskId\":\"20251202000024717\",\"artifact\":{\"artifactId\":\"4bed13be-61c0-4949-8279-f55c609c329f\",\"parts\":[{\"text\":\"今年五福的玩法主要是通过“扫福”收集福卡，扫到福卡后可以分享给支付宝好友，一起参与活动。说扫福即可开始哦～\",\"kind\":\"text\"}]},\"contextId\":\"94bf38e5-59ff-4333-94d8-b221509468f3\",\"append\":true,\"lastChunk\":false,\"kind\":\"artifact-update\"}";
  /**
   * Sample closing payload: lastChunk is true and the text is empty but not null, so one item is
   * still built, with hasNext false.
   */
  public static String mockData3 = "{\"kind\":\"artifact-update\",\"taskId\":\"20251202000024719\",\"artifact\":{\"artifactId\":\"4bed13be-61c0-4949-8279-f55c609c329f\",\"parts\":[{\"text\":\"\",\"kind\":\"text\"}]},\"contextId\":\"20dc5c0f-0ab4-4d62-9ef3-fc4be8ea0140\",\"append\":false,\"lastChunk\":true,\"kind\":\"artifact-update\"}";

  private static final String TAG = "DataParser";

  public static List<IntentionData> AHA2Intention(IntentionData input) {
    // Null input or null content returns null, but any failure after this point returns an empty
    // list, so callers must handle both results.
    if (input == null || input.content == null) {
      return null;
    }
    Logger.debug(
        TAG, "AHA2Intention, " + "type = " + input.type + ", " + "content = " + input.content);
    List<IntentionData> result = new ArrayList<>();
    try {
      JSONObject json = JSON.parseObject(input.content);
      if (json == null) {
        return result;
      }
      // A missing lastChunk counts as false, so text items then report that more chunks follow.
      boolean lastChunk = false;
      if (json.containsKey("lastChunk")) {
        lastChunk = json.getBoolean("lastChunk");
      }
      JSONObject artifact = null;
      if (json.containsKey("artifact")) {
        artifact = json.getJSONObject("artifact");
      }
      JSONArray parts = null;
      String msgId;
      // Without an artifact, the top-level taskId becomes msgId and the parts are read from the
      // top level.
      if (artifact != null) {
        msgId = artifact.getString("artifactId");
        parts = artifact.getJSONArray("parts");
      } else {
        msgId = json.getString("taskId");
        parts = json.getJSONArray("parts");
      }
      if (parts != null) {
        result.addAll(processParts(parts, msgId, lastChunk, input));
      }
    } catch (Throwable t) {
      Log.e(TAG, "parse error ", t);
    }

    return result;
  }

  private static List<IntentionData> parseDataType(AHAMsg.DataBean data, Map<String, String> extInfo) {
    if (data == null) return null;
    try {
      String cardData = data.getCardData();
      // cardData arrives as a string, so it needs its own parse; a null cardData or a missing
      // command array throws, and the catch below turns that into null.
      JSONObject cardJson = JSON.parseObject(cardData);
      JSONArray arr = cardJson.getJSONArray("command");
      List<IntentionData> cmdList = arr.toJavaList(IntentionData.class);
      for (IntentionData cmd : cmdList) {
        // Commands share the input's extInfo map reference; their msgId, agentId and hasNext come
        // only from the command JSON, not from the envelope.
        cmd.extInfo = extInfo;
      }
      return cmdList;
    } catch (Throwable t) {
      Log.e(TAG, "parseDataType error ", t);
      return null;
    }
  }

  private static IntentionData parseTextType(String text, String msgId, boolean lastChunk) {
    if (text == null) return null;
    IntentionData cmd = new IntentionData();
    cmd.type = IntentionData.Type.TEXT.getName();
    cmd.msgId = msgId;
    cmd.content = text;
    cmd.hasNext = !lastChunk;
    return cmd;
  }

  private static List<IntentionData> processParts(
      JSONArray parts, String msgId, boolean lastChunk, IntentionData input) {
    List<IntentionData> list = new ArrayList<>();
    for (AHAMsg ahaMsg : parts.toJavaList(AHAMsg.class)) {
      String kind = ahaMsg.getKind();
      // Parts of other kinds or with a null payload are dropped; output keeps the parts order, and
      // one data part can expand into several items.
      if ("data".equals(kind) && ahaMsg.getData() != null) {
        List<IntentionData> cmdList = parseDataType(ahaMsg.getData(), input.extInfo);
        if (cmdList != null && cmdList.size() > 0) {
          list.addAll(cmdList);
        }
      } else if ("text".equals(kind) && ahaMsg.getText() != null) {
        IntentionData cmd = parseTextType(ahaMsg.getText(), msgId, lastChunk);
        if (cmd != null) {
          cmd.agentId = input.agentId;
          cmd.extInfo = input.extInfo;
          list.add(cmd);
        }
      }
    }
    return list;
  }

}
