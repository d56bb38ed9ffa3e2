/*
 * Parses news sources from JSON, either one object with "id" and "username" or an array whose
 * elements wrap a source under "NewsSource".
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.NewsSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsSourceFactory {
	
	private static NewsSource source;
	
	public static List<NewsSource> create(Context ctxt, JSONArray jsonArray){
		List<NewsSource> responseArray = new ArrayList<>();
		
		for(int i = 0; i < jsonArray.length(); i++){
			// The try is inside the loop, so an element without a "NewsSource" object is skipped
			// and parsing goes on with the next one.
			try {
				//Getting a list of news sources
				source = create(ctxt, jsonArray.getJSONObject(i).getJSONObject("NewsSource"));
				responseArray.add(source);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return responseArray;
	}
	
	
	/**
	 * Both keys are required, and if either is missing the caught exception leaves null, which the
	 * list method adds as it is.
	 */
	public static NewsSource create(Context ctx, JSONObject sourceObj ){
		NewsSource source = null;
				
		try {
			//Parsing a single news source
			source = new NewsSource(Long.parseLong(sourceObj.getString("id")), sourceObj.getString("username"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return source;
	}
}
