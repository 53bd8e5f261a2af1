/*
 * Holds shared constants: the User-Agent header name and the base URL that RentApi builds Retrofit
 * on.
 */
package com.tormetra.publiccode.http.retrofit;

public class Constant {
    public final static String USER_AGENT_KEY = "User-Agent";

    public static final String BASE_URL = "http://www.baidu.com";
}
