/*
 * Carries the user, account and token identifiers that NetRequester serializes with Gson as a
 * request's input field.
 */
package com.brateria.trafficduty.user.common.data.param;

import com.brateria.trafficduty.user.common.config.AppGlobals;

public class SysReqParam {

    private String userId;

    private String accountID;

    private String tokenID;

    public SysReqParam() {
        super();
    }

    public SysReqParam(String userId, String accountID) {
        this.userId = userId;
        this.accountID = accountID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getTokenID() {
        // Each call increments the shared AppGlobals.appId and overwrites tokenID, so repeated
        // calls differ: with appId at 5, the first call returns "6" and the next returns "7". Gson
        // reads fields rather than getters, so serialization does not run this.
        tokenID = (++AppGlobals.appId) + "";
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

}
