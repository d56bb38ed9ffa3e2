package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.Student;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostFactory {
	
	private static Post post;
	
	/**
	 * A JSONException on any element ends the loop and returns only the posts parsed before it; a
	 * post whose Student lacks a key is skipped.
	 */
	public static List<Post> create(Context ctx, JSONArray postArray){
		
		List<Post> ocs = new ArrayList<Post>();
		
		try {
			
			for(int i = 0; i < postArray.length(); i++){
				
				// Each element needs a "Post" object and a "Student" object.
				post = create(ctx, postArray.getJSONObject(i).getJSONObject("Post"));

				//saving student if he/she does not exists on the database; a Student missing a key
				//parses to null, and its post is skipped
				Student poster = StudentFactory.create(ctx, postArray.getJSONObject(i).getJSONObject("Student"));
				if (poster == null) continue;
				poster.saveIfNotExists();
				//sets the student who posted the content
				post.setStudentPoster(StudentFactory.create(ctx, postArray.getJSONObject(i).getJSONObject("Student")));
				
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
	public static Post create(Context ctx, JSONObject postJSONObject ){
		
		// Missing keys keep these defaults, so a sparse object still yields a Post.
		Long post_id = 0L;
		
		String topic = "";
		
		String content = "";
		
		int no_of_comments = 0;
		
		int ownerId = 0;
		
		int likes = 0;
		
		int dislikes = 0;
		
		//dates in string format
		String formatedDate = "";
		
		int hasAttachment = 0;
		
		try {
			
			if(postJSONObject.has("id")){
				// A non-numeric "id" throws NumberFormatException, which is not caught here.
				post_id = Long.parseLong(postJSONObject.getString("id"));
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
			

			if(postJSONObject.has("date_formated")){
				formatedDate = postJSONObject.getString("date_formated");
			}
			
			if(postJSONObject.has("owner_id")){
				ownerId = postJSONObject.getInt("owner_id");
			}
			
			if(postJSONObject.has("has_attachment")){
				hasAttachment = postJSONObject.getInt("has_attachment");
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		Post post = 
				new Post(post_id, topic, content, 
						no_of_comments, likes, dislikes, formatedDate, hasAttachment);
		
		// The owner id is not a constructor argument, so it is set after construction.
		post.setOwnerId(ownerId);
		
		return post;
	}
}
