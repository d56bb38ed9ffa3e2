/*
 * Turns a JSON array of lecturer posts into Post objects, each joined with its lecturer and its
 * first attachment. The list method hands the post body to PostFactory's single-object parser. It
 * then attaches the objects that LecturerFactory and LecturerAttachmentFactory build from the
 * other keys of the same element. The second create parses one post object and uses a default for
 * any absent key.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Post;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LecturersPostsFactory {
	
	private static Post post;
	
	/**
	 * Each element must hold "Post", "Lecturer" and a non-empty "Attachments" array, and only
	 * attachment index 0 is used. The catch sits outside the loop, so a JSONException on any
	 * element, such as an empty attachments array, ends parsing and the list keeps only the posts
	 * added before it.
	 */
	public static List<Post> create(Context ctx, JSONArray postArray){
		
		List<Post> ocs = new ArrayList<Post>();
		
		try {
			
			for(int i = 0; i < postArray.length(); i++){
				
				post = PostFactory.create(ctx, postArray.getJSONObject(i).getJSONObject("Post"));
				
				post.setLecturerPoster(LecturerFactory.create(ctx, 
						postArray.getJSONObject(i).getJSONObject("Lecturer")));
				
				post.setLecturerAttachment(LecturerAttachmentFactory.create(ctx, 
						postArray.getJSONObject(i)
						.getJSONArray("Attachments").getJSONObject(0)));
				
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
		
		// Each field keeps its default when its key is absent, so an object holding only "id":"7"
		// yields id 7, an empty topic and content, and zero counts.
		Long post_id = 0L;
		
		String topic = "";
		
		String content = "";
		
		int no_of_comments = 0;
		
		int likes = 0;
		
		int dislikes = 0;
		
		//dates in string format
		String formatedDate = "";
		
		int hasAttachment = 0;
		
		try {
			
			if(postJSONObject.has("id")){
				// The id is read as text and parsed, so a non-numeric id throws
				// NumberFormatException, which the JSONException catch below does not handle.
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

			if(postJSONObject.has("has_attachment")){
				hasAttachment = postJSONObject.getInt("has_attachment");
			}
			
		} catch (JSONException e) {
			
			// All reads share one try, so a value of the wrong type stops the reads after it, and
			// those fields keep their defaults.
			e.printStackTrace();
		}
		
		return new Post(post_id, topic, content, 
						no_of_comments, likes, dislikes, formatedDate, hasAttachment);
	}
}
