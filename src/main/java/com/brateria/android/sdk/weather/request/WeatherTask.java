/*
 * Posts a weather query in the background and records the reply in the request's success, code and
 * response fields. It returns a Message whose what is the request code and whose obj is the
 * request itself.
 */
package com.brateria.android.sdk.weather.request;

import android.content.Context;
import android.os.Message;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.android.toolkit.device.request.HttpRequest;
import com.brateria.android.toolkit.device.task.AsyncRequestTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步查询天气预报，结果写入请求实体后通过Message返回
 */
public class WeatherTask extends AsyncRequestTask {

    public WeatherTask(Context context, HttpRequest request) {
        super(context, request);
    }

    @Override
    protected Message doRequest(HttpRequest request) {

        // request.params must be a HashMap, because this cast sits outside the try blocks.
        String result = new WeatherRequest()
                .post("http://api.example:21100/multiservices/weather.do", (HashMap<String, String>) request.params);

        Logger.debug("天气预报查询结果：" + result);

        Message msg = Message.obtain();
        msg.what = request.requestCode;

        // A reply equal to "timeoutException" is treated as a timeout: it gets code "000100", no
        // parsing, and response is left as it was.
        if ("timeoutException".equals(result)) {

            request.success = false;
            request.code = "000100";
            msg.obj = request;

        } else {

            try {
                JSONObject jsonObject = new JSONObject(result);
                String errorCode = jsonObject.getString("RESPONSECODE");
                if (null != errorCode) {

                    // Only RESPONSECODE "000000" counts as success, and then response holds the
                    // whole JSON text. Any other code stores RESPONSECONTENT as response along
                    // with the code. A missing key throws JSONException, so the reply ends with
                    // code "-000001".
                    if (errorCode.equals("000000")) {
                        request.response = result;
                        request.success = true;
                        msg.obj = request;
                    } else {
                        request.response = jsonObject.getString("RESPONSECONTENT");
                        request.code = errorCode;
                        request.success = false;
                    }
                } else {
                    request.code = "-000001";
                    request.success = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.debug("result is not json object");
                request.code = "-000001";
                request.success = false;
            } catch (Exception e) {
                e.printStackTrace();
                request.code = "-000001";
                request.success = false;
            }
            // msg.obj is always the request entity; callers check success and code to tell
            // the outcome.
            msg.obj = request;
        }
        return msg;
    }
}
