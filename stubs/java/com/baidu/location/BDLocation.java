// Stand-in for Baidu location SDK's BDLocation: one location fix.
package com.baidu.location;

/**
 * A location fix fixed at construction; hasPoi always gives false and getPoi null here, whereas
 * Baidu's SDK reports fetched nearby places.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude, longitude;
	private final String addrStr, city, district;

	BDLocation(int locType, double latitude, double longitude, String addrStr, String city, String district) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.city = city;
		this.district = district;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	/** The fix's accuracy in metres; this stand-in's setting gives none. */
	public float getRadius() {
		return 0f;
	}

	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}
}
