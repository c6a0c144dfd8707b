// Stand-in for the network library's service factory (closed network SDK): the closed network
// stack is not available, so every call of the service fails with an IOException.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Call;

import java.io.IOException;
import java.lang.reflect.Proxy;

public final class RetrofitUtils {
    private RetrofitUtils() {}

    @SuppressWarnings("unchecked")
    public static <T> T createOkService(String host, Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(host, args);
            return (Call<Object>) () -> {
                throw new IOException("no network stack for " + host);
            };
        });
    }
}
