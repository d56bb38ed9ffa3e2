/*
 * Binds Post objects to class-rep update rows. Each row shows the topic, content, poster username,
 * formatted date, a fixed view-count text and like, dislike and comment counts. getView inflates
 * rows against the parent and sets a new ViewHolder on the row each call. It also calls save on
 * the bound post and sets a listener that opens LatestInfoIndividualActivity with the post id
 * under "post_id". The caller's list is kept by reference and read by index from both getView and
 * the listener.
 */
package com.cyneno.voissapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyneno.voissapp.LatestInfoIndividualActivity;
import com.cyneno.voissapp.R;
import com.cyneno.voissapp.model.Post;

import java.util.List;

public class ClassRepListViewAdapter extends BaseAdapter {
	
	private Activity activity;

	private LayoutInflater inflater = null;
	
	private Post postItem;
	
    /**
     * The null start value is replaced in the constructor. A null list passed in would make
     * getCount throw.
     */
    private List<Post> posts = null;
	private int lastPosition = -1;
	
	public ClassRepListViewAdapter(Activity a, List<Post> posts) {

		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.posts = posts;
	}
	
	public int getCount() {
		return posts.size();
	}

	public Object getItem(int position) {
		return posts.get(position);
	}

	public long getItemId(int position) {
		// Uses the post's own id as the row id instead of its position.
		return posts.get(position).getPostId();
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Passing parent with attachToRoot false lets the item root's layout parameters come from
		// the ListView, while leaving the ListView to add the row itself.
		if (vi == null)
			vi = inflater.inflate(R.layout.class_rep_update_list_item, parent, false);

		lastPosition = position;

		// A new holder replaces any tag on a recycled row, so getTag below returns this same
		// object.
		ViewHolder holder = new ViewHolder();

		vi.setTag(holder);

		holder = (ViewHolder) vi.getTag();
		

		// Child views are looked up on every bind, whether or not the row is recycled.
		holder.newsHeader = (TextView) vi
				.findViewById(R.id.classrep_update_item_heading);
		holder.newsContent = (TextView) vi
				.findViewById(R.id.classrep_update_item_short_description);
		holder.postedDate = (TextView) vi
				.findViewById(R.id.classrep_update_posted_time);
		holder.newsViewCount = (TextView) vi
				.findViewById(R.id.classrep_update_views_count);

		holder.postedBy = (TextView) vi
				.findViewById(R.id.classrep_update_news_item_source);
		holder.downVoteCountBtn = (TextView) vi
				.findViewById(R.id.class_rep_news_item_downvote_btn);
		holder.upVoteCountBtn = (TextView) vi
				.findViewById(R.id.class_rep_news_item_upvote_btn);
		holder.commentsCountBtn = (TextView) vi
				.findViewById(R.id.class_rep_news_item_comment_btn);

        postItem = posts.get(position);
        // save runs on every bind of this row, including each time it scrolls back into view.
        postItem.save();
        
		holder.newsHeader.setText(postItem.getTopic());
		holder.newsContent.setText(postItem.getContent());
		// The same fixed text is shown for every row, whatever the post.
		holder.newsViewCount.setText("N/A");
		// getStudentPoster must be non-null or binding this row throws.
		holder.postedBy.setText(postItem.getStudentPoster().getUsername());
		holder.postedDate.setText(postItem.getFormatedDate());
		// String.valueOf keeps an int count from being read as a string resource id.
		holder.upVoteCountBtn.setText(String.valueOf(postItem.getNo_of_likes()));
		holder.downVoteCountBtn.setText(String.valueOf(postItem.getNo_of_dislikes()));
		holder.commentsCountBtn.setText(String.valueOf(postItem.getNo_of_comments()));
		

		// A fresh listener per bind keeps the captured position matched to the row's current post,
		// e.g. a row reused for position 7 opens posts.get(7).
		vi.setOnClickListener(new OnItemClickListener(position));


		return vi;

	}

	/**
	 * ViewHolder class
	 */
	public static class ViewHolder {

		public TextView  newsHeader,
		newsContent, postedDate,
		newsViewCount, postedBy, commentsCountBtn  , upVoteCountBtn,
				downVoteCountBtn;

	}


	 /**
	 * Opens the post at the stored position when a row is clicked.
	 */
	private class OnItemClickListener implements View.OnClickListener {
		/**
		 * Index captured at bind time and read against the shared list only when the row is
		 * clicked.
		 */
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {

			final Intent i = new Intent(activity,
					LatestInfoIndividualActivity.class);
			i.putExtra("post_id", posts.get(mPosition).getPostId());
			activity.startActivity(i);
         

		}

	}


}
