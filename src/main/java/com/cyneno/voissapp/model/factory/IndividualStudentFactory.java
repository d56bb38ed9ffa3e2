/*
 * Parses one student JSON object into a Student, including faculty, department and profile picture
 * fields, then sets the university id if there is one.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Student;

import org.json.JSONException;
import org.json.JSONObject;

public class IndividualStudentFactory {
    /**
     * Every key but university_id is required; any missing one makes this return null.
     */
    public static Student create(Context ctx, JSONObject studentObj) {

        Student classmate = null;
        try {
            // The picture URL comes from "profile_pics" here, while the classmate parser reads
            // "profile_url", so an object shaped for that parser leaves this result null.
            classmate = new Student(  Long.parseLong( studentObj.getString("id")),
                                            studentObj.getString("surname"),
                                            studentObj.getString("other_names"),
                                            studentObj.getString("username"),
                                            studentObj.getString("faculty_id"),
                                            studentObj.getString("department_id"),
                                            studentObj.getString("level"),
                                            studentObj.getString("profile_pics"),
                                            studentObj.getString("student_email"),
                                            studentObj.getBoolean("is_classrep")
            );
            // optString with a null fallback leaves the university id null when the key is absent
            // instead of throwing, so this step never discards the student.
            classmate.setUniversityId(studentObj.optString("university_id", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return classmate;
    }
}
