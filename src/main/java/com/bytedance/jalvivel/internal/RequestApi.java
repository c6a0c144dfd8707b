/*
 * Declares the HTTP calls as a Retrofit-style interface in which each method returns a Call whose
 * response body stays as raw TypedInput. The full target address comes from the @Url argument, not
 * from a path on the annotation. POST and GET each have two forms: one without a body, and one
 * that sends an okhttp3 RequestBody through @Body. Every method also takes a @MaxLength int, a
 * query map, an explicit header list and an @ExtraInfo object.
 */
package com.bytedance.jalvivel.internal;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface RequestApi {

    @POST
    Call<TypedInput> postNoBody(
            @MaxLength int maxLength,
            @Url String url,
            @QueryMap Map<String, String> queryMap,
            @HeaderList List<Header> headers,
            @ExtraInfo Object object);

    @POST
    Call<TypedInput> postWithBody(
            @MaxLength int maxLength,
            @Url String url,
            @QueryMap Map<String, String> queryMap,
            @HeaderList List<Header> headers,
            @Body RequestBody body,
            @ExtraInfo Object object);

    @GET
    Call<TypedInput> getNoBody(
            @AddCommonParam boolean useCommonParam,
            @MaxLength int maxLength,
            @Url String url,
            @QueryMap(encode = true) Map<String, String> queryMap,
            @HeaderList List<Header> headers,
            @ExtraInfo Object object);

    @GET
    Call<TypedInput> getWithBody(
            @AddCommonParam boolean useCommonParam,
            @MaxLength int maxLength,
            @Url String url,
            @QueryMap(encode = true) Map<String, String> queryMap,
            @HeaderList List<Header> headers,
            @Body RequestBody body,
            @ExtraInfo Object object);
}
