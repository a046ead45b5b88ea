// Stand-in for the Baidu push SDK (com.baidu.android.pushservice): the real one binds to Baidu's
// push service. Nothing in the app receives pushes, so this one only accepts the call.
package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Starts the push service.
 */
public class PushManager {

    /**
     * @param loginType how the app signs in to the push service (0: with an API key)
     * @param apiKey    the app's key
     */
    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
