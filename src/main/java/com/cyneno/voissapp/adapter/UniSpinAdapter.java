package com.cyneno.voissapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyneno.voissapp.model.University;

import java.util.List;

/**
 * Spinner adapter over the list SignUpActivity keeps, so clearing and refilling that list shows
 * here. Rows show each university's name; the resource must have a TextView as its root.
 */
public class UniSpinAdapter extends ArrayAdapter<University> {

    public UniSpinAdapter(Context context, int resource, List<University> objects) {
        super(context, resource, objects);
    }

    /**
     * The university's server id; an id that is not a number throws NumberFormatException.
     */
    @Override
    public long getItemId(int position) {
        return Long.parseLong(getItem(position).getUniId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).getName());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).getName());
        return label;
    }
}
