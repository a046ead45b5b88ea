package com.brateria.trafficduty.user.common.data.vo;

/**
 * 调用相机的参数
 * <p>
 * Parsed from the params of the page's "callCamera" request and handed to CameraMainActivity as
 * the serializable extra "mask".
 */
public class UIWebViewCallCameraParamVo extends SysResVo {

    /**
     * 拍照引导图层类型，例如"picture12"
     */
    private String mask;

    /**
     * There is no setter, so the value stays null unless parsing fills it.
     */
    public String getMask() {
        return mask;
    }

}
