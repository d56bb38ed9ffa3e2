/*
 * Turns a JSON array whose entries each hold a "Post" and a "Student" object into a list of Post
 * models, storing each poster on the way. The list method builds the post through PostFactory,
 * builds the student through StudentFactory, calls saveIfNotExists on it and attaches it. The
 * single-object create here parses a post's fields one by one, uses defaults for absent keys, and
 * also records owner_id.
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.Student;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllStudentPostsFactory {
    /**
     * Shared by every call and overwritten on each loop pass; it only ever holds the last post
     * built.
     */
    private static Post post;
    public static List<Post> create(Context ctx, JSONArray postArray) {
        List<Post> ocs = new ArrayList<Post>();
        // The try wraps the whole loop, so a JSONException on any entry, such as a missing "Post"
        // key, ends the loop and the posts gathered so far are returned.
        try {
            for (int i = 0; i < postArray.length(); ++i) {
                //create Post object
                post = PostFactory.create(ctx, postArray.getJSONObject(i).getJSONObject("Post"));
                //save student in db; a Student missing a key parses to null, and its post is skipped
                Student poster = StudentFactory.create(ctx,postArray.getJSONObject(i).getJSONObject("Student"));
                if (poster == null) continue;
                poster.saveIfNotExists();
                //assign the student to the post created
                post.setStudentPoster(StudentFactory.create(ctx,postArray.getJSONObject(i).getJSONObject("Student")));
                //Add the newly created post in the array
                ocs.add(post);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ocs;
    }
    /**
     * Each key is read only if present, so absent keys keep their defaults of 0 or an empty
     * string. A JSONException on one key skips every later key: with
     * {"id":"5","likes":"many","dislikes":2} the post gets id 5, likes 0 and dislikes 0.
     */
    public static Post create(Context ctx, JSONObject postJSONObject) {
        Long post_id = 0L;
        String topic="",content="";
        int no_of_comments=0,ownerId=0,no_of_likes=0,no_of_dislikes=0,hasAttachment=0;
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
            if(postJSONObject.has("owner_id")) {
                ownerId = postJSONObject.getInt("owner_id");
            }
            if(postJSONObject.has("has_attachment")) {
                hasAttachment = postJSONObject.getInt("has_attachment");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Post post = new Post(post_id, topic,content,no_of_comments,no_of_likes,no_of_dislikes,formattedDate,hasAttachment);
        // ownerId is set after construction because the Post constructor takes no owner argument.
        post.setOwnerId(ownerId);
        return post;
    }
}
