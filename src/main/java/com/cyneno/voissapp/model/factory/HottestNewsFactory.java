/*
 * Builds PostDiscuss models from a JSON array of entries, each holding a "Post" and a "Student"
 * object. Each post is parsed by this class's own create, gets its poster attached, and is kept
 * only if the poster parsed. Unlike the Post list parsers, the student is not saved to the
 * database.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.PostDiscuss;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HottestNewsFactory {
    /**
     * Static holder shared by all calls, overwritten on every pass of the loop.
     */
    private static PostDiscuss post;

    public static List<PostDiscuss> create(Context ctx, JSONArray postArray) {
        List<PostDiscuss> ocs = new ArrayList<PostDiscuss>();
        // A JSONException on any entry, such as a missing "Student" key, ends the loop; entries
        // parsed before it are kept.
        try {
            for (int i = 0; i < postArray.length(); ++i) {
                //create Post object
                post = create(ctx, postArray.getJSONObject(i).getJSONObject("Post"));
                //assign the student to the post created
                post.setStudentPoster(StudentFactory.create(ctx,postArray.getJSONObject(i).getJSONObject("Student")));
                // a Student missing a key parses to null, and its post is skipped
                if (post.getStudentPoster() == null) continue;
                //Add the newly created post in the array
                ocs.add(post);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ocs;
    }
    /**
     * Reads the same keys as the Post parsers but returns a PostDiscuss and does not read
     * owner_id. Defaults fill absent keys, and an id of "12" parses to 12L, while a non-numeric id
     * throws NumberFormatException out of the method.
     */
    public static PostDiscuss create(Context ctx, JSONObject postJSONObject) {
        Long post_id = 0L;
        String topic="",content="";
        int no_of_comments=0,no_of_likes=0,no_of_dislikes=0,hasAttachment=0;
        String formattedDate = "";
        try {
            if(postJSONObject.has("id")) {
                post_id = Long.parseLong(postJSONObject.getString("id"));
            }
            if(postJSONObject.has("topic")) {
                topic = postJSONObject.getString("topic");
            }
            if(postJSONObject.has("content")) {
                content = postJSONObject.getString("content");
            }
            if(postJSONObject.has("no_of_comments")) {
                no_of_comments = postJSONObject.getInt("no_of_comments");
            }
            if(postJSONObject.has("likes")) {
                no_of_likes = postJSONObject.getInt("likes");
            }
            if(postJSONObject.has("dislikes")) {
                no_of_dislikes = postJSONObject.getInt("dislikes");
            }
            if(postJSONObject.has("date_formated")) {
                formattedDate = postJSONObject.getString("date_formated");
            }
            if(postJSONObject.has("has_attachment")) {
                hasAttachment = postJSONObject.getInt("has_attachment");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new PostDiscuss(post_id, topic,content,no_of_comments,no_of_likes,no_of_dislikes,formattedDate,hasAttachment);
    }
}
