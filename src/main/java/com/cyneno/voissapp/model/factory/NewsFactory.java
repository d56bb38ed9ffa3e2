/*
 * Builds News objects from a JSON array whose elements wrap a "News" object and a "NewsSource"
 * object. The list method parses each body with this class's single-object create and then
 * attaches the source built by NewsSourceFactory.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFactory {
	
	private static News news;
	
	/**
	 * The catch is outside the loop, so a missing "News" or "NewsSource" key on any element ends
	 * parsing, and the list holds only the items added before it.
	 */
	public static List<News> create(Context ctx, JSONArray newsArray){
		
		List<News> ocs = new ArrayList<News>();
		
		try {
			
			for(int i = 0; i < newsArray.length(); i++){
				
				news = create(ctx, newsArray.getJSONObject(i).getJSONObject("News"));
				// NewsSourceFactory returns null when the source lacks "id" or "username", and the
				// news item then carries a null source.
				news.setSource(NewsSourceFactory.create(ctx, newsArray.getJSONObject(i).getJSONObject("NewsSource")));				
				ocs.add(news);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return ocs;
	}//end method create
	
	/**
	 * Parses information into a news object
	 */
	public static News create(Context ctx, JSONObject newsJSONObject ){
		
		// Absent keys leave a zero id and zero counts, and an empty topic and content.
		Long news_id = 0L;
		
		String topic = "";
		
		String content = "";
		
		int no_of_comments = 0;
		
		int likes = 0;
		
		int dislikes = 0;
		
		int views = 0;
		
		int hasAttachment = 0;
		
		try {
			
			if(newsJSONObject.has("id")){
				news_id = Long.parseLong(newsJSONObject.getString("id"));
			}
			
			if(newsJSONObject.has("username")){
				newsJSONObject.getString("username");
			}
			
			if(newsJSONObject.has("topic")){
				topic = newsJSONObject.getString("topic");
			}
			
			
			if(newsJSONObject.has("content")){
				content = newsJSONObject.getString("content");
			}
			

			if(newsJSONObject.has("no_of_comments")){
				no_of_comments = newsJSONObject.getInt("no_of_comments");
			}
			

			if(newsJSONObject.has("likes")){
				likes = newsJSONObject.getInt("likes");
			}
			

			if(newsJSONObject.has("dislikes")){
				dislikes = newsJSONObject.getInt("dislikes");
			}
			
			if(newsJSONObject.has("view_count")){
				views = newsJSONObject.getInt("view_count");
			}
			

			if(newsJSONObject.has("date_formated")){
				newsJSONObject.getString("date_formated");
			}

			if(newsJSONObject.has("has_attachment")){
				hasAttachment = newsJSONObject.getInt("has_attachment");
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		// News takes likes and dislikes before the comment count, while Post's constructor takes
		// the comment count first.
		return new News(news_id, topic, content, likes, dislikes, no_of_comments, views, hasAttachment);
	}
}
