/*
 * Builds a list of classmates from a JSON array whose entries each wrap a "Student" object,
 * parsing each with the single-object create and dropping entries that come back null. Faculty and
 * department ids are always set to empty strings here, unlike the individual-student parser.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Student;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassMatesListFactory {
    private static Student classMate;
    public static List<Student> create(Context ctxt, JSONArray jsonArray) {
        ArrayList<Student> responseArray = new ArrayList<Student>();

        // The try sits inside the loop, so an entry without a "Student" key skips only that entry
        // and the rest are still read.
        for(int i = 0; i<jsonArray.length(); i++)
            try {
                // A malformed "Student" object makes the inner create return null, and that entry
                // is skipped.
                classMate = create(ctxt, jsonArray.getJSONObject(i).getJSONObject("Student"));
                if (classMate != null) responseArray.add(classMate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return responseArray;
    }
    /**
     * All keys are read with get methods, which throw when a key is absent, so any missing field
     * leaves classmate null.
     */
    public static Student create(Context ctx, JSONObject studentObj) {

        Student classmate = null;
        try {
            classmate = new Student(  Long.parseLong( studentObj.getString("id")),
                    studentObj.getString("surname"),
                    studentObj.getString("other_names"),
                    studentObj.getString("username"),
                    "",
                    "",
                    studentObj.getString("level"),
                    studentObj.getString("profile_url"),
                    studentObj.getString("student_email"),
                    studentObj.getBoolean("is_classrep")
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return classmate;
    }
}
