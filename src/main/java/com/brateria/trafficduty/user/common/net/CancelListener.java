/*
 * When the loading dialog is cancelled, tells the request's handler that the user aborted and then
 * cancels the running TrafficPostTask.
 */
package com.brateria.trafficduty.user.common.net;

import android.content.DialogInterface;
import android.os.Message;

class CancelListener implements DialogInterface.OnCancelListener {

    final TrafficPostTask task;

    CancelListener(TrafficPostTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 手动中止加载对话框
        Message message = Message.obtain();
        // ResponseHandler checks for this same what value and, on seeing it, finishes the activity
        // or pops the fragment back stack.
        message.what = 614697;
        task.request.handler.sendMessage(message);

        // The message is sent before cancel(true) so the handler still hears of the abort; true
        // allows the worker thread to be interrupted.
        task.cancel(true);

    }
}
