/*
 * Sends text fields and files to a URL as one multipart/form-data POST over HttpURLConnection and
 * returns the response body. postMultipart writes every text field first, then each file with its
 * own header, then the closing boundary. Only after that does it read the status code, and that
 * call is what completes the request. The boundary is created once per instance, so every upload
 * through the same instance uses the same boundary string.
 */
package com.brateria.trafficduty.user.common.net;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.application.TrafficApplication;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class MultipartUploader {
    /**
     * 边界标识 随机生成
     */
    String boundary = UUID.randomUUID().toString();

    /**
     * Joined with the random per-instance boundary to open each part; that boundary also goes into
     * the Content-Type header, so the two must stay the same value.
     */
    String boundaryPrefix = "--";

    String lineEnd = "\r\n";
    /**
     * 内容类型
     */
    String contentType = "multipart/form-data";


    /**
     * Returns null when both maps are null. On status 200 it returns the body, with each line
     * ended by "\n". For any other status or any exception it returns "0". An entry with a null
     * value adds no part.
     */
    public String postMultipart(String httpURL, HashMap<String, String> paramMap, HashMap<String, String> fileMap) {
        if (paramMap == null && fileMap == null) {
            return null;
        }
        // Stays "0" unless a 200 response is read, so a non-200 status also yields "0".
        String result = "0";
        TrafficApplication application = (TrafficApplication) TrafficApplication.getInstance();
        HttpURLConnection httpUrlConnection = null;
        DataOutputStream out = null;


        try {
            Logger.debug("httpURL:" + httpURL);
            Logger.debug("paramMap:" + paramMap + "  fileMap:" + fileMap);

            URL url = new URL(httpURL);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            //设置从主机读取数据超时时间（单位：毫秒）
            httpUrlConnection.setReadTimeout(100000000);
            //设置链接主机超时时间（单位：毫秒）
            httpUrlConnection.setConnectTimeout(100000000);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Charset", "utf-8");
            httpUrlConnection.setRequestProperty("connection", "keep-alive");
            // The session token goes in a sessionId header, the same header TrafficPostRequest
            // sets on ordinary requests.
            httpUrlConnection.setRequestProperty("sessionId", application.userToken); //添加userToken头
            //设置内容类型
            httpUrlConnection.setRequestProperty("Content-Type", contentType + ";boundary=" + boundary);
            // 获取DataOutputStream对象
            out = new DataOutputStream(httpUrlConnection.getOutputStream());
            Logger.debug("out:" + out);
            // 是否有普通字段
            if (paramMap != null) {
                // 使用StringBuffer进行拼接
                StringBuffer strBuf = new StringBuffer();
                // 使用Map的entrySet方法取得映射中所包含的映射关系，再取得Iterator集合
                Iterator<Map.Entry<String, String>> iter = paramMap.entrySet().iterator();
                while (iter.hasNext()) {
                    // Map.Entry表示一个映射项（里面有Key和Value）
                    Map.Entry<String, String> entry = iter.next();
                    // 取得Key
                    String inputName = entry.getKey();
                    // 取得Value
                    String inputValue = entry.getValue();
                    Logger.debug("key:" + inputName + "    value:" + inputValue);
                    // A null value is skipped entirely, so no empty part is sent for that name.
                    if (inputValue == null) {
                        continue;
                    }
                    // For key "phone", value "123" and boundary B, this adds "--B\r\n", the
                    // Content-Disposition line ending in a blank line, then "123" and "\r\n".
                    strBuf.append(boundaryPrefix).append(boundary).append(lineEnd);
                    strBuf.append("Content-Disposition: form-data; name=\"" + inputName
                            + "\"\r\n\r\n");
                    strBuf.append(inputValue);
                    strBuf.append(lineEnd);
                }
                // All text parts are buffered and written in one chunk, so they always come before
                // any file part.
                out.write(strBuf.toString().getBytes());
            }

            // 是否有文件字段
            if (fileMap != null) {
                // 仍然使用Map的entrySet方法取得映射中所包含的映射关系，再取得Iterator集合
                Iterator<Map.Entry<String, String>> iter = fileMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    // 取得name
                    String inputName = entry.getKey();
                    // 取得文件路径
                    String inputValue = entry.getValue();
                    Logger.debug("key:" + inputName + "    value:" + inputValue);
                    if (inputValue == null) {
                        continue;
                    }
                    // The file name sent is the last path segment, e.g. "/sdcard/a/photo.jpg"
                    // gives "photo.jpg".
                    File res = new File(inputValue);
                    StringBuffer fileHeader = new StringBuffer();
                    fileHeader.append(boundaryPrefix).append(boundary).append(lineEnd);
                    fileHeader.append("Content-Disposition: form-data; name=\"" + inputName
                            + "\"; filename=\"" + res.getName() + "\"" + lineEnd);
                    // Every file part is labeled image/jpeg whatever its actual content.
                    fileHeader.append("Content-Type: image/jpeg" + lineEnd);
                    fileHeader.append(lineEnd);
                    out.write(fileHeader.toString().getBytes());
                    // 输入流读取文件数据
                    InputStream is = new FileInputStream(res);
                    // A missing or unreadable file throws on opening, just above, and the outer
                    // catch then returns "0"; once opened, the stream is closed even if copying
                    // fails.
                    try {
                        byte[] bytes = new byte[1024];
                        int len = 0;
                        // Copies in chunks of 1024 bytes; read returns -1 at end of file.
                        while ((len = is.read(bytes)) != -1) {
                            out.write(bytes, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    // A CRLF must end each file's data before the next boundary line.
                    out.write(lineEnd.getBytes());
                }
            }
            // The closing delimiter has "--" on both sides: with boundary B it is "--B--\r\n".
            byte[] endData = (boundaryPrefix + boundary + boundaryPrefix + lineEnd)
                    .getBytes();
            // 写上结尾标识
            out.write(endData);
            out.flush();
            out.close();
            // getResponseCode completes the request and blocks until the server answers; the body
            // is read only for status 200.
            int res = httpUrlConnection.getResponseCode();
            Logger.debug("------shangchuang  chenggong res=" + res);
            if (res == 200) {
                // 获取响应流
                StringBuffer buffer = new StringBuffer();
                BufferedReader in = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                String line = null;
                while ((line = in.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                result = buffer.toString();
                Logger.debug("上传文件成功返回：" + result);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "0";
        } finally {
            // Disconnects on success and on failure alike, releasing the connection.
            if (httpUrlConnection != null)
                httpUrlConnection.disconnect();
        }
        return result;
    }
}
