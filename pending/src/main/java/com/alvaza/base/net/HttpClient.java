/*
 * Sends HTTP requests in two ways. Asynchronous posts go through a lazily created AsyncHttpClient.
 * Blocking calls, the async GET and the URL check use a lazily created OkHttpClient, either
 * directly or through ExtRequstHttp.doMake, while uploads use a client built for each call. Most
 * requests carry a header list that buildParams assembles in a fixed order: the global params set
 * by init, then a freshly timestamped Appkey and signature set, then the business headers from
 * setHeaderList. init and setHeaderList also push the global and business lists, without the auth
 * entries, into the async client's default headers through updateHeaders. The blocking methods
 * catch their exceptions and report failure through the return value (an empty string, a fixed
 * message or false) instead of throwing.
 */
package com.alvaza.base.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alvaza.base.http.AsyncHttpClient;
import com.alvaza.base.http.AsyncHttpResponseHandler;
import com.alvaza.base.http.ExtRequstHttp;
import com.alvaza.base.http.ExtUriRequest;
import com.alvaza.base.http.NameValuePair;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK网络请求接口(异步+同步)
 */

public class HttpClient {
    protected static final String TAG = HttpClient.class.getName();

    /**
     * Created by getAsyncClient on first use and reused for every async call after that;
     * updateHeaders also goes through getAsyncClient, so calling init or setHeaderList alone is
     * enough to create it.
     */
    protected static AsyncHttpClient mHttpClient = null;
    /**
     * Built once by getSyncClient together with the SSL socket factory and hostname verifier set
     * up there; it stays null if that setup throws.
     */
    protected static OkHttpClient mSyncHttpClient = null;

    /**
     * Read by createAuthHeaders on every request; a null or empty signSecret drops the Nonce and
     * Signature headers but keeps Appkey and Timestamp.
     */
    private static String appKey;
    private static String signSecret;
    /**
     * Any host name listed here fails the hostname check in getSyncClient before the platform
     * verifier is consulted.
     */
    private static String[] blockedHosts = new String[0];
    /**
     * Business headers from setHeaderList, always appended last by buildParams and updateHeaders.
     */
    private static ArrayList<NameValuePair> headerList = new ArrayList<>();
    /**
     * Global params from init, always placed first in the lists built by buildParams and
     * updateHeaders.
     */
    private static ArrayList<NameValuePair> globalParams = new ArrayList<>();

    /**
     * 异步请求
     */
    public static void asyncPost(Context activityContext, String url, AsyncHttpResponseHandler responseHandler,
                                 NameValuePair... nameValues) {
        AsyncHttpClient client = getAsyncClient();
        ArrayList<NameValuePair> headers = buildParams();
        // The header list is rebuilt for this call, so its Timestamp and Signature reflect the
        // moment of sending.
        client.AsyncPost(activityContext, url, responseHandler, headers, nameValues);
    }

    /**
     * 同步get请求
     */
    public static String get(String url, NameValuePair... nameValues) {
        String result = "";
        try {
            String paramString = buildUrl(url, nameValues);
            // Headers come from requestBuilder, so the signed set is generated at call time, and
            // the query string comes from buildUrl with values left unescaped.
            Request request = requestBuilder().B(paramString).build();

            Call httpCall = getSyncClient().newCall(request);
            Response response = httpCall.execute();
            // When response.g() is true the body text is returned, or an empty string if there is
            // no body. Otherwise the response is closed and a fixed error message is returned, so
            // callers have to compare against these strings to detect failure.
            if (response.g()) {
                ResponseBody entity = response.w();
                if (entity != null) {
                    result = entity.string();
                }
                return result;
            } else {
                response.close();
                result = "返回值异常ResponseCode!=200";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends here and yields a second fixed message, including a null client
            // from getSyncClient, which makes newCall throw.
            result = "返回值异常ResponseCode:-200";
        }
        return result;
    }


    /**
     * 异步get请求
     */
    public static void get(String url, final AsyncHttpResponseHandler responseHandler,
                           NameValuePair... nameValues) {
        try {
            String paramString = buildUrl(url, nameValues);
            Request request = requestBuilder().B(paramString).build();
            Call httpCall = getSyncClient().newCall(request);
            if (responseHandler != null) {
                // onStart runs on the calling thread before the call is queued.
                responseHandler.onStart();
            }

            httpCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Closing the response releases its body and connection.
                    response.close();
                }
            });

        } catch (Exception e) {
            // Exceptions while building or queueing the call are only printed, and responseHandler
            // gets no further callback in that case.
            e.printStackTrace();
        }
    }


    /**
     * 异步请求,json
     */
    public static void asyncPostJson(String url, AsyncHttpResponseHandler responseHandler,
                                     NameValuePair... nameValues) {

        // toJsonString turns the pairs into one JSON object, so duplicate keys keep only the last
        // value; no Context is passed to the async client.
        getAsyncClient().AsyncPostJson(null, url, buildParams(), responseHandler, toJsonString(nameValues));
    }

    /**
     * 取消请求,传入当前调用Context
     */
    public static void cancelAsyncPost(Activity activity) {
        // Only requests started through asyncPost(Context, ...) were handed a caller context;
        // every other async overload passes null.
        getAsyncClient().cancelRequests(activity, true);
    }

    /**
     * Replaces the global params rather than extending them, then refreshes the async client's
     * defaults. init(String, String) clears this list again, so when both are used it has to be
     * called first.
     */
    public static void init(NameValuePair... params) {
        // Null or empty input leaves the global list empty.
        globalParams.clear();
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                globalParams.add(params[i]);
            }
        }
        updateHeaders();
    }

    /**
     * Stores the key and secret that createAuthHeaders reads on every request, and wipes any
     * global params set earlier by init(NameValuePair...).
     */
    public static void init(String appKey, String signSecret) {
        HttpClient.appKey = appKey;
        HttpClient.signSecret = signSecret;
        // Auth headers are not kept in the global list; buildParams appends a fresh set on every
        // request.
        setGlobalParams(new ArrayList<NameValuePair>());
    }

    /**
     * Copies the elements into the shared list instead of keeping the caller's list, then
     * refreshes the async client's default headers.
     */
    private static void setGlobalParams(ArrayList<NameValuePair> params) {
        globalParams.clear();
        globalParams.addAll(params);
        updateHeaders();
    }


    /**
     * 主动关闭使用HttpClient
     */
    public static void ShutDown() {
        // Only the global params are cleared. headerList, appKey and signSecret are kept, and the
        // async client's default headers are not refreshed here.
        getAsyncClient().shutdown();
        if (globalParams != null) {
            globalParams.clear();
        }
    }

    /**
     * 异步请求参数
     */
    public static void asyncPost(String url, HttpResHandler responseHandler,
                                 ArrayList<NameValuePair> params) {
        AsyncHttpClient client = getAsyncClient();
        ArrayList<NameValuePair> headers = buildParams();

        client.AsyncPost(null, url, responseHandler, headers, params);
    }

    public static void asyncPost(String url, AsyncHttpResponseHandler responseHandler,
                                 NameValuePair... nameValues) {
        getAsyncClient().AsyncPost(null, url, responseHandler, buildParams(), nameValues);
    }

    public static void asyncPost(String url, AsyncHttpResponseHandler responseHandler,
                                 HashMap<String, String> params) {
        getAsyncClient().AsyncPost(null, url, responseHandler, buildParams(), params);
    }

    /**
     * 异步请求,headers为null时使用默认请求头
     */
    public static void asyncPost(String url, AsyncHttpResponseHandler responseHandler,
                                 ArrayList<NameValuePair> headers, NameValuePair... nameValues) {
        // A non-null headers list replaces the whole default set, so no Appkey, Timestamp or
        // Signature headers are sent unless the caller includes them. Only null falls back to
        // buildParams; an empty list counts as non-null.
        getAsyncClient().AsyncPost(null, url, responseHandler, headers == null ? buildParams() : headers, nameValues);
    }

    /**
     * 同步请求
     */
    public static String post(String url, NameValuePair... nameValues) {
        return post(url, false, nameValues);

    }

    public static String post(String url, boolean encoding, NameValuePair... nameValues) {
        ExtUriRequest extUriRequest = new ExtUriRequest(url, nameValues);
        ArrayList<NameValuePair> headers = buildParams();
        try {
            // doMake receives the fresh headers and a request wrapping url and the pairs, and its
            // result is returned unchanged. Any exception becomes an empty string, so a failure
            // and an empty body look the same to the caller.
            return ExtRequstHttp.doMake(null, getSyncClient(), headers, extUriRequest, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 同步请求,JSON格式
     */
    public static String post(String url, String json) {
        try {
            // The json text is wrapped by ExtUriRequest without being parsed here, so malformed
            // text reaches doMake unchanged.
            return ExtRequstHttp.doMake(null, getSyncClient(), buildParams(),
                    new ExtUriRequest(url, json), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 同步请求,JSON格式
     */
    public static String PostJson(String url, NameValuePair... nameValues) {
        try {
            // Follows the same path as post(String, String), with the body built from the pairs by
            // toJsonString; a null or empty pair list sends {}.
            return ExtRequstHttp.doMake(null, getSyncClient(), buildParams(),
                    new ExtUriRequest(url, toJsonString(nameValues)), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 把参数转为JSON字符串
     */
    private static String toJsonString(NameValuePair... nameValues) {
        // Null or empty input yields "{}". JSONObject.put replaces an existing key, so the pairs
        // (a, 1) then (a, 2) produce a single key a holding the later value.
        JSONObject object = new JSONObject();
        if (null != nameValues && nameValues.length > 0) {
            try {
                for (NameValuePair value : nameValues) {
                    object.put(value.getKey(), value.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return object.toString();
    }


    /**
     * Replaces the business headers with the given elements (null or empty clears them) and
     * refreshes the async client's defaults. Later changes to the caller's list are not seen.
     */
    public static void setHeaderList(List<NameValuePair> headerList) {
        HttpClient.headerList.clear();
        if (headerList != null && headerList.size() > 0) {
            int size = headerList.size();
            for (int i = 0; i < size; i++) {
                HttpClient.headerList.add(headerList.get(i));
            }
        }
        updateHeaders();
    }

    /*
     * 获取异步请求客户端
     */
    private static synchronized AsyncHttpClient getAsyncClient() {
        // The method is synchronized, so concurrent first calls share one instance.
        if (null == mHttpClient) {
            mHttpClient = new AsyncHttpClient();
        }
        return mHttpClient;
    }

    /**
     * Builds the global-then-business list with no auth entries for the async client's defaults;
     * per-request auth headers come from buildParams instead.
     */
    private static void updateHeaders() {
        //客户端全局参数
        ArrayList<NameValuePair> headers = new ArrayList<>();
        for (int i = 0, size = globalParams.size(); i < size; i++) {
            headers.add(globalParams.get(i));
        }
        //业务参数
        for (int i = 0, size = headerList.size(); i < size; i++) {
            headers.add(headerList.get(i));
        }
        getAsyncClient().setHeader(headers);
    }


    /**
     * Returns a builder preloaded with a new buildParams list, so each request built from it gets
     * its own Timestamp and Signature; each pair is handed to builder.a in list order.
     */
    private static Request.Builder requestBuilder() {
        ArrayList<NameValuePair> headers = buildParams();
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                NameValuePair pair = headers.get(i);
                builder.a(pair.getKey(), pair.getValue());
            }
        }
        return builder;
    }

    /**
     * get的url拼接方式
     */
    private static String buildUrl(String url, NameValuePair... nameValues) {
        // Keys and values are appended unchanged without URL encoding, so callers have to escape
        // them. For example "/list" with (a, 1) and (b, 2) gives "/list?a=1&b=2"; with no pairs
        // the url is returned as given.
        StringBuffer stringBuffer = new StringBuffer();
        if (nameValues != null && nameValues.length > 0) {
            stringBuffer.append(url + "?");
            boolean isFirst = true;
            for (NameValuePair nameValue : nameValues) {
                if (!isFirst) {
                    stringBuffer.append("&" + nameValue.getKey() + "=" + nameValue.getValue());
                } else {
                    stringBuffer.append(nameValue.getKey() + "=" + nameValue.getValue());
                    isFirst = false;
                }
            }
        } else {
            stringBuffer.append(url);
        }
        return stringBuffer.toString();
    }

    protected HttpClient() {
    }

    public interface IUploadProgress {
        void onProgress(int progress);
    }

    /**
     * 上传文件方法<br/>
     */
    public static String postFile(IUploadProgress progress, String url, List<NameValuePair> maps) {
        // Passing null for the varargs parameter makes params itself null, which the null check in
        // the full overload skips.
        return postFile(progress, url, maps, null);
    }

    public static String postFile(IUploadProgress progress, String url, List<NameValuePair> maps, NameValuePair... params) {
        try {
            // The builder from buildRequest is started with url and already carries the
            // Connection, Charset and signed headers.
            Request.Builder headerBuilder = buildRequest(url);
            if (headerBuilder == null) {
                return "";
            }
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.j);
            // Plain text fields are added first, in argument order, followed by the file parts.
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    NameValuePair nameValue = params[i];
                    builder.addFormDataPart(nameValue.getKey(), nameValue.getValue());
                }
            }
            // Each entry's key is the form field name and its value a local file path; the part's
            // file name is the path's last segment. A null maps list throws inside the try, and
            // the method then returns "".
            for (int i = 0, size = maps.size(); i < size; i++) {
                NameValuePair nameValue = maps.get(i);
                File file = new File(nameValue.getValue());
                // RequestBody.create is given a null media type, so the file part carries no
                // Content-Type of its own.
                builder.addFormDataPart(nameValue.getKey(), file.getName(),
                        RequestBody.create(null, file));
            }
            MultipartBody body = builder.build();

            Request request = headerBuilder.r(body).build();
            // Uploads build a separate client on each call with 50, 50 and 20 second settings
            // instead of using getSyncClient, so the SSL context and hostname verifier configured
            // there do not apply.
            OkHttpClient.Builder asyncHttp = new OkHttpClient().newBuilder();
            TimeUnit unit = TimeUnit.SECONDS;
            asyncHttp.k(50, unit).j0(50, unit).R0(20, unit);

            OkHttpClient okHttpClient = asyncHttp.build();

            Response response = okHttpClient.newCall(request).execute();

            // The result is the body text when response.g() is true, a fixed failure message when
            // it is false, and "" when the body is null or an exception is thrown.
            if (response != null && response.g()) {

                ResponseBody entity = response.w();
                if (entity != null) {
                    return entity.string();

                }
            } else {
                if (response != null) {
                    response.close();
                }
                return "上传失败";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * The Connection and Charset headers are added before the buildParams set, so they come ahead
     * of the global, auth and business entries.
     */
    private static Request.Builder buildRequest(String url) {
        Request.Builder builder = new Request.Builder().B(url);

        builder.a("Connection", "Keep-Alive");
        builder.a("Charset", "UTF-8");

        ArrayList<NameValuePair> headers = buildParams();
        if (headers != null) {
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                NameValuePair pair = headers.get(i);
                builder.a(pair.getKey(), pair.getValue());
            }
        }
        return builder;
    }

    /**
     * A new list is returned on every call, so callers may change it. Because createAuthHeaders
     * runs each time, two calls made in different milliseconds carry different Timestamp and
     * Signature values.
     */
    private static ArrayList<NameValuePair> buildParams() {
        // The order is global params, then a freshly signed auth set, then business headers.
        ArrayList<NameValuePair> headers = new ArrayList<>();
        //客户端全局参数
        for (int i = 0; i < globalParams.size(); i++) {
            headers.add(globalParams.get(i));
        }

        //签名参数
        ArrayList<NameValuePair> header = createAuthHeaders();
        int size = header.size();
        for (int i = 0; i < size; i++) {
            headers.add(header.get(i));
        }
        //业务参数
        size = headerList.size();
        for (int i = 0; i < size; i++) {
            headers.add(headerList.get(i));
        }
        return headers;
    }

    /**
     * Appkey and Timestamp are always added, the timestamp being milliseconds since the epoch as a
     * decimal string; Nonce and Signature follow only when signSecret is non-empty. The signed
     * text is signSecret, then the nonce, then the timestamp, joined with no separator and passed
     * to SHA1.toSHA1, so a receiver has to rebuild it in the same order.
     */
    private static ArrayList<NameValuePair> createAuthHeaders() {
        final String time = Long.toString(System.currentTimeMillis());
        final String nonce = "1234566";

        ArrayList<NameValuePair> headerList = new ArrayList<>();

        headerList.add(new NameValuePair("Appkey", appKey));
        headerList.add(new NameValuePair("Timestamp", time));
        if (!TextUtils.isEmpty(signSecret)) {
            final String clearTxt = signSecret + nonce + time;
            final String signature = SHA1.toSHA1(clearTxt);
            headerList.add(new NameValuePair("Nonce", nonce));
            headerList.add(new NameValuePair("Signature", signature));
        }
        return headerList;
    }

    /**
     * 判断url地址是否存在
     *
     * @param url http地址
     */
    public static boolean checkUrlByGetMethod(String url) {
        // Sends a bare GET with no buildParams headers and returns true only when response.g() is
        // true and the body reports a positive length. OkHttp reports -1 when the length is
        // unknown, so a chunked reply without Content-Length gives false.
        try {
            Request.Builder builder = new Request.Builder().B(url);
            Request request = builder.build();
            Response response = getSyncClient().newCall(request).execute();
            if (response != null) {
                if (response.g()) {

                    ResponseBody entity = response.w();
                    long fileLength = entity.contentLength();
                    // The body is closed without being read, which releases the connection.
                    entity.close();
                    return fileLength > 0 ? true : false;
                }
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    private static synchronized OkHttpClient getSyncClient() {
        try {
            if (null == mSyncHttpClient) {
                OkHttpClient.Builder asyncHttp = new OkHttpClient().newBuilder();
                TimeUnit unit = TimeUnit.SECONDS;
                asyncHttp.k(20, unit).j0(20, unit).R0(20, unit);

                // The trust managers come from SSLFactory.getManager, and the first one is cast to
                // X509TrustManager, so that array has to be non-empty with an X509TrustManager
                // first.
                TrustManager[] tm = SSLFactory.getManager();
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, tm, new SecureRandom());

                // Host names are checked in order: an empty name is rejected, a name listed in
                // blockedHosts is rejected, and anything else is decided by the platform default
                // verifier.
                asyncHttp.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) tm[0]).hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        if (TextUtils.isEmpty(hostname))
                            return false;
                        if (Arrays.asList(blockedHosts).contains(hostname))
                            return false;
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });

                mSyncHttpClient = asyncHttp.build();
            }
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return mSyncHttpClient;
    }
}
