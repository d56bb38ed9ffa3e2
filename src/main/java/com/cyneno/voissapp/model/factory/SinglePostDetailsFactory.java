/*
 * Parses one post object in which every field is required, unlike PostFactory, which gives each
 * absent key a default.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Post;

import org.json.JSONException;
import org.json.JSONObject;

public class SinglePostDetailsFactory {
	public static Post create(Context ctx, JSONObject postObj ){
		// If any of the eight keys is missing or has the wrong type, the catch leaves this null,
		// and the caller gets null rather than a partial post.
		Post singlePost = null;
		
		try {
			
			singlePost = new Post(
					Long.parseLong(postObj.getString("id")), 
					postObj.getString("topic"), 
					postObj.getString("content"), 
					postObj.getInt("no_of_comments"), 
					postObj.getInt("likes"), 
					postObj.getInt("dislikes"), 
					postObj.getString("date_formated"), 
					postObj.getInt("has_attachment")
					);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return singlePost;
	}
}
