/*
 * Parses a JSON array whose entries wrap a "Lecturer" object into Lecturer models, using the
 * single-object create for each entry.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Lecturer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LecturerFactory {
    /**
     * Static field shared by every call, holding the lecturer from the latest loop pass.
     */
    private static Lecturer lecturer;
    public static List<Lecturer> create(Context ctxt, JSONArray jsonArray) {
        ArrayList<Lecturer> responseArray = new ArrayList<Lecturer>();

        // The try is inside the loop, so an entry without a "Lecturer" key is skipped and parsing
        // continues with the next.
        for(int i = 0; i<jsonArray.length(); i++)
            try {
                lecturer = create(ctxt,jsonArray.getJSONObject(i).getJSONObject("Lecturer"));
                create(ctxt, jsonArray.getJSONObject(i).getJSONObject("Lecturer"));
                responseArray.add(lecturer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return responseArray;
    }
    public static Lecturer create(Context ctx, JSONObject lecturerObj) {

        Lecturer lecturer = null;
        try {
            // Every field is required; department, faculty, university and gender are read as
            // ints, so a non-numeric value in any of them throws and leaves lecturer null.
            lecturer = new Lecturer(  Long.parseLong(lecturerObj.getString("id")),
                    lecturerObj.getString("full_name"),
                    lecturerObj.getInt("department_id"),
                    lecturerObj.getInt("faculty_id"),
                    lecturerObj.getInt("university_id"),
                    lecturerObj.getInt("gender")
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lecturer;
    }
}
