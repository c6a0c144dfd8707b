/*
 * Holds a custom proxy switch, host and port, and when the switch is on, turns an https request
 * into an equivalent plain http request. getWrapperHttpUriRequest reads the request URL and passes
 * it to rewriteHttpsUrl, which swaps the scheme and makes the port explicit. If the URL changed,
 * rebuildRequest creates a new request of the same method with the new URI. Host and port are only
 * stored here and returned through their getters; the rewrite does not use them. Every failure is
 * logged and the caller gets the original request back.
 */
package com.alipay.mobile.common.transport.config.proxy;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 自定义代理对象实体
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
public class CustomProxyEntity {
    //是否开启 true 开启 false 关闭
    private boolean enableProxy;
    //代理ip地址
    private String proxyHost;
    //代理端口
    private int proxyPort;

    /**
     * 自定义代理核心技术--拼装代理地址
     *
     * @param url 请求地址
     * @return wrapperUrl
     */
    private String rewriteHttpsUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            if (!isEnableProxy()) {//不开启代理
                return url;
            }
            URL destUrl = null;
            try {
                destUrl = new URL(url);
            } catch (MalformedURLException e) {
                LogCatUtil.error("CustomProxyEntity", "getWrapperRequestUrl MalformedURLException= " + e.toString());
            }
            // The prefix test is case-sensitive, so only a lowercase "https" scheme is rewritten;
            // any other URL falls through and is returned unchanged.
            if (url.startsWith("https")) {
                String wrapperUrl = "http" + url.substring("https".length());
                //1.检测url中是否带了port
                String authorityPrefix = "http://" + destUrl.getAuthority();
                // The startsWith guard makes sure the ":443" insertion lands right after the
                // authority and never splices into some other part of the string.
                if (destUrl.getPort() == -1 && wrapperUrl.startsWith(authorityPrefix)) {
                    //2.没带 port, 加上端口 443
                    wrapperUrl = authorityPrefix + ":443" + wrapperUrl.substring(authorityPrefix.length());
                }
                return wrapperUrl;
            }
        } catch (Throwable e) {
            LogCatUtil.error("CustomProxyEntity", "getWrapperRequestUrl ex= " + e.toString());
        }
        return url;
    }

    /**
     * 重新构造请求
     *
     * @param oldRequest 旧请求
     * @param uri        新uri
     * @return HttpUriRequest
     */
    private static HttpUriRequest rebuildRequest(HttpUriRequest oldRequest, URI uri) {
        // The method, the headers, the new URI and, for POST, the body carry over into the new
        // request object.
        String method = oldRequest.getMethod();
        // Only the six listed methods get a new object. Any other method, such as PUT, returns
        // oldRequest with its old URI, so for those the rewrite has no effect.
        HttpUriRequest request = null;
        if (TextUtils.equals(method, "GET")) {
            request = new HttpGet(uri);
        } else if (TextUtils.equals(method, "POST")) {
            HttpPost httpPost = new HttpPost(uri);
            // The cast relies on a POST request being an HttpEntityEnclosingRequestBase. The same
            // entity object is attached to the new request, so its content is not read here.
            HttpEntity requestEntity = ((HttpEntityEnclosingRequestBase) oldRequest).getEntity();
            if (requestEntity != null) {
                ((HttpEntityEnclosingRequestBase) httpPost).setEntity(requestEntity);
            }
            request = httpPost;
        } else if (TextUtils.equals(method, "HEAD")) {
            request = new HttpHead(uri);
        } else if (TextUtils.equals(method, "DELETE")) {
            request = new HttpDelete(uri);
        } else if (TextUtils.equals(method, "OPTIONS")) {
            request = new HttpOptions(uri);
        } else if (TextUtils.equals(method, "TRACE")) {
            request = new HttpTrace(uri);
        } else {// 其他请求方法不处理，直接使用原请求
            request = oldRequest;
        }
        // Headers are copied only onto a newly built request, because a request that fell through
        // to the else branch already carries them.
        if (request != oldRequest) {
            request.setHeaders(oldRequest.getAllHeaders());
        }
        return request;
    }

    /**
     * 构造函数
     *
     * @param enableProxy 是否开启代理
     * @param proxyHost   ip地址
     * @param proxyPort   端口
     */
    public CustomProxyEntity(boolean enableProxy, String proxyHost, int proxyPort) {
        this.enableProxy = enableProxy;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    /**
     * 获取代理ip地址
     *
     * @return proxyHost
     */
    public String getProxyHost() {
        return proxyHost;
    }

    /**
     * 获取代理端口
     *
     * @return proxyPort
     */
    public int getProxyPort() {
        return proxyPort;
    }

    /**
     * 获取自定义代理对象实体
     *
     * @param request 请求
     * @return 自定义代理对象实体
     */
    public HttpUriRequest getWrapperHttpUriRequest(HttpUriRequest request) {
        HttpUriRequest wrapperRequest = request;
        try {
            if (request == null) {
                return request;
            }
            if (!isEnableProxy()) {//不开启代理
                return request;
            }
            String originUrl = request.getURI().toURL().toString();
            String wrapperUrl = rewriteHttpsUrl(originUrl);
            // An unchanged URL means the proxy does not apply, for example a plain http URL, so
            // the caller's object is returned untouched.
            if (TextUtils.isEmpty(wrapperUrl) || TextUtils.equals(originUrl, wrapperUrl)) {//未变化则不替换
                return wrapperRequest;
            }
            // If this call throws, wrapperRequest still holds the original request, and the catch
            // below returns that.
            wrapperRequest = rebuildRequest(request, new URI(wrapperUrl));
            LogCatUtil.info("CustomProxyEntity", "getWrapperHttpUriRequest, originUrl= " + originUrl + " ,wrapperUrl= " + wrapperUrl);
        } catch (Throwable e) {
            LogCatUtil.error("CustomProxyEntity", "getWrapperHttpUriRequest ex= " + e.toString());
        }
        return wrapperRequest;
    }

    /**
     * 是否开启代理
     *
     * @return boolean
     */
    public boolean isEnableProxy() {
        return enableProxy;
    }

    /**
     * Used for logging; it shows all three fields.
     */
    @Override
    public String toString() {
        return "CustomProxyEntity{" +
                "enableProxy=" + enableProxy +
                ", proxyHost='" + proxyHost + '\'' +
                ", proxyPort=" + proxyPort +
                '}';
    }
}
