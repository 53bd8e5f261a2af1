/*
 * Static HTTP helpers in two groups. The blocking methods open an HttpURLConnection with 5-second
 * connect and read timeouts, check for status 200 and read the body through getInputStreamData or
 * parseStreamToBytes. The two report methods build a map, serialise it to JSON, pass it through
 * CommonUtils.EncryptBase64Conversion and hand it to RentApi.post as a plain-text multipart field
 * with a callback. The blocking methods do network I/O on the calling thread. Non-200 responses
 * give null from the getContentBy methods but an empty string from sendPost and sendGet, which
 * also catch every exception.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tormetra.publiccode.http.retrofit.api.RentApi;
import com.tormetra.publiccode.http.retrofit.api.interceptor.HttpCallBack;
import com.tormetra.publiccode.util.CommonPublicUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	/**
	 * 根据url，使用get方式，去获取网络资源
	 * 
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public static String getContentByGet(String url) throws Exception {
		URL edwin = new URL(url);
		// 获取到一个请求
		HttpURLConnection conn = (HttpURLConnection) edwin.openConnection();
		// 设置读数据的超时时间为5s
		conn.setReadTimeout(5000);
		// 设置连接超时时间为5s
		conn.setConnectTimeout(5000);
		// 设置get方式
		conn.setRequestMethod("GET");
		// 设置为可读数据
		conn.setDoInput(true);
		// Any status other than exactly 200, including other 2xx codes, falls through to the null
		// return. Connection and read errors propagate to the caller as exceptions.
		if (200 == conn.getResponseCode()) {
			InputStream ins = conn.getInputStream();
			try {
				// The finally block closes the stream and disconnects even when reading throws.
				return getInputStreamData(ins);
			} finally {
				ins.close();
				conn.disconnect();
			}

		}

		// Callers must handle a null result as well as exceptions.
		return null;
	}

	/**
	 * 根据url，使用get方式，去获取网络资源
	 *
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public static byte[] getContentByGetToByte(String url) throws Exception {
		URL edwin = new URL(url);
		// 获取到一个请求
		HttpURLConnection conn = (HttpURLConnection) edwin.openConnection();
		// 设置读数据的超时时间为5s
		conn.setReadTimeout(5000);
		// 设置连接超时时间为5s
		conn.setConnectTimeout(5000);
		// 设置get方式
		conn.setRequestMethod("GET");
		// 设置为可读数据
		conn.setDoInput(true);
		if (200 == conn.getResponseCode()) {
			InputStream ins = conn.getInputStream();
			try {
				// Returns the raw body bytes with no charset decoding, so binary content such as
				// images stays intact.
				return parseStreamToBytes(ins);
			} finally {
				ins.close();
				conn.disconnect();
			}

		}

		return null;
	}

	/**
	 * Unlike the two methods above, this returns the stream still open, and nothing here closes it
	 * or disconnects. The caller owns the stream and must close it after reading.
	 */
	public static InputStream getInputStreamByGet(String url) throws Exception {
		URL edwin = new URL(url);
		// 获取到一个请求
		HttpURLConnection conn = (HttpURLConnection) edwin.openConnection();
		// 设置读数据的超时时间为5s
		conn.setReadTimeout(5000);
		// 设置连接超时时间为5s
		conn.setConnectTimeout(5000);
		// 设置get方式
		conn.setRequestMethod("GET");
		// 设置为可读数据
		conn.setDoInput(true);
		if (200 == conn.getResponseCode()) {
			return conn.getInputStream();
		}

		return null;
	}

	/**
	 * 根据url使用post方式去获取网络资源
	 * 
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public static String getContentByPost(String url) throws Exception {
		URL edwin = new URL(url);
		// 获取到了一个请求
		HttpURLConnection conn = (HttpURLConnection) edwin.openConnection();
		// 设置 读到数据的超时时间为5秒
		conn.setReadTimeout(5000);
		// 设置 连接超时时间5秒
		conn.setConnectTimeout(5000);
		// 设置 post方式
		conn.setRequestMethod("POST");
		// 设置 为可以读数据
		conn.setDoInput(true);
		// 设置 为可以写数据
		conn.setDoOutput(true);
		// setDoOutput is enabled but no body is written. getResponseCode sends the request, and
		// the response is then handled the same way as in getContentByGet.
		if (200 == conn.getResponseCode()) {
			InputStream ins = conn.getInputStream();
			// 要把这个输入流转成一个字符串返回

			try {
				return getInputStreamData(ins);
			} finally {
				ins.close();
				conn.disconnect();
			}
		}

		// 代码走到这，获取失败
		return null;
	}

	/**
	 * 根据输入流得到一个 String 数据
	 * 
	 * @param ins
	 * @return
	 * @throws Exception
	 */
	public static String getInputStreamData(InputStream ins) throws Exception {

		// 字节数组输出流是OutputStream 的字类
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// The collected bytes are decoded with the platform default charset, whereas sendPost and
		// sendGet decode as UTF-8.
		int len = 0;

		// 定一个缓存数组
		byte[] buffer = new byte[1024];

		// Loops until read returns -1, so it blocks until the server closes the stream or the read
		// timeout fires. Only the len bytes actually read are written, so a short final chunk adds
		// no stale buffer data; for example, a 2500-byte body arrives as 1024, 1024 and 452.
		while ((len = ins.read(buffer)) != -1) {
			// 每次从缓存区读取数据写到 baos 里
			baos.write(buffer, 0, len);
		}

		// 把字节数组输出流转成数据
		return new String(baos.toByteArray());

	}

	/**
	 * 此方法由Stream 再转成byte数组
	 * 
	 * @param ins
	 * @return
	 * @throws Exception
	 */
	public static byte[] parseStreamToBytes(InputStream ins) throws Exception {

		// Uses the same chunked copy as getInputStreamData but returns the bytes undecoded. An
		// empty stream gives a zero-length array, and the stream is not closed here, so callers
		// close it.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int len = 0;
		byte[] buffer = new byte[1024];

		while ((len = ins.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}

		return baos.toByteArray();
	}

	/**
	 * 向指定url发送post请求数据，返回服务器响应结果
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String sendPost(String url, String mSspid, String mediumId, byte[] params) {
		// sb stays empty unless the response is HTTP 200, so an empty result covers every failure:
		// a bad URL, a timeout, a non-200 status or any exception.
		StringBuilder sb = new StringBuilder(); // 用来存储发送数据结果
		HttpURLConnection uc = null;
		try {
			URL reqUrl = new URL(url);
			uc = (HttpURLConnection) reqUrl.openConnection();
			uc.setConnectTimeout(5 * 1000);
			uc.setReadTimeout(5 * 1000);
			uc.setDoOutput(true);
			uc.setDoInput(true);
			uc.setUseCaches(false);
			uc.setRequestMethod("POST");
			uc.setRequestProperty("Connection", "keep-Alive");
			uc.setRequestProperty("Charset", "utf-8");
			uc.setRequestProperty("Content-type", "application/x-www-");
			// params is written exactly as given, so any compression or encoding matching these
			// headers is the caller's job. SSP_ID and MediumID carry the caller's values.
			uc.setRequestProperty("GType", "GZIP");
			uc.setRequestProperty("SSP_ID", mSspid);
			uc.setRequestProperty("MediumID", mediumId);
			// The output stream is obtained only after all request properties are set, because
			// headers cannot be changed once the connection has started sending.
			OutputStream os = uc.getOutputStream();
			try {
				os.write(params); // 此处写数据
				os.flush();
			} finally {
				os.close();
			}
			// The first getResponseCode call completes the request and reads the status. The call
			// on the next line reuses the cached value.
			Log.e("TAG", "connection.getResponseCode()" + uc.getResponseCode());
			if (uc.getResponseCode() == HttpURLConnection.HTTP_OK) { // 连接成功
				uc.getResponseMessage();
				InputStream inputStream = uc.getInputStream();
				try {
					// The whole body is buffered first and then decoded as UTF-8.
					sb.append(new String(parseStreamToBytes(inputStream), "utf-8"));
				} finally {
					inputStream.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// uc is null only if building the URL or opening the connection failed, so every
			// opened connection is disconnected here.
			if (uc != null) {
				uc.disconnect();
			}
		}
		return sb.toString();
	}

	/**
	 * 向指定url发送get请求，返回服务器响应结果
	 * 
	 * @param url
	 *            请求地址
	 * @return 响应数据
	 */
	public static String sendGet(String url) {
		// Same shape as sendPost, but with no body and no custom ID headers. Any failure returns
		// an empty string.
		StringBuilder sb = new StringBuilder(); // 用来存储发送数据结果
		try {
			URL reqUrl = new URL(url);
			HttpURLConnection uc = (HttpURLConnection) reqUrl.openConnection();
			uc.setConnectTimeout(5 * 1000);
			uc.setReadTimeout(5 * 1000);
			uc.setDoInput(true);
			uc.setUseCaches(false);
			uc.setRequestMethod("GET");
			uc.setRequestProperty("Connection", "keep-Alive");
			uc.setRequestProperty("Charset", "utf-8");
			uc.setRequestProperty("Content-type", "application/x-www-");

			if (uc.getResponseCode() == HttpURLConnection.HTTP_OK) { // 连接成功
				uc.getResponseMessage();
				InputStream inputStream = uc.getInputStream();
				sb.append(new String(parseStreamToBytes(inputStream), "utf-8"));
				inputStream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * oppo手机策略上报
	 * @param mContext
	 */
	public static void oppoDataReport(Context mContext, int type) {
		// Reports a device event of the given type. Only when the server answers with ret equal to
		// 0 does it record a per-type flag through SPUtil. Nothing is sent when both the OAID and
		// the IMEI are empty.
		try {
			String ouId = SPUtil.getOaid(mContext);

			String imeiStr = CommonPublicUtil.getIMEI(mContext);

			if (TextUtils.isEmpty(ouId) && TextUtils.isEmpty(imeiStr)) {
				return;
			}
			Log.e("test", "oaid:" + ouId);
			Log.e("test", "imei:" + imeiStr);

			Map<String, Object> map = new HashMap<>();
			long currentTime = System.currentTimeMillis();
			// The IMEI is preferred when both identifiers exist. type 1 marks an IMEI payload and
			// type 2 an OAID payload, so exactly one identifier is sent.
			if (!TextUtils.isEmpty(imeiStr)) {
				map.put("imei", imeiStr);
				map.put("type", 1);
			} else {
				map.put("ouId", ouId);
				map.put("type", 2);
			}

			String mac = CommonPublicUtil.getNewMacAddress(mContext);
			map.put("mac", mac);
			map.put("clientIp", "");
			// timestamp is in milliseconds since the epoch. dataType carries the caller's type,
			// and the fields after it are fixed values.
			map.put("timestamp", currentTime);
			map.put("pkg", mContext.getPackageName());
			map.put("dataType", type);
			map.put("channel", 1);
			map.put("appType", 1);
			map.put("ascribeType", 1);
			map.put("adId", 0);

			Map<String, RequestBody> bodys = new HashMap<>();
			// The map is serialised to JSON, transformed by CommonUtils.EncryptBase64Conversion
			// and sent as the params text part.
			String postDataStr = new JSONObject(map).toString();
			String encPostDataStr = CommonUtils.EncryptBase64Conversion(postDataStr);
			bodys.put("params", RequestBody.create(MediaType.parse("text/plain"), encPostDataStr));
			String userCode = SPUtil.getUserCode(mContext);
			// userCode travels as its own plain-text part, outside the encoded params.
			bodys.put("userCode", RequestBody.create(MediaType.parse("text/plain"), userCode));
			String oppoActionReportUrl = "https://as.app.example/AppSettings.ashx?type=85";
			// The reply is handled only inside the callback. The outer catch covers exceptions
			// thrown while building the request and during this call.
			RentApi.post(mContext, oppoActionReportUrl, bodys, new HttpCallBack() {
				@Override
				public void requestSuccess(String data) {
					Log.e("test", "oppo行为上报：" + data);
					try {
						JSONObject jsonObject = new JSONObject(data);
						// getInt throws JSONException if ret is missing or not numeric. The catch
						// then logs it and sets no flag.
						int reqResult = jsonObject.getInt("ret");
						if (reqResult == 0) {
							// 上报成功后按数据类型记录状态
							switch (type) {
								case 1:
									SPUtil.putOPPOActiveState(mContext, true);
									break;
								case 1001:
									SPUtil.putOPPOInstallState(mContext, true);
									break;
								case 2:
								case 2002:
									SPUtil.putOPPORegisterState(mContext, true);
									break;
								case 4:
									SPUtil.putOPPONextDayRetainState(mContext, true);
									break;
								case 7:
									SPUtil.putOPPOPayMoneyState(mContext, true);
									break;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Failures are ignored, leaving the flag unset.
				@Override
				public void requestFail(String errorMsg) {
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 关键行为上报
	 * @param mContext
	 * @param paramsMap
	 * @param httpCallBack
	 */
	public static void keyBehaviorReport(Context mContext, Map<String, Object> paramsMap, int requestType, HttpCallBack httpCallBack) {
		try {
			long currentTime = System.currentTimeMillis();
			if (paramsMap == null) {
				paramsMap = new HashMap<>();
			}
			// These two puts change the caller's own map and overwrite any existing userCode or
			// timestamp keys. A null map was replaced above by a new one.
			paramsMap.put("userCode", SPUtil.getUserCode(mContext));
			paramsMap.put("timestamp", currentTime);
			Map<String, RequestBody> bodys = new HashMap<>();
			String postDataStr = new JSONObject(paramsMap).toString();
			String encPostDataStr = CommonUtils.EncryptBase64Conversion(postDataStr);
			bodys.put("params", RequestBody.create(MediaType.parse("text/plain"), encPostDataStr));
			// requestType becomes the type query value of the endpoint.
			String url = "https://as.app.example/AppSettings.ashx?type=" + requestType;
			// Both outcomes are forwarded only when httpCallBack is non-null, so passing null
			// sends the report without handling its result.
			RentApi.post(mContext, url, bodys, new HttpCallBack() {
				@Override
				public void requestSuccess(String data) {
					if (httpCallBack != null) {
						httpCallBack.requestSuccess(data);
					}
				}
				@Override
				public void requestFail(String errorMsg) {
					if (httpCallBack != null) {
						httpCallBack.requestFail(errorMsg);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
