// Stand-in for the Baidu location SDK (com.baidu.location): the listener interface that
// LocationClient reports its fixes to.
package com.baidu.location;

/**
 * Receives the fixes of a {@link LocationClient}, on the main thread.
 */
public interface BDLocationListener {

    /**
     * Called with the fix, or with null when the device has none.
     */
    void onReceiveLocation(BDLocation location);
}
