/*
 * Base class for form POST requests. The subclass supplies the URL, headers, parameter
 * preprocessing and an optional raw body. post opens the connection, applies timeouts and a
 * default Content-Type, lets setHeaders adjust the connection, writes either getBody() or the
 * form-encoded params, and reads the whole response as UTF-8. A timeout returns the string
 * "timeoutException" and other I/O errors return null. sendPost and sendPostSecure both call post
 * with getUrl().
 */
package com.brateria.android.toolkit.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP POST请求的基类：子类提供地址、请求头和参数处理
 */
public abstract class BasePostClient {

	/**
	 * 连接及读取超时（毫秒）
	 */
	private static final int TIMEOUT = 30 * 1000;

	/**
	 * 请求地址
	 */
	protected abstract String getUrl();

	/**
	 * 直接发送的请求体，为null时发送表单编码的参数
	 */
	protected String getBody() {
		return null;
	}

	/**
	 * 设置请求头
	 */
	protected abstract void setHeaders(HttpURLConnection urlConnection);

	/**
	 * 发送前处理参数（可直接修改params）
	 */
	protected abstract void encodeParams(HashMap<String, String> params);

	/**
	 * 向getUrl()发送请求
	 */
	public String sendPost(HashMap<String, String> params) {
		return post(getUrl(), params);
	}

	/**
	 * 向getUrl()发送请求（安全通道）
	 */
	public String sendPostSecure(HashMap<String, String> params) {
		return post(getUrl(), params);
	}

	/**
	 * 发送POST请求，返回服务端的响应内容；超时返回"timeoutException"，其它网络异常返回null
	 */
	public String post(String url, HashMap<String, String> params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Runs after the default Content-Type is set, so a subclass can replace that header
			// here.
			setHeaders(connection);

			String body = getBody();
			if (body == null) {
				// Called only when getBody returns null; the map is changed in place, so the
				// caller's params object sees the edits.
				encodeParams(params);
				body = toForm(params);
			}
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.flush();
			out.close();

			// HttpURLConnection throws IOException here for error statuses, so an HTTP error
			// response ends up returning null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				content.write(buffer, 0, length);
			}
			in.close();
			return new String(content.toByteArray(), StandardCharsets.UTF_8);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return "timeoutException";
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including success.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 参数按UTF-8做表单编码：key1=value1&key2=value2
	 */
	private static String toForm(HashMap<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// An ampersand goes before every entry except the first: {a=1, b=2} becomes "a=1&b=2".
			// The order follows HashMap iteration, not insertion.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			sb.append('=');
			// URLEncoder encodes a space as '+' and non-ASCII characters as UTF-8 percent escapes.
			sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
