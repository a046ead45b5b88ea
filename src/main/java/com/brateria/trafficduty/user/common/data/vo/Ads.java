/*
 * Holds an advertisement's image URL and link target as a SysResVo subclass, so SysResParser can
 * fill it from JSON; the accessors only get and set these two fields.
 */
package com.brateria.trafficduty.user.common.data.vo;

public class Ads extends SysResVo {

    /**
     * 广告URL
     */
    private String adURL;

    private String adLink;

    public String getAdURL() {
        return adURL;
    }

    public void setAdURL(String adURL) {
        this.adURL = adURL;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

}
