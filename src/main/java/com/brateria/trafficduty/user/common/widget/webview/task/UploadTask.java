/*
 * Does a multipart POST off the main thread to a path under a fixed base route, and delivers the
 * reply the same way ProxyRequestTask does. The result, or a fixed JSON error body, is stored in
 * state.result, and the state is sent in a Message with what set to state.what to state.target.
 */
package com.brateria.trafficduty.user.common.widget.webview.task;

import android.os.AsyncTask;
import android.os.Message;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.net.MultipartUploader;

/**
 * 上传文件的任务
 */
public class UploadTask extends AsyncTask {

    private RequestState state;

    @Override
    protected Object doInBackground(Object[] objects) {
        return upload(java.util.Arrays.copyOf(objects, objects.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Message) o);
    }

    public UploadTask(RequestState state) {
        this.state = state;
    }

    protected Message upload(String... params) {
        String route = "http://service.example:8080";
        // state.path is appended directly to the route, so it must begin with a slash, e.g. a path
        // of /upload gives the route followed by /upload.
        String url = route + state.path;
        // When userId is set, it is added as the only query parameter; e.g. userId 42 appends
        // ?userId=42.
        if (state.userId != null) {
            url += "?userId=" + state.userId;
        }
        MultipartUploader uploader = new MultipartUploader();
        // The second argument is passed as null, and the headers come from state.
        String result = uploader.postMultipart(url, null, state.headers);
        Message message = Message.obtain();
        message.what = state.what;
        // A null result and the literal "0" both map to the same fixed error body.
        if (result == null) {
            result = "{\"respCode\":\"100002\",\"respMsg\":\"\"}";
        } else if ("0".equals(result)) {
            result = "{\"respCode\":\"100002\",\"respMsg\":\"\"}";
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
        Logger.log("UploadTask cancelled");
    }
}
