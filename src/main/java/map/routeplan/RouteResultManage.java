/*
 * Callback for a driving route search outcome: success with the result, or failure.
 */
package map.routeplan;

import com.baidu.mapapi.search.route.DrivingRouteResult;

public interface RouteResultManage {
	void routeResultSuccess(DrivingRouteResult route);
	
	void routeResultFail();
}
