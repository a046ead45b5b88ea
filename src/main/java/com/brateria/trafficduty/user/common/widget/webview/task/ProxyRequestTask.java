/*
 * Posts to a URL off the main thread and hands the response back through the RequestState's target
 * Handler. doInBackground converts the arguments to String[] and calls sendRequest. sendRequest
 * stores the response text, or a fixed JSON error body, in state.result and wraps the state in a
 * Message whose what is state.what. onPostExecute then sends that Message to state.target on the
 * UI thread.
 */
package com.brateria.trafficduty.user.common.widget.webview.task;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.net.TrafficPostRequest;

/**
 * 向服务端发送Post请求
 */
public class ProxyRequestTask extends AsyncTask {

    private RequestState state;

    @Override
    protected Object doInBackground(Object[] objects) {
        // Arrays.copyOf with String[].class throws ArrayStoreException if any argument is not a
        // String, and only the first argument is used, as the URL.
        return sendRequest(java.util.Arrays.copyOf(objects, objects.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Message) o);
    }

    public ProxyRequestTask(RequestState state) {
        this.state = state;
    }

    protected Message sendRequest(String... params) {
        TrafficPostRequest trafficPostRequest = new TrafficPostRequest();
        String url = params[0];
        String result = trafficPostRequest.post(url, state.headers);
        Message message = Message.obtain();
        message.what = state.what;
        // An empty or null response and the literal timeoutException each become a fixed error
        // body, so both cases reach the receiver as JSON text in the same respCode/respMsg form.
        if (result == null || TextUtils.isEmpty(result)) {
            result = "{\"respCode\":\"100002\",\"respMsg\":\"\"}";
        } else if ("timeoutException".equals(result)) {
            result = "{\"respCode\":\"100001\",\"respMsg\":\"\"}";
        }
        Logger.log("result is : " + result);
        state.result = result;
        message.obj = state;
        return message;

    }

    protected void deliverResult(Message message) {
        super.onPostExecute(message);
        // With a null target, the result is dropped.
        if (state.target != null) {
            state.target.sendMessage(message);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Logger.log("ProxyRequestTask cancelled");
    }
}
