package com.cyneno.voissapp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.cyneno.voissapp.model.StudentYear;

import java.util.List;

/**
 * Spinner adapter over the student levels SignUpActivity keeps; it only uses ArrayAdapter's own
 * members.
 */
public class LvlSpinAdapter extends ArrayAdapter<StudentYear> {

    /**
     * Rows show each level's toString text, since neither getView nor getDropDownView is
     * overridden here.
     */
    public LvlSpinAdapter(Context context, int resource, List<StudentYear> objects) {
        super(context, resource, objects);
    }
}
