package com.cyneno.voissapp.model.factory;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A factory class for returning location of an attachment
 */
public class SingleAttachmentFactory {

	/**
	 * Static and never reset, so an object without "location" returns the previous call's value.
	 */
	static String location = "";
	
	public static String create(Context ctx, JSONObject obj){
		
		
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
