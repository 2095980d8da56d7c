/*
 * The adapter keeps the choice itself rather than leaving it to the ListView. getView checks only
 * the row whose position equals the stored index, and setSelectedPosition redraws every row.
 */
package daltara.max.appollution.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import daltara.max.appollution.models.Madad;

import java.util.List;

/**
 * Single-choice rows showing each option's name, with the selected row checked.
 */
public class AdapterPrefsItem extends ArrayAdapter<Madad> {

    /**
     * -1 matches no position, so no row is checked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public AdapterPrefsItem(Activity activity, List<Madad> items) {
        super(activity, android.R.layout.simple_list_item_single_choice, items);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws the rows, so the old row loses its check and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The platform's single-choice row layout is a CheckedTextView, so the cast holds.
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getMadadName());
        row.setChecked(position == selectedPosition);
        return row;
    }
}
