// Stand-in for the Baidu location SDK's BDLocationListener: receives fixes from LocationClient.
package com.baidu.location;

/**
 * Called on the main thread with each fix.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
