/*
 * Carries the outcome of a consult back to the caller: a status, the route scheme when one exists,
 * and a numeric code. That code is the HTTP status for ALIPAY_RPC_ERROR, 100 for a locally built
 * result, or whatever the server reply conversion sets.
 */
package com.alipay.scansdk.consult;

public class CodeConsultResult {

    /**
     * 识别状态对象，请参考值定义
     */
    public ConsultStatus consultStatus;

    /**
     * 返回支付宝的完整scheme
     */
    public String alipayScheme;

    /**
     * 结果码（http code 或识别结果码）
     */
    public int consultCode;

    /**
     * 识别状态值定义
     */
    public enum ConsultStatus {
        /**
         * 不支持识别码
         */
        ALIPAY_NOT_SUPPORT("NOT_SUPPORT"),

        /**
         * 上行rpc失败
         */
        ALIPAY_RPC_FAILED("RPC_FAILED"),

        /**
         * 服务端返回失败
         */
        ALIPAY_RPC_ERROR("RPC_ERROR"),

        /**
         * 上行签名错误
         */
        ALIPAY_SIGN_ERROR("SIGN_ERROR"),

        /**
         * 其它错误
         */
        ALIPAY_OTHERS_ERROR("OTHERS_ERROR"),

        /**
         * 支持识别码
         */
        ALIPAY_SUPPORT("ALIPAY_SUPPORT");

        /**
         * Each constant stores a short string form that toString prints instead of the enum name.
         */
        ConsultStatus(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        private String mValue;
    }


    /**
     * The scheme comes first here, which is not the order the fields are declared in.
     */
    public CodeConsultResult(String urlScheme, ConsultStatus status, int consultCode) {
        this.consultStatus = status;
        this.alipayScheme = urlScheme;
        this.consultCode = consultCode;
    }

    /**
     * Prints the status string value, not the enum constant name.
     */
    @Override
    public String toString() {
        return "CodeConsultResult{" +
                "consultStatus=" + consultStatus.getValue() +
                ", alipayScheme='" + alipayScheme + '\'' +
                ", consultCode=" + consultCode +
                '}';
    }

}
