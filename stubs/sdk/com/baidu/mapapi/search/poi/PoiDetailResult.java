// Stand-in for the Baidu map SDK (not served by any registry): the details of one place; the app
// reads none of them.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
