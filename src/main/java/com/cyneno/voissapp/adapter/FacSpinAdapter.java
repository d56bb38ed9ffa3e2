package com.cyneno.voissapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyneno.voissapp.model.Faculty;

import java.util.List;

/**
 * Spinner adapter over the list SignUpActivity keeps, so clearing and refilling that list shows
 * here. Rows show each faculty's name; the resource must have a TextView as its root.
 */
public class FacSpinAdapter extends ArrayAdapter<Faculty> {

    public FacSpinAdapter(Context context, int resource, List<Faculty> objects) {
        super(context, resource, objects);
    }

    /**
     * The faculty's server id; an id that is not a number throws NumberFormatException.
     */
    @Override
    public long getItemId(int position) {
        return Long.parseLong(getItem(position).getFacId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is built by ArrayAdapter; only its text is replaced, swapping toString for the
        // name.
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).getName());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows get the same name text as the closed spinner.
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).getName());
        return label;
    }
}
