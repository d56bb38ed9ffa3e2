package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Student;

import org.json.JSONException;
import org.json.JSONObject;

public class IndividualStudentFactory {
    private static Student classMate;
    /**
     * Every key but university_id is required; any missing one makes this return null.
     */
    public static Student create(Context ctx, JSONObject postJSONObject) {
        JSONObject aObj = postJSONObject;

        Student classmate = null;
        try {
            classmate = (new Student(  Long.valueOf(Long.parseLong( aObj.getString("id"))),
                                            aObj.getString("surname"),
                                            aObj.getString("other_names"),
                                            aObj.getString("username"),
                                            aObj.getString("faculty_id"),
                                            aObj.getString("department_id"),
                                            aObj.getString("level"),
                                            aObj.getString("profile_pics"),
                                            aObj.getString("student_email"),
                                            aObj.getBoolean("is_classrep")
            ));
            classmate.setUniversityId(aObj.optString("university_id", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return classmate;
    }
}
