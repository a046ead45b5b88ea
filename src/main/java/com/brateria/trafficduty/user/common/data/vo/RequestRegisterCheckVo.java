/*
 * Holds the registration status, user status and status description from a registration check, as
 * a SysResVo subclass that SysResParser can fill; the accessors only read and write these three
 * strings.
 */
package com.brateria.trafficduty.user.common.data.vo;

public class RequestRegisterCheckVo extends SysResVo {

    private String regSts;
    private String userSts;
    private String stsDesc;


    public String getRegSts() {
        return regSts;
    }


    public void setRegSts(String regSts) {
        this.regSts = regSts;
    }


    public String getUserSts() {
        return userSts;
    }


    public void setUserSts(String userSts) {
        this.userSts = userSts;
    }


    public String getStsDesc() {
        return stsDesc;
    }


    public void setStsDesc(String stsDesc) {
        this.stsDesc = stsDesc;
    }


}
