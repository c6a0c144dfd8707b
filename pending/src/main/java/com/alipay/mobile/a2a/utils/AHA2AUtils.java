/*
 * Static helpers for the A2A transport. One builds a JSON-RPC user message from parts, another
 * wraps a serialized A2A request as a protobuf content item in a hub request, and
 * convertRsp2A2AInfo decodes JSON or protobuf response contents back into agent id and body pairs.
 * Two more read the operation type and agent id from fixed positions in a URI path. getFileData
 * runs base64 file bytes through a lazily created media service, held in a static field that
 * closeMediaService also uses.
 */
package com.alipay.mobile.a2a.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.a2a.core.XUIA2AInfo;
import com.alipay.mobile.a2a.jsonrpc.JSONRPCRequest;
import com.alipay.mobile.a2a.model.AHA2AFilePart;
import com.alipay.mobile.a2a.model.AHA2APart;
import com.alipay.mobile.a2a.model.FileWithBytes;
import com.alipay.mobile.a2a.model.Message;
import com.alipay.mobile.a2a.model.MessageSendParams;
import com.alipay.mobile.common.transport.ext.ProtobufCodecFactory;
import com.alipay.mobile.lui.api.LUIRequestInfo;
import com.alipay.mobile.lui.api.LUIResponseInfo;
import com.alipay.mobile.lui.pb.EntryStringString;
import com.alipay.mobile.lui.pb.MapStringString;
import com.alipay.mobile.lui.pb.XUIA2AInfoPB;
import com.alipay.mobile.lui.pb.XUIMessageContentPB;
import com.alipay.multimedia.anole.api.AnoleContext;
import com.alipay.multimedia.anole.api.data.AnoleDataType;
import com.alipay.multimedia.anole.api.service.iAnoleMediaService;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okio.ByteString;

public class AHA2AUtils {
    private static final String TAG = "Utils";
    /**
     * Created on the first getFileData call with that call's contextId, then reused by every later
     * call whatever contextId it passes.
     */
    private static iAnoleMediaService mediaService = null;

    /**
     * 构建A2A请求的JSON RPC对象
     *
     * @param contextId
     * @param aha2APartList
     * @param meta
     * @return
     */
    public static JSONRPCRequest buildA2ARequestData(String contextId, List<AHA2APart> aha2APartList, Map<String, Object> meta) {

        // 生成消息 id
        String requestId = UUID.randomUUID().toString();
        AHA2ALogUtil.info(TAG, "messageId: " + requestId);

        // The message id is a fresh random UUID on every call and the context id is used as the
        // task id, while the JSON-RPC id set below is always 1.
        Message userMessage = Message.builder().
                role(Message.Role.USER.asString()).
                taskId(contextId).
                messageId(requestId).
                parts(contextId, aha2APartList).
                metadata(meta).
                build();

        // 构建消息请求参数
        MessageSendParams params = MessageSendParams.builder().metadata(meta).message(userMessage).build();

        // JSON-RPC 请求封装
        JSONRPCRequest request = JSONRPCRequest.builder().id(1).params(params).build();

        return request;
    }

    /**
     * 构建请求对象
     *
     * @param a2aRequest
     * @param agentId
     * @param headers
     * @param extParams
     * @param hasNext
     * @return
     */
    public static LUIRequestInfo buildRequest(String a2aRequest, String agentId, Map<String, String> headers, Map<String, String> extParams, boolean hasNext) throws AHA2AException {
        try {
            // Any failure, including protobuf serialization, is wrapped in an AHA2AException that
            // keeps the cause.
            LUIRequestInfo requestInfo = new LUIRequestInfo();
            requestInfo.protocolVersion = "2.0";  // 必填-协议版本

            XUIA2AInfoPB xuiA2AInfoPB = new XUIA2AInfoPB();
            xuiA2AInfoPB.agentId = agentId;
            xuiA2AInfoPB.body = a2aRequest;
            // A null map becomes an empty MapStringString rather than a null field.
            xuiA2AInfoPB.headers = AHA2AUtils.convertToMapStringString(headers);
            xuiA2AInfoPB.extParams = AHA2AUtils.convertToMapStringString(extParams);

            XUIMessageContentPB content = new XUIMessageContentPB();
            // The A2A info travels as one protobuf-encoded content item typed XUIA2AInfo;
            // convertRsp2A2AInfo decodes the same "pb" encoding on the way back.
            content.contentEncoding = "pb";
            content.contentType = "XUIA2AInfo";
            content.content = ByteString.of(ProtobufCodecFactory.getDefaultProtobufCodec().serialize(xuiA2AInfoPB));

            List<XUIMessageContentPB> contentPBList = new ArrayList<>();
            contentPBList.add(content);

            requestInfo.contents = contentPBList;  // 必填-数据内容
            requestInfo.hasNext = hasNext;
            // A new random chat id is generated on every call, so no two requests share one, even
            // for the same agent.
            requestInfo.chatId = UUID.randomUUID().toString();

            return requestInfo;
        } catch (Exception ex) {
            throw new AHA2AException(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_BUILD_A2AREQUEST_FAILED, ex);
        }
    }

    /**
     * 关闭媒体服务
     */
    public static void closeMediaService() {
        // Does nothing if getFileData has never created the service.
        if (mediaService != null) {
            mediaService.close(null);
        }
    }

    /**
     * 转换响应数据
     * @param responseInfo
     * @return
     * @throws AHA2AException
     */
    public static List<XUIA2AInfo> convertRsp2A2AInfo(LUIResponseInfo responseInfo) throws AHA2AException {

        try {
            List<XUIMessageContentPB> xuMessageContentpbList = responseInfo.contents;
            List<XUIA2AInfo> xuia2AInfoList = new ArrayList<>();
            // A null contents list throws here and is reported as the parse-failed AHA2AException.
            for (XUIMessageContentPB item : xuMessageContentpbList) {
                byte[] dataBytes = item.content.toByteArray();
                XUIA2AInfoPB xuiA2AInfoPB = new XUIA2AInfoPB();
                // Only the "json" and "pb" encodings are decoded. Any other encoding leaves the
                // freshly constructed XUIA2AInfoPB unfilled, and the item is still added with
                // whatever agentId and body that object holds.
                if ("json".equals(item.contentEncoding)) {
                    String dataString = new String(dataBytes, StandardCharsets.UTF_8);
                    xuiA2AInfoPB = JSON.parseObject(dataString, XUIA2AInfoPB.class);
                } else if ("pb".equals(item.contentEncoding)) {
                    xuiA2AInfoPB = (XUIA2AInfoPB) ProtobufCodecFactory.getDefaultProtobufCodec().deserialize(XUIA2AInfoPB.class, dataBytes);
                }

                // Only agentId and body are carried into the result.
                XUIA2AInfo xuia2AInfo = new XUIA2AInfo();
                xuia2AInfo.agentId = xuiA2AInfoPB.agentId;
                xuia2AInfo.body = xuiA2AInfoPB.body;
                xuia2AInfoList.add(xuia2AInfo);
            }
            return xuia2AInfoList;
        } catch (Exception ex) {
            throw new AHA2AException(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_PARSE_XUIA2AINFO_FAILED, ex);
        }
    }

    /**
     * 转换map类型
     *
     * @param originalMap
     * @return
     */
    private static MapStringString convertToMapStringString(Map<String, String> originalMap) {
        // Entries follow the input map's iteration order. A null map returns an object whose
        // entries were never set.
        MapStringString pbObject = new MapStringString();

        if (originalMap != null) {
            List<EntryStringString> entries = new ArrayList<>();
            for (Map.Entry<String, String> entry : originalMap.entrySet()) {
                EntryStringString pbEntry = new EntryStringString();
                pbEntry.key = entry.getKey();
                pbEntry.value = entry.getValue();
                entries.add(pbEntry);
            }
            pbObject.entries = entries;
        }
        return pbObject;
    }

    /**
     * 从URI中提取agent id
     *
     * @param uriString
     * @return
     */
    public static String extractAgentId(String uriString) {
        String agentId = "";
        try {
            // Parse errors, null input and opaque URIs (whose getPath is null) are caught and
            // logged, so each yields "". A path starts with "/", so split gives an empty first
            // segment: "/op/agent/x" becomes ["", "op", "agent", "x"], and index 2 is "agent". A
            // path with fewer segments also yields "".
            URI uri = new URI(uriString);
            String path = uri.getPath();
            String[] segments = path.split("/");
            if (segments.length > 2) {
                agentId = segments[2];
            }
        } catch (Exception ex) {
            AHA2ALogUtil.error(TAG, "无效的URI格式: " + ex.getMessage());
        }
        return agentId;
    }

    /**
     * 从URI中提取操作类型
     *
     * @param uriString
     * @return
     */
    public static String extractOperationType(String uriString) {
        String operation = "";
        try {
            // Same split as extractAgentId, but takes index 1: "/op/agent/x" gives "op", while "/"
            // splits to an empty array and yields "".
            URI uri = new URI(uriString);
            String path = uri.getPath();
            String[] segments = path.split("/");
            if (segments.length > 1) {
                operation = segments[1];
            }
        } catch (Exception ex) {
            AHA2ALogUtil.error(TAG, "无效的URI格式: " + ex.getMessage());
        }
        return operation;
    }

    /**
     * 获取文件的二进制数据
     * @param contextId
     * @param part
     * @return
     */
    public static byte[] getFileData(String contextId, AHA2AFilePart part) {
        if (mediaService == null) {
            mediaService = AnoleContext.createMediaService(contextId);
        }

        AnoleDataType paramDateType = AnoleDataType.convertType(part.getDataType().getValue());
        Map<String, String> params = new HashMap<>();
        Map<String, Object> metaMap = part.getMetadata();
        // ADataType is added before metadata is copied, so a String metadata entry with that key
        // replaces it. Metadata values that are not Strings are skipped.
        params.put("ADataType", String.valueOf(paramDateType.getValue()));
        if (metaMap != null && !metaMap.isEmpty()) {
            for (Map.Entry<String, Object> entry : metaMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue(); // 获取键对应的值
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }

        // 解析出来的file二进制数据
        byte[] fileData = null;
        // Returns null unless the service exists and the file carries inline bytes, so URI-based
        // files get no data. The base64 text is decoded with NO_WRAP before processing, and start
        // is called on every such call.
        if (mediaService != null && part.getFile() instanceof FileWithBytes) {
            mediaService.start(null);
            FileWithBytes fileWithBytes = (FileWithBytes)part.getFile();
            fileData = mediaService.processMediaData(Base64.decode(fileWithBytes.getBytes(), Base64.NO_WRAP), paramDateType, params);
        }
        return fileData;
    }
}
