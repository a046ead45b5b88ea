/*
 * Performs one posted request in the background and turns the server's JSON reply into a Message
 * for the request's Handler. doRequest sends through TrafficPostRequest, then fills the
 * HttpRequest with success, code and response. ResponseHandler reads these from message.obj.
 * showLoading configures the loading dialog and, when the request is cancelable, attaches a
 * CancelListener.
 */
package com.brateria.trafficduty.user.common.net;

import android.content.Context;
import android.os.Message;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.android.toolkit.device.request.HttpRequest;
import com.brateria.android.toolkit.device.task.AsyncRequestTask;
import com.brateria.trafficduty.user.common.config.AppConfig;
import com.brateria.trafficduty.user.common.config.ServerEnvironment;
import com.brateria.trafficduty.user.common.widget.dialog.LoadingDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficPostTask extends AsyncRequestTask {

    public TrafficPostTask(Context context, HttpRequest request) {
        super(context, request);
    }

    @Override
    protected Message doRequest(HttpRequest request) {
        String result;
        // Release uses the secure send path; every other environment uses plain sendPost.
        if (AppConfig.environment == ServerEnvironment.ServerEnvironmentsRelease) {//release
            result = new TrafficPostRequest().sendPostSecure((HashMap<String, String>) request.params);
        } else {//alpha beta
            result = new TrafficPostRequest().sendPost((HashMap<String, String>) request.params);
        }
        Logger.info("result is : " + result);

        // Requests that need no reply stop here without a message.
        if (!request.needsReply) {
            return null;
        }

        Message message = Message.obtain();
        // The message's what is the request code, so the handler can tell which call replied.
        message.what = this.request.requestCode;
        //处理网络请求异常
        if ("timeoutException".equals(result)) {
            // The client's "timeoutException" text becomes code 000100, which ResponseHandler
            // shows as a timeout.
            this.request.success = false;
            this.request.code = "000100";
            message.obj = this.request;
            return message;
        }
        //处理后台返回的错误
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            if (code != null) {
                // 000000 means success. The entity check is a substring test on the raw text: if
                // "entity" appears but the key is absent, get throws, and the catch below marks
                // the request -000001.
                if (code.equals("000000")) {
                    if (result.contains("entity")) {
                        this.request.response = jsonObject.get("entity");
                    } else {
                        this.request.response = "";
                    }
                    this.request.success = true;
                } else {
                    // For any other code, the errors field becomes the response the handler
                    // displays; a reply without that field throws and is reported as -000001.
                    String errors = jsonObject.getString("errors");
                    this.request.code = code;
                    this.request.response = errors;
                    this.request.success = false;
                }
            } else {
                this.request.code = "-000001";
                this.request.success = false;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            Logger.debug("result is not json object");
            // Unparsable replies and other exceptions both become -000001, the generic
            // network-error code.
            this.request.code = "-000001";
            this.request.success = false;
        } catch (Exception e) {
            e.printStackTrace();
            this.request.code = "-000001";
            this.request.success = false;
        }

        message.obj = this.request;
        return message;
    }

    @Override
    protected void showLoading(Context context, String message) {
        loadingDialog = new LoadingDialog(context);
        // Touching outside never dismisses the dialog; whether the back key cancels it follows
        // request.cancelable.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(request.cancelable);
        if (request.cancelable)
            loadingDialog.setOnCancelListener(new CancelListener(this));
    }
    @Override
    protected void onResult(Message result) {
        super.onResult(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Logger.info("TrafficPostTask cancelled");
    }


}
