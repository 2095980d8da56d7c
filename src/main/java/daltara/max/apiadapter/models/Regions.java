package daltara.max.apiadapter.models;

import java.util.ArrayList;
import java.util.List;

/** The regions as the server lists them (a JSON array). */
public class Regions extends ArrayList<Region> {

    public List<Region> getRegions() {
        return this;
    }

    public interface RegionsReceivedListener {
        void onRegionsReceivedListener(Regions regions);
    }
}
