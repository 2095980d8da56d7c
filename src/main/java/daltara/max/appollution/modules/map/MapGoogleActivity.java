package daltara.max.appollution.modules.map;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import daltara.max.appollution.R;

/**
 * The map screen. The map is drawn by Google Maps, which is not part of this build: a placeholder
 * view names the map type the map holds.
 */
public class MapGoogleActivity extends MapBaseActivity {

    private final GoogleMap mMap = new GoogleMap();
    private TextView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = new TextView(this);
        mMapView.setGravity(Gravity.CENTER);
        ((FrameLayout) findViewById(R.id.map_frame)).addView(mMapView);
        // The map type chosen in the settings, normal when none was chosen.
        setMapType(getSharedPreferences("Vaymaks", Context.MODE_PRIVATE).getInt("TILE_PROVIDER", GoogleMap.MAP_TYPE_NORMAL));
    }

    @Override
    public void OnSettingsMapTypeSelect(int mapTypeId) {
        setMapType(mapTypeId);
    }

    public GoogleMap getMap() {
        return mMap;
    }

    private void setMapType(int mapType) {
        mMap.setMapType(mapType);
        String name;
        switch (mapType) {
            case GoogleMap.MAP_TYPE_NORMAL:
                name = getString(R.string.map_type_normal);
                break;
            case GoogleMap.MAP_TYPE_TERRAIN:
                name = getString(R.string.map_type_terrain);
                break;
            case GoogleMap.MAP_TYPE_HYBRID:
                name = getString(R.string.map_type_hybrid);
                break;
            default:
                name = String.valueOf(mapType);
        }
        mMapView.setText(getString(R.string.map_placeholder, name));
    }
}
