/*
 * One image to upload, filled by Gson with the form field name and the local file path. Fields
 * absent from the JSON stay null.
 */
package com.brateria.trafficduty.user.common.widget.webview.data.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

/**
 * 上传图片列表中的一项：imgId为上传时的表单字段名，imgStr为图片文件的本地路径
 */
public class UIWebViewUploadParamItemVo extends SysResVo {

    private String imgId;

    private String imgStr;

    public String getImgId() {
        return imgId;
    }

    public String getImgStr() {
        return imgStr;
    }
}
