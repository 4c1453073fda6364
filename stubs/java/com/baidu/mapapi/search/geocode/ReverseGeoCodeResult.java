// Stand-in for Baidu map SDK's ReverseGeoCodeResult (the app reads none of its members).
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
