// Stand-in for the AMap navigation SDK's AMapNaviLocation: the position during guidance (the stand-in gives no guidance).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
