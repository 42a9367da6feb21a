/*
 * Computes the great-circle distance in kilometres between two latitude/longitude points given in
 * degrees, using the haversine formula on a sphere of radius EARTH_RADIUS.
 */
package com.garlelor.baidumap;

/**
 * 两个经纬度位置之间的距离
 */
public class MapDistanceUtil {
	/** 地球半径(km) */
	private static final double EARTH_RADIUS = 6378.137;

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * 两点间的大圆距离
	 * @return 距离，单位公里(km)
	 */
	public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lon1) - rad(lon2);
		// s is the central angle in radians; e.g. two equator points one degree of longitude apart
		// give s ≈ 0.01745, about 111.3 km.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}
}
