// Stand-in for the AMap search SDK (com.amap.api.services).
package com.amap.api.services.route;

public class BusRouteResult {
}
