// Stand-in for Google Maps' GoogleMap (Google Play services), written for this project: Play
// services are not served here and the map is a renderer, so this keeps the map type only.
package com.google.android.gms.maps;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private int mapType = MAP_TYPE_NORMAL;

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }
}
