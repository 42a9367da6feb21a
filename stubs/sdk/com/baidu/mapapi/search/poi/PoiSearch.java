// Stand-in for the Baidu map SDK (not served by any registry): a place search with no map service
// behind it. The app only makes one; it starts no search.
package com.baidu.mapapi.search.poi;

public class PoiSearch {

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}
}
