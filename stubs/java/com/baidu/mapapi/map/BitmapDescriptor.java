// Stand-in for Baidu map SDK's BitmapDescriptor: an icon, kept as its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
