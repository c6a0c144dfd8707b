/*
 * Plain data holder for a response with a result code and message, a task id and status, a target
 * agent id and a list of commands. Each command carries a type, an execution index and business
 * data with order and amount fields. The nested BizData and Command classes are static and also
 * Serializable. Getter and setter names match the JSON keys, which lets FastJSON map them.
 * toString output nests the same way, printing commands through Command.toString and business data
 * through BizData.toString.
 */
package com.pelrilia.glasses.smart.data;

import java.io.Serializable;
import java.util.List;

/**
 * API响应数据封装类
 * 对应格式化后的JSON响应数据
 */
public class ApiResponse implements Serializable {

    /**
     * Stored and returned as the same list reference, so a caller holding the list sees later
     * changes to it and its own changes show here.
     */
    private List<Command> command;
    private String resultCode;
    private String resultMsg;
    private String targetAgentId;
    private String taskId;
    private String taskStatus;

    /**
     * 业务数据内部类
     */
    public static class BizData implements Serializable {
        private String carNumber;
        private String merchantName;
        private String outOrderNo;
        private String parkingLotName;
        private String tradeNo;
        /**
         * The amount is text, such as "0.01" in the demo sample, so comparisons and arithmetic
         * need an explicit conversion first.
         */
        private String waitPayAmount;

        // Getters
        public String getCarNumber() { return carNumber; }
        public String getMerchantName() { return merchantName; }
        public String getOutOrderNo() { return outOrderNo; }
        public String getParkingLotName() { return parkingLotName; }
        public String getTradeNo() { return tradeNo; }
        public String getWaitPayAmount() { return waitPayAmount; }

        // Setters
        public void setCarNumber(String carNumber) { this.carNumber = carNumber; }
        public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
        public void setOutOrderNo(String outOrderNo) { this.outOrderNo = outOrderNo; }
        public void setParkingLotName(String parkingLotName) { this.parkingLotName = parkingLotName; }
        public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
        public void setWaitPayAmount(String waitPayAmount) { this.waitPayAmount = waitPayAmount; }

        /**
         * Values print inside single quotes, so a null field appears as 'null' and cannot be told
         * apart from the literal text null.
         */
        @Override
        public String toString() {
            return "BizData{" +
                    "carNumber='" + carNumber + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", outOrderNo='" + outOrderNo + '\'' +
                    ", parkingLotName='" + parkingLotName + '\'' +
                    ", tradeNo='" + tradeNo + '\'' +
                    ", waitPayAmount='" + waitPayAmount + '\'' +
                    '}';
        }
    }

    /**
     * 命令数据内部类
     */
    public static class Command implements Serializable {
        private BizData bizData;
        private String commandType;
        /**
         * A primitive int, so a response without executeIndex leaves it at 0 rather than null.
         */
        private int executeIndex;

        // Getters
        public BizData getBizData() { return bizData; }
        public String getCommandType() { return commandType; }
        public int getExecuteIndex() { return executeIndex; }

        // Setters
        public void setBizData(BizData bizData) { this.bizData = bizData; }
        public void setCommandType(String commandType) { this.commandType = commandType; }
        public void setExecuteIndex(int executeIndex) { this.executeIndex = executeIndex; }

        @Override
        public String toString() {
            return "Command{" +
                    "bizData=" + bizData +
                    ", commandType='" + commandType + '\'' +
                    ", executeIndex=" + executeIndex +
                    '}';
        }
    }

    // Getters
    public List<Command> getCommand() { return command; }
    public String getResultCode() { return resultCode; }
    public String getResultMsg() { return resultMsg; }
    public String getTargetAgentId() { return targetAgentId; }
    public String getTaskId() { return taskId; }
    public String getTaskStatus() { return taskStatus; }

    // Setters
    public void setCommand(List<Command> command) { this.command = command; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }
    public void setTargetAgentId(String targetAgentId) { this.targetAgentId = targetAgentId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public void setTaskStatus(String taskStatus) { this.taskStatus = taskStatus; }

    @Override
    public String toString() {
        // The fields print in a different order from their declarations; command prints last
        // through the list's own toString, for example [Command{...}].
        return "ApiResponse{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", taskId='" + taskId + '\'' +
                ", taskStatus='" + taskStatus + '\'' +
                ", targetAgentId='" + targetAgentId + '\'' +
                ", command=" + command +
                '}';
    }
}
