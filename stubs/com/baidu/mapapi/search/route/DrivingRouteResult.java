// Stand-in for the Baidu map SDK's driving route search result
// (com.baidu.mapapi.search.route.DrivingRouteResult). No map service here: a plain type.
package com.baidu.mapapi.search.route;

/** The result of a driving route search. */
public class DrivingRouteResult {
}
