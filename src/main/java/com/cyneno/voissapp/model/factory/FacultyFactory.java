/*
 * Builds Faculty models, each from an array entry that wraps its id and name under a "Faculty"
 * key; the list method calls the single-object create for every entry.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Faculty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacultyFactory {
    public static List<Faculty> create(Context ctx, JSONArray facArray) {
        List<Faculty> ocs = new ArrayList<Faculty>();
        try {
            // The inner create never throws JSONException, so the loop stops only if an entry is
            // not an object.
            for (int i = 0; i < facArray.length(); ++i) {
                ocs.add(create(ctx, facArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ocs;
    }

    public static Faculty create(Context ctx, JSONObject facObj) {

        String id = "";
        String faculty = "";
        JSONObject jsonObject;
        try {
            // A missing "Faculty" key throws here, and the method still returns a Faculty with an
            // empty id and name.
            jsonObject = facObj.getJSONObject("Faculty");
            if(jsonObject.has("id"))
            {
                id = jsonObject.getString("id");

            }
            if(jsonObject.has("name"))
            {
                faculty = jsonObject.getString("name");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Faculty(id,faculty);
    }
}
