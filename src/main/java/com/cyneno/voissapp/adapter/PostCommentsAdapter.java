/*
 * Adapts a comment list for a ListView: getCount and getItem read straight from the list it was
 * given, and getView reuses convertView or inflates comment_item, then fills three TextViews from
 * the comment at that position. Ids are plain positions, so a row's id changes when comments are
 * inserted before it.
 */
package com.cyneno.voissapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyneno.voissapp.R;
import com.cyneno.voissapp.model.Comment;

import java.util.List;

/**
 * Lists a post's comments: text, date and the poster's username. It shares the fragment's list,
 * so changes show after notifyDataSetChanged.
 */
public class PostCommentsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the owner must call notifyDataSetChanged after changing
     * it.
     */
    private List<Comment> comments;

    public PostCommentsAdapter(Activity a, List<Comment> comments) {
        this.comments = comments;
        // The inflater is fetched once from the activity and reused for every new row.
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // For example, the third row always has id 2, whichever comment it shows.
        return position;
    }

    /**
     * The username comes from the comment's student, since Comment.getUsername holds the owner id.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A reused row keeps its old views, which is why every TextView is set again below.
        if (view == null)
            view = inflater.inflate(R.layout.comment_item, parent, false);

        // The comment is read from the list by position, so the row and getItem always agree.
        Comment comment = comments.get(position);
        ((TextView) view.findViewById(R.id.comment_posted_body)).setText(comment.getComment());
        ((TextView) view.findViewById(R.id.comment_posted_date)).setText(comment.getFormatedDate());
        ((TextView) view.findViewById(R.id.comment_posted_username)).setText(comment.getStudentPoster().getUsername());
        return view;
    }
}
