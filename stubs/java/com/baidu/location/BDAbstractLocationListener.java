// Stand-in for Baidu's location SDK (not served by any registry): receives each location fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
