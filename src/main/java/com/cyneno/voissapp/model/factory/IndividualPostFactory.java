/*
 * Extracts just the "content" string from a post JSON object, giving an empty string when the key
 * is missing or unreadable.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class IndividualPostFactory {
    public static String create(Context ctx, JSONObject ocObj ) {

        String postContent = "";

        try {

            if(ocObj.has("content"))
            {
                postContent = ocObj.getString("content");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postContent;
    }
}
