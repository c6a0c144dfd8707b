/*
 * Checks and completes a code-recognition request, then sends it to the server or answers it
 * locally. newCall validates the request, maps maType to paiType/codeType, fills device and host
 * fields, signs the request and wraps it in a CodeConsultCall. CodeConsultCall.execute must run
 * off the main thread: QR text that matches a rule in the shared static localConsultCache is
 * answered at once while the server is still asked in the background, and any other text is posted
 * synchronously. Successful server replies save new rules and an expiry into SDKSettingsConfig and
 * then reload the cache, so the save must happen before the reload.
 */
package com.alipay.scansdk.consult;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.alipay.scansdk.comm.AlipayScanSdkLogger;
import com.alipay.scansdk.comm.AlipayScanTaskExecutor;
import com.alipay.scansdk.comm.AuthManager;
import com.alipay.scansdk.comm.CommonUtils;
import com.alipay.scansdk.comm.DeviceInfo;
import com.alipay.scansdk.comm.HostApplication;
import com.alipay.scansdk.comm.SDKSettingsConfig;
import com.alipay.scansdk.consult.net.HttpUtils;

public class CodeConsultService {



    private static final String TAG = CodeConsultService.class.getSimpleName();





    /**
     * 将识码类型转换为请求参数 paiType / codeType，未知类型按二维码处理
     */
    private static void mappingToRequestKV(CodeConsultRequest request) {
        // A null request is left alone and nothing is thrown; newCall has already rejected null
        // before this is called.
        if (request == null) {
            return;
        }
        String paiType = null;
        String codeType = null;

        // Product, medicine, express and generic barcode types all collapse to the same paiType
        // and leave codeType null, so the server cannot tell them apart from these two fields.
        if ("PRODUCT".equalsIgnoreCase(request.maType) || "MEDICINE".equalsIgnoreCase(request.maType)
                || "EXPRESS".equalsIgnoreCase(request.maType) || "BARCODE".equalsIgnoreCase(request.maType)) {
            paiType = "barCode";
        } else if ("QR".equalsIgnoreCase(request.maType)) {
            paiType = "qrCode";
        } else if ("DM".equalsIgnoreCase(request.maType)) {
            codeType = "dm";
            paiType = "lottery";
        } else if ("PDF417".equalsIgnoreCase(request.maType)) {
            codeType = "pdf417";
            paiType = "lottery";
        } else if ("NARROW".equalsIgnoreCase(request.maType)) {
            codeType = "narrow";
            paiType = "narrow";
        } else if ("HMCODE".equalsIgnoreCase(request.maType)) {
            paiType = "hmCode";
            // codeType is copied from typeName, so a null typeName leaves codeType null for this
            // type.
            codeType = request.typeName;
        } else {
            // Any other maType, including ones not listed here, is sent as a QR code with a null
            // codeType; for example "Aztec" gives paiType "qrCode" and codeType null.
            paiType = "qrCode";
        }
        // Both fields are always overwritten, so values set by the caller before newCall are
        // replaced.
        request.paiType = paiType;
        request.codeType = codeType;
    }


    /**
     * 创建识码调用请求对象，用户组装RPC参数
     *
     * @param request 识码入参对象
     * @return 识码调用对象
     * @throws Exception 检查入参异常信息
     */
    public static CodeConsultCall newCall(CodeConsultRequest request) throws Exception {

        // The checks run in order (null request, empty maText, empty maType, auth), and the first
        // failure throws before the request is changed.
        if (request == null) {
            throw new Exception("request is null");
        }

        if (TextUtils.isEmpty(request.maText)) {
            throw new Exception("request maText is null");
        }

        if (TextUtils.isEmpty(request.maType)) {
            throw new Exception("request maType is null");
        }

        // 校验签名
        if (!AuthManager.checkSign(HostApplication.getInstance().getApplicationContext())) {
            // The auth check runs before any field is filled, so a failed check leaves the
            // caller's request untouched.
            throw new Exception("scanSdk auth failed");
        }

        // 转化请求参数
        mappingToRequestKV(request);

        // 基础信息填充
        request.clientId = DeviceInfo.getInstance().getClientId();
        request.utdid = DeviceInfo.getInstance().getUTDID();
        request.oaid = DeviceInfo.getInstance().getOAID();
        request.hostAppPkgName = HostApplication.getInstance().getPackageName();
        request.productId = SDKSettingsConfig.SDK_PRODUCT_ID;
        request.productChannel = SDKSettingsConfig.SDK_PRODUCT_ID;
        request.productVersion = "1.0.0";
        // Joined with "|", for example brand "Acme", model "X1" and release "13" give
        // "Acme|X1|13".
        request.sceneChannelId = Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
        request.scene = "alipay_scan_sdk";
        // The signature is generated after every other field is set, so whatever fields it reads
        // already hold their final values.
        request.sign = CommonUtils.generateSign(request);
        return new CodeConsultCall(request);
    }


    /**
     * Holds one prepared request; execute may be called more than once and each call performs a
     * new lookup or post.
     */
    public static class CodeConsultCall {

        /**
         * 识别请求参数对象
         */
        private CodeConsultRequest request;


        public CodeConsultCall(CodeConsultRequest request) {
            this.request = request;
        }


        /**
         * 异步执行服务端请求，以预创建后台缓存到数据进行规则更新，这里不关注服务端结果
         **/
        private void asyncFetchResponseFromHttpServer(final CodeConsultRequest request) {
            // Runs on the SDK executor and returns nothing, so the caller's result comes from the
            // local cache and this reply only refreshes the stored rules.
            AlipayScanTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String bodyFormDataStr = CommonUtils.generateRequestBodyData(request);
                    AlipayScanSdkLogger.d(TAG,"Http asyncFetchResponseFromHttpServer Cache request: " + bodyFormDataStr);
                    // HttpUtils.post returns the HTTP status in first and the body in second.
                    final Pair<Integer, String> postResultPair = HttpUtils.post(bodyFormDataStr, request.serverUrl);
                    final int resultCode = postResultPair.first;
                    final String responseStr = postResultPair.second;
                    AlipayScanSdkLogger.d(TAG,"Http asyncFetchResponseFromHttpServer Cache response: " + postResultPair.toString());
                    // Rules are saved only for status 200 with a parsed successful reply; any
                    // other outcome keeps the previously stored rules.
                    if (resultCode == 200) {
                        CodeConsultResponse tmpResponse = CommonUtils.analysisHttpResponse(responseStr);
                        if (tmpResponse != null && tmpResponse.success) {
                            long cacheExpireTime = tmpResponse.cacheExpireTime;
                            String cache = tmpResponse.cache;
                            // cache 缓存
                            SDKSettingsConfig.save("caches_regex", cache);
                            SDKSettingsConfig.save("caches_expire_time", String.valueOf(cacheExpireTime));
                            // 刷新正则
                            localConsultCache.refreshExtraCachesRegex();
                        }
                    }
                }
            });
        }

        /**
         * 执行服务端请求
         *
         * @param request 请求参数
         * @return 识别结果
         */
        private CodeConsultResult syncFetchResponseFromHttpServer(CodeConsultRequest request) {

            String bodyFormDataStr = CommonUtils.generateRequestBodyData(request);
            AlipayScanSdkLogger.d(TAG,"Http request :" + bodyFormDataStr);
            Pair<Integer, String> postResultPair = HttpUtils.post(bodyFormDataStr, request.serverUrl);
            int resultCode = postResultPair.first;
            String responseStr = postResultPair.second;
            AlipayScanSdkLogger.d(TAG,"Http response :" + postResultPair.toString());
            // An empty body is treated like a non-200 status and falls through to the RPC_ERROR
            // result, which carries the HTTP status as its code.
            if (resultCode == 200 && !TextUtils.isEmpty(responseStr)) {
                CodeConsultResponse tmpResponse = CommonUtils.analysisHttpResponse(responseStr);
                if (tmpResponse != null) {
                    // Saving and reloading the rules happens on the executor so the parsed result
                    // can be returned without waiting for it.
                    AlipayScanTaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            long cacheExpireTime = tmpResponse.cacheExpireTime;
                            String cache = tmpResponse.cache;
                            // The result below is returned even when success is false, but rules
                            // are saved only when it is true.
                            if (tmpResponse.success) {
                                // cache 缓存
                                SDKSettingsConfig.save("caches_regex", cache);
                                SDKSettingsConfig.save("caches_expire_time", String.valueOf(cacheExpireTime));
                                // 刷新正则
                                localConsultCache.refreshExtraCachesRegex();
                            }
                        }
                    });
                    // 返回结果
                    return CodeConsultResponse.createCodeConsultResult(tmpResponse);
                }
            }
            // 默认
            return new CodeConsultResult(null,
                        CodeConsultResult.ConsultStatus.ALIPAY_RPC_ERROR, resultCode);

        }


        /**
         * Returns a local ALIPAY_SUPPORT result with code 100 on a cache hit; otherwise returns
         * whatever the synchronous server call gives.
         */
        public CodeConsultResult execute() {
            // The network post blocks, so calling this on the main looper is refused with an
            // exception.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Please run in the sub thread");
            }
            // The local cache is tried only when the caller has not disabled it, the mapped type
            // is qrCode (which includes unknown maTypes) and the text matches a built-in rule or
            // an unexpired server rule.
            if (!request.disableCache && "qrCode".equalsIgnoreCase(request.paiType) && localConsultCache.isClientMatch(request.maText)) {
                CodeConsultResponse buildCacheResult = localConsultCache.buildClientResult(request);
                if (buildCacheResult != null) {
                    // isCache is set before the background post, so the request sent from that
                    // post is already marked.
                    request.isCache = true;
                    asyncFetchResponseFromHttpServer(request);
                    // The scheme and code come from buildClientResult, whose code is always 100.
                    return new CodeConsultResult(buildCacheResult.alipayRouteScheme, CodeConsultResult.ConsultStatus.ALIPAY_SUPPORT, buildCacheResult.resultCode);
                }
            }
            AlipayScanSdkLogger.d(TAG,"syncFetchResponseFromHttpServer begin");
            CodeConsultResult consultResult = syncFetchResponseFromHttpServer(request);
            AlipayScanSdkLogger.d(TAG,"syncFetchResponseFromHttpServer end, result=" + (consultResult == null ? "" : consultResult.toString()));
            return consultResult;
        }
    }





    /**
     * Static and shared by every call, so rules loaded by one request are seen by all later ones
     * in the process.
     */
    private static ConsultCache localConsultCache = new ConsultCache();
    /**
     * Reloads the rules from the settings last saved by a server reply, for example at startup
     * before any request is made.
     */
    public static void refreshLocalCachesRule() {
        localConsultCache.refreshExtraCachesRegex();
    }

}
