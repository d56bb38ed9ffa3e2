/*
 * Builds Department models from a JSON array where each entry wraps its fields under a
 * "Department" key. Each entry yields a Department even when parsing fails, holding whatever
 * fields were read before the failure.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Department;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentFactory {
    public static List<Department> create(Context ctx, JSONArray deptArray) {
        List<Department> depts = new ArrayList<>();
        try {
            // The inner create catches its own JSONException, so only getJSONObject(i) on a
            // non-object entry can end this loop early.
            for (int i = 0; i < deptArray.length(); ++i) {
                depts.add(create(ctx, deptArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return depts;
    }
    public static Department create(Context ctx, JSONObject ocObj ) {
        String id = "";
        String name = "";
        int years = 0;
        JSONObject jsonObject;
        try {
            // Without a "Department" key this throws before any field is read, and the result is a
            // Department with empty id and name and years 0.
            jsonObject = ocObj.getJSONObject("Department");
            if(jsonObject.has("id"))
            {
               id = jsonObject.getString("id");

            }
            if(jsonObject.has("name"))
            {
                name = jsonObject.getString("name");

            }
            if(jsonObject.has("faculty"))
            {
                jsonObject.getString("faculty");

            }
            if(jsonObject.has("years"))
            {
                 years= jsonObject.getInt("years");

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Department(id,name,years);
    }
}
