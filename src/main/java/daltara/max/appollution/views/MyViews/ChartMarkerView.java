package daltara.max.appollution.views.MyViews;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/**
 * The charts' marker: shows the value of the highlighted entry.
 */
public class ChartMarkerView extends MarkerView {

    private final TextView tvContent;
    private final DecimalFormat format = new DecimalFormat("0.##");

    public ChartMarkerView(Context context) {
        super(context);
        tvContent = new TextView(context);
        addView(tvContent);
    }

    @Override
    public void refreshContent(Entry entry) {
        tvContent.setText(format.format(entry.getY()));
    }
}
