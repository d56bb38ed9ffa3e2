/*
 * Builds LecturerAttachment models from a JSON array whose entries each carry a
 * "LecturerAttachment" array; only the first element of that array is used. The single-object
 * create then looks for the fields one level deeper, under another "LecturerAttachment" key.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.LecturerAttachment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LecturerAttachmentFactory {
    public static List<LecturerAttachment> create(Context ctxt, JSONArray jsonArray) {
        ArrayList<LecturerAttachment> responseArray = new ArrayList<LecturerAttachment>();

        for(int i = 0; i<jsonArray.length(); i++)
            try {
                // An entry whose "LecturerAttachment" array is missing or empty throws here and is
                // skipped, because the try sits inside the loop.
                LecturerAttachment lecturerAttachment = create(ctxt,jsonArray.getJSONObject(i).getJSONArray("LecturerAttachment").getJSONObject(0));
                create(ctxt, jsonArray.getJSONObject(i).getJSONArray("LecturerAttachment").getJSONObject(0));
                responseArray.add(lecturerAttachment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return responseArray;
    }
    /**
     * Expects the fields nested under another "LecturerAttachment" key inside the object passed
     * in; without it there is no attachment, and null is returned.
     */
    public static LecturerAttachment create(Context ctx, JSONObject postJSONObject) {
        JSONObject aObj = null;
        try {
            aObj = postJSONObject.getJSONObject("LecturerAttachment");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        LecturerAttachment lecturerAttachment = null;
        try {
            // id and post_id arrive as strings and are parsed to longs; any missing field leaves
            // the result null, so an object lacking "filename" returns null.
            lecturerAttachment = new LecturerAttachment(Long.parseLong(aObj.getString("id")),
                    Long.parseLong(aObj.getString("post_id")),
                    aObj.getString("file_url"),
                    aObj.getString("filename"),
                    aObj.getString("name")
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lecturerAttachment;
    }
}
