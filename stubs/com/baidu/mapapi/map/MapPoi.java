// Stand-in for the Baidu map SDK class MapPoi: the stand-in map shows no POIs of its own.
package com.baidu.mapapi.map;

public final class MapPoi {
}
