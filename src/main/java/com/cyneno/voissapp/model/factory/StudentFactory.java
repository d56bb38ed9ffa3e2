/*
 * Parses students from JSON, where array elements wrap each student under "Student". The
 * single-object method needs every key it reads. PostFactory also calls it and skips any post
 * whose student comes back null.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Student;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentFactory {
	
	private static Student student;
	
	public static List<Student> create(Context ctxt, JSONArray jsonArray){
		List<Student> responseArray = new ArrayList<>();
		
		for(int i = 0; i < jsonArray.length(); i++){
			// The try is inside the loop, so an element without the "Student" wrapper is skipped,
			// and the check below drops any student that parsed to null.
			try {
				//Getting a list of students
				student = create(ctxt, jsonArray.getJSONObject(i).getJSONObject("Student"));
				if (student != null) responseArray.add(student);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return responseArray;
	}
	
	
	public static Student create(Context ctx, JSONObject studentObj ){
		// Returns null if any required key is missing; the list method skips that entry.
		Student student = null;
				
		// The two empty strings fill constructor slots that have no key in the JSON. "is_classrep"
		// must read as a boolean, or the whole student is null.
		try {
			//Parsing a single student
			student = new Student(Long.parseLong(studentObj.getString("id")), 
					studentObj.getString("surname"),  
					studentObj.getString("other_names"), 
					studentObj.getString("username"), 
					"", "",  
					studentObj.getString("level"), 
					studentObj.getString("profile_url"), 
					studentObj.getString("student_email"),
					studentObj.getBoolean("is_classrep"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return student;
	}
}
