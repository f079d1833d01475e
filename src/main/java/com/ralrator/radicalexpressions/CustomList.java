/*
 * Adapts an array of titles to list rows built from the platform's one-line text layout, and puts
 * the image with the same index at the start of each row.
 */
package com.ralrator.radicalexpressions;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * List adapter that shows each title with its image beside it.
 */
public class CustomList extends ArrayAdapter<String> {
    private final Integer[] imageId;

    public CustomList(Activity context, String[] web, Integer[] imageId) {
        super(context, android.R.layout.simple_list_item_1, web);
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // The image at the row's position is drawn left of the text at its own size, so imageId
        // needs an entry for every title or later rows throw.
        row.setCompoundDrawablesWithIntrinsicBounds(imageId[position], 0, 0, 0);
        return row;
    }
}
