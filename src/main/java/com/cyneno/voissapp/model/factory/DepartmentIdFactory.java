/*
 * Pulls the "name" string out of a JSON object, returning an empty string when the key is absent
 * or cannot be read.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentIdFactory {

    public static String create(Context ctx, JSONObject ocObj ) {

        String departmentName="";

        try {

            if(ocObj.has("name"))
            {
                departmentName = ocObj.getString("name");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return departmentName;
    }
}
