package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Lecturer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LecturerFactory {
    private static Lecturer lecturer;
    public static List<Lecturer> create(Context ctxt, JSONArray jsonArray) {
        ArrayList<Lecturer> responseArray = new ArrayList<Lecturer>();

        for(int i = 0; i<jsonArray.length(); i++)
            try {
                // A bad entry is logged and skipped, but a null from the inner create is still
                // added.
                lecturer = create(ctxt,jsonArray.getJSONObject(i).getJSONObject("Lecturer"));
                // This repeats the parse above and its result is discarded.
                create(ctxt, jsonArray.getJSONObject(i).getJSONObject("Lecturer"));
                responseArray.add(lecturer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return responseArray;
    }
    public static Lecturer create(Context ctx, JSONObject postJSONObject) {

        JSONObject aObj = postJSONObject;
        Lecturer lecturer = null;
        try {
            lecturer = (new Lecturer(  Long.valueOf(Long.parseLong(aObj.getString("id"))),
                    aObj.getString("full_name"),
                    aObj.getInt("department_id"),
                    aObj.getInt("faculty_id"),
                    aObj.getInt("university_id"),
                    aObj.getInt("gender")
            ));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lecturer;
    }
}
