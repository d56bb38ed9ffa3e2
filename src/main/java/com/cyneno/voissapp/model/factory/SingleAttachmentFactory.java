package com.cyneno.voissapp.model.factory;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A factory class for returning location of an attachment
 */
public class SingleAttachmentFactory {

	/**
	 * Static, and reset on each call, so an object without "location" returns an empty value.
	 */
	static String location = "";
	
	public static String create(Context ctx, JSONObject obj){
		
		location = "";
		try {
			
			if(obj.has("location")){
				location = obj.getString("location");
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		
		return location;
	}
}
