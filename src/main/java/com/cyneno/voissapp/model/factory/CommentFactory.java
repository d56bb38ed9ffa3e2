package com.cyneno.voissapp.model.factory;

import android.content.Context;
import android.util.Log;

import com.cyneno.voissapp.model.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFactory {
    private static Comment comment;
    /**
     * Each entry needs both "Comment" and "Student" objects; one bad entry stops the loop.
     */
    public static List<Comment> create(Context ctx, JSONArray postArray) {
        List<Comment> ocs = new ArrayList<Comment>();
        try {
            for (int i = 0; i < postArray.length(); ++i) {
                //comment object
                comment = create(ctx, postArray.getJSONObject(i).getJSONObject("Comment"));
                //comment student object
                comment.setStudentPoster(StudentFactory.create(ctx,postArray.getJSONObject(i).getJSONObject("Student")));
                // a Student missing a key parses to null, and its comment is skipped
                if (comment.getStudentPoster() == null) continue;
                //Add the newly created comment in the array
                ocs.add(comment);
                Log.d("comment from factory", comment.getComment());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ocs;
    }
    public static Comment create(Context ctx, JSONObject postJSONObject) {
        Long post_id = 0L;
        String content="";
        String username="";
        String formattedDate = "";
        try {
            if(postJSONObject.has("id")) {
                // The comment's own "id" is stored through the post-id setter.
                post_id = Long.parseLong(postJSONObject.getString("id"));
            }
            if(postJSONObject.has("comment")) {
                content = postJSONObject.getString("comment");
            }
            if(postJSONObject.has("owner_id")) {
                // The username field is filled from "owner_id", not from a username key.
                username = postJSONObject.getString("owner_id");
            }
            if(postJSONObject.has("date_formated")) {
                formattedDate = postJSONObject.getString("date_formated");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Comment(post_id,content,username,formattedDate);
    }
}
