/*
 * Console demo that round-trips a fixed JSON response through FastJsonSerializer and prints each
 * result. demonstrateSerialization deserializes the sample string into an ApiResponse, then
 * serializes that same object in compact and pretty-printed form. It checks the original string
 * with isValidApiResponseJson, then builds a second response in code and prints it. main only
 * calls demonstrateSerialization.
 */
package com.pelrilia.glasses.smart.data;

import com.pelrilia.glasses.smart.utils.FastJsonSerializer;

import java.util.Collections;

/**
 * FastJSON使用示例
 * 展示如何使用FastJSON进行JSON序列化和反序列化
 */
public class FastJsonDemo {

    /**
     * 创建示例API响应对象
     *
     * @return 构建的API响应对象
     */
    private static ApiResponse createSampleResponse() {
        // The response is filled field by field with fixed values and holds exactly one command.
        ApiResponse response = new ApiResponse();
        response.setResultCode("200");
        response.setResultMsg("操作成功");
        response.setTaskId("1234567890123456");
        response.setTaskStatus("completed");
        response.setTargetAgentId("YOUR_AGENT_ID");

        ApiResponse.Command command = new ApiResponse.Command();
        command.setCommandType("GLASSES_PAY");
        // executeIndex is an int, so it is set as the number 1, matching the unquoted number in
        // the sample JSON.
        command.setExecuteIndex(1);

        ApiResponse.BizData bizData = new ApiResponse.BizData();
        bizData.setCarNumber("京A12345");
        bizData.setMerchantName("示例商户");
        bizData.setOutOrderNo("ORDER20251022000001");
        bizData.setParkingLotName("示例停车场");
        bizData.setTradeNo("2025102222001402390537601162");
        // The amount is kept as a string, as in the sample JSON, rather than as a number.
        bizData.setWaitPayAmount("5.00");

        command.setBizData(bizData);
        // singletonList is immutable, so adding to getCommand() on this object later would throw
        // UnsupportedOperationException.
        response.setCommand(Collections.singletonList(command));

        return response;
    }

    /**
     * 演示序列化和反序列化功能
     */
    public static void demonstrateSerialization() {
        System.out.println("=== FastJSON序列化演示 ===");

        // 示例JSON字符串（格式化后的版本）
        String sampleJson = "{\n" +
                "  \"resultCode\": \"200\",\n" +
                "  \"resultMsg\": \"成功\",\n" +
                "  \"taskId\": \"1357912345729423\",\n" +
                "  \"taskStatus\": \"working\",\n" +
                "  \"targetAgentId\": \"YOUR_AGENT_ID\",\n" +
                "  \"command\": [{\n" +
                "    \"bizData\": {\n" +
                "      \"carNumber\": \"湘A00000\",\n" +
                "      \"merchantName\": \"测试商户\",\n" +
                "      \"outOrderNo\": \"MOCK2025102219360789\",\n" +
                "      \"parkingLotName\": \"示例智慧停车场\",\n" +
                "      \"tradeNo\": \"2025102222001402390537601161\",\n" +
                "      \"waitPayAmount\": \"0.01\"\n" +
                "    },\n" +
                "    \"commandType\": \"GLASSES_PAY\",\n" +
                "    \"executeIndex\": 1\n" +
                "  }]\n" +
                "}";

        // 反序列化
        ApiResponse deserializedResponse = FastJsonSerializer.deserialize(sampleJson);
        System.out.println("反序列化结果:");
        System.out.println(deserializedResponse);

        // 序列化
        String serializedJson = FastJsonSerializer.serialize(deserializedResponse);
        System.out.println("\n序列化结果:");
        System.out.println(serializedJson);

        // 格式化序列化
        String prettyJson = FastJsonSerializer.serializePretty(deserializedResponse);
        System.out.println("\n格式化JSON:");
        System.out.println(prettyJson);

        // 验证JSON格式
        boolean isValid = FastJsonSerializer.isValidApiResponseJson(sampleJson);
        System.out.println("\nJSON格式验证: " + isValid);

        // 创建新对象并序列化
        ApiResponse newResponse = createSampleResponse();
        String newJson = FastJsonSerializer.serializePretty(newResponse);
        System.out.println("\n新创建的响应对象:");
        System.out.println(newJson);
    }

    /**
     * 主函数，用于演示
     */
    public static void main(String[] args) {
        demonstrateSerialization();
    }
}
