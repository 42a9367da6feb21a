// Stand-in for the Baidu map SDK (not served by any registry): one place that a search found.
package com.baidu.mapapi.search.core;

public class PoiInfo {

	public String name;
}
