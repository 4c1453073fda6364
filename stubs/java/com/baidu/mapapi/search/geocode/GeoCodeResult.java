// Stand-in for Baidu map SDK's GeoCodeResult (the app reads none of its members).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
