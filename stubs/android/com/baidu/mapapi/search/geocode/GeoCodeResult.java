// Stand-in for the Baidu map SDK's GeoCodeResult: the result of a forward geocode (address to point),
// which the code never asks for.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of a forward geocode.
 */
public class GeoCodeResult extends SearchResult {
}
