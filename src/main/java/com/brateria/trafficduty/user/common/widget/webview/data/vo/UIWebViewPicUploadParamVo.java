/*
 * Holds the list of upload items for a picture upload request, with a plain getter and setter, on
 * top of SysResVo's fields.
 */
package com.brateria.trafficduty.user.common.widget.webview.data.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

import java.util.List;

public class UIWebViewPicUploadParamVo extends SysResVo {
    private List<UIWebViewUploadParamItemVo> file;

    public List<UIWebViewUploadParamItemVo> getFile() {
        return file;
    }

    public void setFile(List<UIWebViewUploadParamItemVo> file) {
        this.file = file;
    }
}
