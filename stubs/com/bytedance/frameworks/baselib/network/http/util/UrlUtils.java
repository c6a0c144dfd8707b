// Stand-in for the network library's URL splitter (closed network SDK): returns (scheme://host, path)
// and puts the query parameters into the given map.
package com.bytedance.frameworks.baselib.network.http.util;

import android.net.Uri;
import android.util.Pair;

import java.util.Map;

public final class UrlUtils {
    private UrlUtils() {}

    public static Pair<String, String> parseUrl(String url, Map<String, String> queryMap) {
        Uri uri = Uri.parse(url);
        if (queryMap != null) {
            for (String name : uri.getQueryParameterNames()) {
                queryMap.put(name, uri.getQueryParameter(name));
            }
        }
        return new Pair<>(uri.getScheme() + "://" + uri.getEncodedAuthority(), uri.getPath());
    }
}
