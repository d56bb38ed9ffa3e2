package com.cyneno.voissapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyneno.voissapp.model.StudentYear;

import java.util.List;

/**
 * Spinner adapter over the list SignUpActivity keeps, so clearing and refilling that list shows
 * here. Rows show each level's name (its year); the resource must have a TextView as its root.
 */
public class LvlSpinAdapter extends ArrayAdapter<StudentYear> {

    public LvlSpinAdapter(Context context, int resource, List<StudentYear> objects) {
        super(context, resource, objects);
    }

    /**
     * The level's server id; an id that is not a number throws NumberFormatException.
     */
    @Override
    public long getItemId(int position) {
        return Long.parseLong(getItem(position).getYearId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).getYear());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).getYear());
        return label;
    }
}
