/*
 * Sends blocking HTTP POST and GET requests with HttpURLConnection and returns the status code
 * together with the body, read as UTF-8 text. Both paths can add a token parameter, follow
 * redirects and skip caches. When the status is not 200 they read the error stream instead of the
 * normal stream, through the shared inputStreamToString helper. IO failures are printed and show
 * up in the return value instead of being thrown.
 */
package com.cy.privatespace.web;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebClient {
	
	/**
	 * posts消息
	 * @param link 地址
	 * @param token
	 * @param content 参数
	 * @return
	 */
	public static HttpResponse postMessage(String link, String token, String content) {
		try {
			URL url = new URL(link);
			HttpURLConnection urlConn=(HttpURLConnection)url.openConnection();
			urlConn.setDoOutput( true );
			urlConn.setDoInput(true);
			urlConn.setRequestMethod( "POST" );
			urlConn.setUseCaches(false);
			urlConn.setInstanceFollowRedirects(true);
			urlConn.setConnectTimeout(5 * 1000);
			urlConn.setReadTimeout(5 * 1000);
			urlConn.connect();
			DataOutputStream os = new DataOutputStream(urlConn.getOutputStream());
			// The token is sent as one more form field in the body, e.g. content "a=1" with token
			// "t" is sent as "a=1&token=t".
			if(token != null && !token.equals(""))
				content += "&token=" + token;
			byte[] sendData = content.getBytes("UTF-8");
			os.write(sendData, 0, sendData.length);
			os.flush();
			os.close();
			
			HttpResponse httpRes = new HttpResponse();
			httpRes.code = urlConn.getResponseCode();
			
			// Only 200 counts as success here; for any other status getErrorStream is read, which
			// can be null and then gives an empty body.
			if(httpRes.code == 200) {
				httpRes.body = inputStreamToString(urlConn.getInputStream());
			} else {
				httpRes.body = inputStreamToString(urlConn.getErrorStream());
			}
			urlConn.disconnect();
			return httpRes;
			
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException, including hitting the 5-second connect or read limit, yields null,
			// so callers must check for null.
			return null;
		}
	}
	
	/**
	 * gets消息
	 * @param link
	 * @param token
	 * @param content
	 * @return
	 */
	public static HttpResponse getMessage(String link, String token, String content) {
		return getMessage(link, token, content, 5000);
	}
	
	/**
	 * gets消息
	 * @param link
	 * @param token
	 * @param content
	 * @param timeOut
	 * @return 出错时返回已收到的部分结果或null
	 */
	public static HttpResponse getMessage(String link, String token, String content, int timeOut) {
		HttpResponse httpRes = null;
		try {
			// With a token and no content, content becomes "&token=t" and is placed directly after
			// link.
			if(token != null && !token.equals(""))
				content = (content == null ? "" : content) + "&token=" + token;
			
			URL url=null;
			// content is joined onto link with no separator, so it carries its own leading ? or &,
			// e.g. content "?a=1".
			if(content == null)
				url = new URL(link);
			else
				url = new URL(link + content);
			
			HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
			urlConn.setDoOutput( false );
			urlConn.setDoInput(true);
			urlConn.setRequestMethod( "GET" );
			urlConn.setUseCaches(false);
			urlConn.setInstanceFollowRedirects(true);
			// timeOut is in milliseconds and is applied to connecting only.
			urlConn.setConnectTimeout(timeOut);
			urlConn.connect();
			
			httpRes = new HttpResponse();
			httpRes.code = urlConn.getResponseCode();
			if(httpRes.code == 200) {
				httpRes.body = inputStreamToString(urlConn.getInputStream());
			} else {
				httpRes.body = inputStreamToString(urlConn.getErrorStream());
			}
			urlConn.disconnect();
			return httpRes;
			
		} catch (IOException e) {
			e.printStackTrace();
			// httpRes is null if the failure came before the response object was made; otherwise
			// it carries the code and a null body.
			return httpRes;
		}
	}
	
	/**
	 * InputStream To String
	 * @param in
	 * @return
	 * @throws IOException
	 */
	@SuppressWarnings("resource")
	private static String inputStreamToString(InputStream in) throws IOException {
		if (in == null)
			return "";
		BufferedReader reader = new BufferedReader(new InputStreamReader(in,"UTF-8"));
		StringBuilder build = new StringBuilder();
		String oneLine = null;
		// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
		while ((oneLine = reader.readLine()) != null) {
			build.append(oneLine);
		}
		return build.toString();
	}
}
