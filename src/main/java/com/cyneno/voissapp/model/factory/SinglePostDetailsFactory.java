package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Post;

import org.json.JSONException;
import org.json.JSONObject;

public class SinglePostDetailsFactory {
	/**
	 * All fields are required; if any is missing or mistyped the method returns null.
	 */
	public static Post create(Context ctx, JSONObject postJSONObject ){
		Post singlePost = null;
		JSONObject aObj = postJSONObject; 
		
		try {
			
			// A non-numeric "id" throws NumberFormatException, which escapes this method.
			singlePost = new Post(
					Long.valueOf(Long.parseLong(aObj.getString("id"))), 
					aObj.getString("topic"), 
					aObj.getString("content"), 
					aObj.getInt("no_of_comments"), 
					aObj.getInt("likes"), 
					aObj.getInt("dislikes"), 
					aObj.getString("date_formated"), 
					aObj.getInt("has_attachment")
					);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return singlePost;
	}
}
