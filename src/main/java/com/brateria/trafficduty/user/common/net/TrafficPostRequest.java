/*
 * Supplies the endpoint, headers and encrypted parameters that BasePostClient needs to post a
 * request. setHeaders attaches channel, device, location, session and device-number headers, then
 * logs them with the session token masked. encodeParams makes sure an input parameter exists and
 * replaces it with its RSA-encrypted form, using the application's public key. TrafficPostTask
 * calls sendPost or sendPostSecure on this class, depending on the configured environment.
 */
package com.brateria.trafficduty.user.common.net;

import com.google.gson.Gson;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.android.toolkit.http.BasePostClient;
import com.brateria.trafficduty.user.common.application.TrafficApplication;
import com.brateria.trafficduty.user.common.config.AppConfig;
import com.brateria.trafficduty.user.common.config.ServerEnvironment;
import com.brateria.trafficduty.user.common.data.param.SysReqParam;
import com.brateria.trafficduty.user.common.util.RsaUtil;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Set;

public class TrafficPostRequest extends BasePostClient {
    @Override
    protected String getUrl() {
        // Alpha, beta and any unrecognized environment share one endpoint; release returns null.
        if (AppConfig.environment == ServerEnvironment.ServerEnvironmentsAlpha) {//alpha
            return "http://user.api.example:8080/direct?";
        } else if (AppConfig.environment == ServerEnvironment.ServerEnvironmentsBeta) {//beta
            return "http://user.api.example:8080/direct?";
        } else if (AppConfig.environment == ServerEnvironment.ServerEnvironmentsRelease) {//release
            return null;
        } else {
            return "http://user.api.example:8080/direct?";
        }
    }

    @Override
    protected String getBody() {
        // No raw body is supplied.
        return null;
    }

    @Override
    public String sendPostSecure(HashMap<String, String> params) {
        // Only delegates to the base implementation.
        return super.sendPostSecure(params);
    }

    @Override
    protected void setHeaders(HttpURLConnection urlConnection) {
        TrafficApplication application = (TrafficApplication) TrafficApplication.getInstance();
        // Read before getDeviceInfo(), which replaces a stored UUID that differs from the device id.
        String uuid = application.getUuid();

        // The channel id comes from the application's meta-data entry TRAFFICDUTYUSER_CHANNEL.
        urlConnection.addRequestProperty("qudaoId", application.getMetaData("TRAFFICDUTYUSER_CHANNEL"));
        urlConnection.addRequestProperty("device-type", "Android");
        urlConnection.addRequestProperty("versions-type", "1");
        urlConnection.addRequestProperty("provider", application.getDeviceInfo().provider);
        urlConnection.addRequestProperty("screenheight", application.getDeviceInfo().screenHeight);
        urlConnection.addRequestProperty("screenwidth", application.getDeviceInfo().screenWidth);
        urlConnection.addRequestProperty("ostype", "A");
        urlConnection.addRequestProperty("osversion", application.getDeviceInfo().systemVersion);
        urlConnection.addRequestProperty("mobilefac", application.getDeviceInfo().manufacturer);
        urlConnection.addRequestProperty("mobilemod", application.getDeviceInfo().model);
        urlConnection.addRequestProperty("versions-info", application.getDeviceInfo().appVersion);
        // Missing coordinates are sent as empty strings rather than null.
        urlConnection.addRequestProperty("longitude", application.getDeviceInfo().longitude == null ? "" : application.getDeviceInfo().longitude);
        urlConnection.addRequestProperty("latitude", application.getDeviceInfo().latitude == null ? "" : application.getDeviceInfo().latitude);
        urlConnection.addRequestProperty("sessionId", application.userToken);
        urlConnection.addRequestProperty("version-state", AppConfig.version);

        urlConnection.addRequestProperty("device-no", uuid);

        // When the stored UUID differs from the device's own id, the device info's newUuid is
        // sent; when they match, the header is present but empty. The equals call needs getUuid to
        // return non-null.
        if (!uuid.equals(application.getDeviceUuid())) {
            urlConnection.addRequestProperty("new-device-no", application.getDeviceInfo().newUuid);
        } else {
            urlConnection.addRequestProperty("new-device-no", "");
        }

        Logger.debug("=========================HTTP POST HEADERS=========================");
        Set<String> headings = urlConnection.getRequestProperties().keySet();
        // Every header is logged, but the sessionId value, matched in any letter case, is replaced
        // by "***".
        for (String headerName : headings) {
            // 会话令牌不写入日志
            String headerValue = "sessionId".equalsIgnoreCase(headerName) ? "***" : urlConnection.getRequestProperty(headerName);
            Logger.debug(headerName + "=" + headerValue);
        }
        Logger.debug("=========================HTTP POST HEADERS=========================");

    }

    /**
     * Changes the given map in place, so the input entry ends up encrypted.
     */
    @Override
    protected void encodeParams(HashMap<String, String> params) {
        Logger.info("初始化请求参数");
        Logger.info("请求方法：" + params.get("mains"));
        Logger.info("input is : " + params.get("input"));

        String input = params.get("input");
        // Without an input, an empty SysReqParam is serialized; Gson omits null fields by default,
        // so this gives "{}".
        if (input == null) {
            input = new Gson().toJson(new SysReqParam());
        }
        if (input != null && !input.equals("")) {
            TrafficApplication application = (TrafficApplication) TrafficApplication
                    .getInstance();
            // The ciphertext replaces the plain JSON under the same input key.
            input = RsaUtil.encryptByPublicKey(input, application.publicKey);//公钥加密
            params.put("input", input);
            Logger.info("input is : " + params.get("input"));
        }
    }
}
