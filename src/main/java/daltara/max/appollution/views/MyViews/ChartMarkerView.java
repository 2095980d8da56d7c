package daltara.max.appollution.views.MyViews;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The charts' marker, shown by the chart over the highlighted entry.
 */
public class ChartMarkerView extends MarkerView {

    public ChartMarkerView(Context context) {
        super(context);
    }
}
