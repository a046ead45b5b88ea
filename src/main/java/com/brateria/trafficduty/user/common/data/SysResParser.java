/*
 * Deserializes a JSON response string into the requested SysResVo subclass, using a new Gson
 * instance for each call; malformed JSON makes Gson throw.
 */
package com.brateria.trafficduty.user.common.data;

import com.google.gson.Gson;
import com.brateria.trafficduty.user.common.data.vo.SysResVo;

public class SysResParser {
    public static <T extends SysResVo> T parseResponse(String respString,
                                                       Class<T> clazz) {
        return new Gson().fromJson(respString, clazz);
    }

    public SysResParser() {
        super();
    }
}
