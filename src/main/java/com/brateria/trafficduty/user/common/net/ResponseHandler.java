/*
 * Handles, on the thread whose Looper it was created on, the messages a TrafficPostTask sends
 * back, showing the standard error dialogs or messages for failed replies. It first handles the
 * user-cancel message from CancelListener. Next it stops if the owning activity or fragment is
 * gone or finishing. Then it branches on the failure code, and protected hooks let subclasses
 * intercept errors and results or react to code 000006.
 */
package com.brateria.trafficduty.user.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.android.toolkit.device.request.HttpRequest;
import com.brateria.trafficduty.user.common.activity.TrafficBaseActivity;
import com.brateria.trafficduty.user.common.base.BaseFragment;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialogUtil;
import com.brateria.trafficduty.user.DrawableResources;
import com.brateria.trafficduty.user.StringResources;

import java.lang.ref.WeakReference;

public class ResponseHandler extends Handler {
    /**
     * Taken from fragment.getActivity() at construction and held strongly; the error dialogs are
     * shown on it.
     */
    private Context context;
    /**
     * Set true on every early return after the cancel check; a successful or null result leaves it
     * false.
     */
    protected boolean finished = false;
    protected HttpRequest result;
    protected WeakReference<TrafficBaseActivity> activityRef;
    protected WeakReference<Fragment> fragmentRef;

    public ResponseHandler(Fragment fragment) {
        this.fragmentRef = new WeakReference<Fragment>(fragment);
        this.context = fragment.getActivity();
    }

    @Override
    public void handleMessage(Message msg) {
        // The cancel message from CancelListener carries no object, so result is null on that
        // path.
        result = (HttpRequest) msg.obj;
        finished = false;
        //用户取消加载时关闭页面或回退上一屏
        if (614697 == msg.what) {

            // On a user cancel, an activity owner is finished. A fragment owner is popped only
            // when its back stack holds more than one entry, so a lone entry stays.
            if (activityRef != null) {
                activityRef.get().finish();
            } else if (fragmentRef != null && fragmentRef.get() != null &&
                    fragmentRef.get().getFragmentManager().getBackStackEntryCount() > 1) {
                fragmentRef.get().getFragmentManager().popBackStack();
            }
            return;
        }

        // Stops without any dialog when the owning activity was collected or is finishing.
        if (activityRef != null) {
            if (activityRef.get() == null || context == null) {
                Logger.warn("都是NULL");
                finished = true;
                return;
            }

            if (activityRef.get().isFinishing()) {
                finished = true;
                return;

            }
        }

        if (fragmentRef != null) {
            if (fragmentRef.get() == null || context == null) {// weakRef 空指针
                Logger.warn("都是NULL");
                finished = true;
                return;
            }
            // A fragment detached from its activity, or whose activity is finishing, is treated
            // the same as a collected one.
            if (fragmentRef.get().getActivity() == null || fragmentRef.get().getActivity().isFinishing()) {// weakRef空指针
                Logger.warn("activity 已关闭");
                finished = true;
                return;
            }
        }

        // 失败
        if (result != null) {
            // Only failures are handled below; a successful result falls through with nothing done
            // here.
            if (!result.success) {
                // -000001 is the code TrafficPostTask sets for unparsable replies and other
                // exceptions; if interceptError returns true, the generic dialog is suppressed.
                if ("-000001".equals(result.code)) {//网络请求异常
                    if (!interceptError(msg.what)) {
                        MessageDialogUtil.show(context, DrawableResources.ui_default_dialog_remind_icon, context.getText(StringResources.common_tips_1001).toString());
                    }
                }
                // 100107: 转到登录
                else if ("100107".equals(result.code)) {

                    // Login redirection needs a fragment owner whose activity is a
                    // TrafficBaseActivity; an activity owner gets no action for this code.
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        if (fragmentRef.get().getActivity() instanceof TrafficBaseActivity) {
                            ((BaseFragment) fragmentRef.get()).goToLogin();
                        }
                    }
                }
                // 000001、000002: 提示返回信息
                else if ("000001".equals(result.code)
                        || "000002".equals(result.code)) {

                    // For these two codes, the server's errors text, stored as the response, is
                    // shown by whichever owner is present.
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().showMessage(result.response != null ? result.response.toString() : "");
                    }

                    if (fragmentRef != null && fragmentRef.get() != null) {
                        if (fragmentRef.get().getActivity() instanceof TrafficBaseActivity) {
                            ((BaseFragment) fragmentRef.get()).showMessageDialog(result.response != null ? result.response.toString() : "");
                        }
                    }
                } else if ("000100".equals(result.code)) {//网络请求超时
                    // 000100 comes from TrafficPostTask's handling of the client's timeout text.
                    if (!interceptError(msg.what)) {
                        MessageDialogUtil.show(context, DrawableResources.ui_default_dialog_remind_icon, context.getText(StringResources.common_tips_1000).toString());
                    }
                } else if ("000006".equals(result.code)) {
                    // Code 000006 goes only to onSpecialCode, which does nothing unless
                    // overridden.
                    onSpecialCode();
                } else {
                    // Any other failure code shows the server's errors text, unless
                    // interceptResult claims it, given the request code and the response.
                    if (!interceptResult(msg.what, result.response)) {//后台抛出异常信息
                        MessageDialogUtil.show(context, DrawableResources.ui_default_dialog_remind_icon, result.response.toString());
                    }
                }
                finished = true;
                return;
            }
        }
    }

    /**
     * 拦截错误信息处理（优先处理-如有特殊处理）
     *
     * @param code
     * @return boolean 是否被拦截
     */
    protected boolean interceptError(int code) {
        // The default claims nothing, so the generic dialog is shown; interceptResult below
        // behaves the same way.
        return false;
    }

    /**
     * 拦截返回信息处理（优先处理-如有特殊处理）
     *
     * @param code
     * @param object
     * @return boolean 是否被拦截
     */
    protected boolean interceptResult(int code, Object object) {
        return false;
    }

    protected void onSpecialCode() {
    }
}
