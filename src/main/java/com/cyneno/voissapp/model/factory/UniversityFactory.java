/*
 * Builds University objects from a JSON array whose elements each wrap the data under
 * "University", with "id" and "name" as optional text.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.University;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UniversityFactory {
	public static List<University> create(Context contxt, JSONArray uniArray){
		List<University> uCs = new ArrayList<>();
		
		// The single-object method catches its own errors, so only a non-object element ends this
		// loop early, and the universities added before it are kept.
		try {
			
			for(int i = 0; i < uniArray.length(); i++){
				uCs.add(create(contxt, uniArray.getJSONObject(i)));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return uCs;
	}
	
	/**
	 * Creates and return a single University
	 */
	public static University create(Context ctxt, JSONObject uniObj){
		
		String id = "";
			
			String university = "";
			
			try {
				
				// An element without the "University" wrapper throws here, and the catch lets the
				// method still return a University with an empty id and name.
				JSONObject jsonObject = uniObj.getJSONObject("University");
				
				if(jsonObject.has("id")){
					id = jsonObject.getString("id");
				}
				
				if(jsonObject.has("name")){
					university = jsonObject.getString("name");
				}
				
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		return new University(id, university);
	}
}
