// Stand-in for Baidu location SDK's LocationClientOption: the options the app sets (the stand-in's fix does not depend on them).
package com.baidu.location;

public class LocationClientOption {
	public static final int GpsFirst = 1;

	public void setCoorType(String coorType) {
	}

	public void setPriority(int priority) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}

	public void setAddrType(String addrType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disable) {
	}

	public void setOpenGps(boolean openGps) {
	}
}
