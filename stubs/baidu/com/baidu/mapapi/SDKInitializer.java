// Stand-in for the Baidu map SDK (com.baidu.mapapi): the real initializer loads Baidu's native
// libraries and checks the app key with Baidu's servers. The stand-ins need neither, so this one
// only accepts the call.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Initialises the map SDK; must be called before any search.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
