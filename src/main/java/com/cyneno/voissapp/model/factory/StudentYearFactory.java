/*
 * Builds StudentYear objects from a JSON array of plain objects whose "id" and "name" keys are
 * optional and are kept as text.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.StudentYear;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentYearFactory {
	
	public static List<StudentYear> create(Context contxt, JSONArray levelArray){
		List<StudentYear> stdLevel = new ArrayList<>();
		
		// The catch is outside the loop, so an element that is not a JSON object ends parsing, and
		// the list keeps the years added before it.
		try {
			
			for(int i = 0; i < levelArray.length(); i++){
				stdLevel.add(create(contxt, levelArray.getJSONObject(i)));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return stdLevel;
	}
	
	/**
	 * creates a single StudentYear
	 */
	public static StudentYear create(Context contxt, JSONObject levelObject){
		
		// Absent keys leave empty strings, so an object {} still yields a StudentYear with an
		// empty id and name rather than null.
		String id = "";
		
		String name = "";
		
		try {
			
			if(levelObject.has("id")){
				id = levelObject.getString("id");
			}
			
			if(levelObject.has("name")){
				name = levelObject.getString("name");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return new StudentYear(id, name);
	}
}
