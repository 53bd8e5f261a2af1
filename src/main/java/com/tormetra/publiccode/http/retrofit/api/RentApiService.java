/*
 * A Retrofit interface whose four methods each take a full URL through @Url in place of the base
 * URL. It declares a multipart post, a raw-body post with per-call headers, a GET returning text,
 * and a streamed GET returning the raw body for downloads.
 */
package com.tormetra.publiccode.http.retrofit.api;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RentApiService {

    @Multipart
    @POST
    Call<String> post(@Url String url, @PartMap Map<String, RequestBody> map);

    @POST
    Call<String> postTest(@Url String cUrl, @Body RequestBody requestBody, @HeaderMap Map<String, String> headers);

    @GET
    Call<String> get(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> down(@Url String url);
}
