package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFactory {
	
	private static News post;
	
	public static List<News> create(Context ctx, JSONArray postArray){
		
		List<News> ocs = new ArrayList<News>();
		
		try {
			
			// The whole loop shares one try, so a bad element ends parsing and returns the news
			// read so far.
			for(int i = 0; i < postArray.length(); i++){
				
				// Each element needs both a "News" object and a "NewsSource" object.
				post = create(ctx, postArray.getJSONObject(i).getJSONObject("News"));
				post.setSource(NewsSourceFactory.create(ctx, postArray.getJSONObject(i).getJSONObject("NewsSource")));				
				ocs.add(post);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return ocs;
	}//end method create
	
	/**
	 * Parses information into a post object
	 */
	public static News create(Context ctx, JSONObject postJSONObject ){
		
		Long post_id = 0L;
		
		String topic = "";
		
		String content = "";
		
		int no_of_comments = 0;
		
		int likes = 0;
		
		int dislikes = 0;
		
		int views = 0;
		
		int hasAttachment = 0;
		
		try {
			
			if(postJSONObject.has("id")){
				post_id = Long.parseLong(postJSONObject.getString("id"));
			}
			
			// The username and formatted date are read here but not stored, so News gets neither.
			if(postJSONObject.has("username")){
				postJSONObject.getString("username");
			}
			
			if(postJSONObject.has("topic")){
				topic = postJSONObject.getString("topic");
			}
			
			
			if(postJSONObject.has("content")){
				content = postJSONObject.getString("content");
			}
			

			if(postJSONObject.has("no_of_comments")){
				no_of_comments = postJSONObject.getInt("no_of_comments");
			}
			

			if(postJSONObject.has("likes")){
				likes = postJSONObject.getInt("likes");
			}
			

			if(postJSONObject.has("dislikes")){
				dislikes = postJSONObject.getInt("dislikes");
			}
			
			if(postJSONObject.has("view_count")){
				views = postJSONObject.getInt("view_count");
			}
			

			if(postJSONObject.has("date_formated")){
				postJSONObject.getString("date_formated");
			}

			if(postJSONObject.has("has_attachment")){
				hasAttachment = postJSONObject.getInt("has_attachment");
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		// Argument order differs from Post: likes and dislikes come before the comment count.
		return new News(post_id, topic, content, likes, dislikes, no_of_comments, views, hasAttachment);
	}
}
