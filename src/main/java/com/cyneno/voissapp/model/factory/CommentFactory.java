/*
 * Parses a JSON array whose entries each hold a "Comment" and a "Student" object into Comment
 * models, attaching the parsed student as poster and logging each kept comment's text. Unlike the
 * post list parsers, nothing is saved to the database here.
 */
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
    /**
     * Shared static holder for the comment being built; overwritten on each loop pass.
     */
    private static Comment comment;
    public static List<Comment> create(Context ctx, JSONArray commentArray) {
        List<Comment> ocs = new ArrayList<Comment>();
        try {
            for (int i = 0; i < commentArray.length(); ++i) {
                //comment object
                comment = create(ctx, commentArray.getJSONObject(i).getJSONObject("Comment"));
                //comment student object
                comment.setStudentPoster(StudentFactory.create(ctx,commentArray.getJSONObject(i).getJSONObject("Student")));
                // a Student missing a key parses to null, and its comment is skipped
                if (comment.getStudentPoster() == null) continue;
                //Add the newly created comment in the array
                ocs.add(comment);
                // Runs after the add, so each comment kept in the list is logged once under the
                // tag "comment from factory".
                Log.d("comment from factory", comment.getComment());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ocs;
    }
    /**
     * Missing keys leave defaults: id 0 and an empty text, name and date. The "owner_id" value is
     * stored as the username string, and the "id" value goes into the Comment's post_id slot
     * through the constructor.
     */
    public static Comment create(Context ctx, JSONObject commentJSONObject) {
        Long comment_id = 0L;
        String content="";
        String username="";
        String formattedDate = "";
        try {
            if(commentJSONObject.has("id")) {
                comment_id = Long.parseLong(commentJSONObject.getString("id"));
            }
            if(commentJSONObject.has("comment")) {
                content = commentJSONObject.getString("comment");
            }
            if(commentJSONObject.has("owner_id")) {
                username = commentJSONObject.getString("owner_id");
            }
            if(commentJSONObject.has("date_formated")) {
                formattedDate = commentJSONObject.getString("date_formated");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Comment(comment_id,content,username,formattedDate);
    }
}
