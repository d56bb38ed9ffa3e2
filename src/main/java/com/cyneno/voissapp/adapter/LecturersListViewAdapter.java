/*
 * Binds lecturer posts to list rows and opens a post when its row is clicked. getView reuses or
 * inflates a row and attaches a new holder on every bind. Before reading the post it saves the
 * lecturer and then the post. A trailing "$" in the content marks the post as long: its
 * description is then left blank, and otherwise the content is rendered as HTML. Clicking a row
 * starts LecturerRepIndividualPostActivity with the post id, the long-post flag and, when an
 * attachment is present, its file URL and name.
 */
package com.cyneno.voissapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyneno.voissapp.LecturerRepIndividualPostActivity;
import com.cyneno.voissapp.R;
import com.cyneno.voissapp.model.Lecturer;
import com.cyneno.voissapp.model.Post;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LecturersListViewAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;
	private List<Post> posts;
	private List<Lecturer> lecturerposts;
	private ArrayList<HashMap<String, String>> dat;
	private String[] data;
	private Post postItem;
	/**
	 * Shared across binds and recomputed for each row; the listener stores the value it had at
	 * bind time.
	 */
	private boolean isLongPost = true;
	
	// position of the last bound view
	private int lastPosition = -1;
	public LecturersListViewAdapter(Activity a, List<Post> posts) {
		activity = a;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.posts = posts;
	}
	
	@Override
	public int getCount() {
		return posts.size();
	}


	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}


	@Override
	public long getItemId(int position) {
		return posts.get(position).getPostId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			// Inflated against the parent without attaching it, so the row gets the parent's
			// layout parameters.
			if (convertView == null)
				view = inflater.inflate(R.layout.lecturer_update_list_item,
						parent, false);
			
			lastPosition = position;
	
			// A new holder replaces any earlier tag on every bind, and its views are looked up
			// again each time.
			ViewHolder holder = new ViewHolder();
			view.setTag(holder);
	
			holder = (ViewHolder) view.getTag();
			// General fields in the item layout
			holder.newsHeader = (TextView) view.findViewById(R.id.lecturer_update_item_heading);
			holder.newsContent = (TextView) view.findViewById(R.id.lecturer_update_item_short_description);
			
			// Time and Viewer layout ID
			holder.postedDate = (TextView) view.findViewById(R.id.lecturer_update_posted_time);
			holder.newsViewCount = (TextView) view.findViewById(R.id.lecturer_update_views_count);
			holder.postedBy = (TextView) view.findViewById(R.id.lecturer_update_news_item_source);
			postItem = posts.get(position);
			// The lecturer is stored first, so the stored post keeps its row.
			postItem.getLecturerPoster().save();
			postItem.save();
			String strContent = postItem.getContent();
			// Content must be non-null; empty content has no last character.
			String keyChar = strContent.isEmpty() ? "" : strContent.substring(strContent.length() - 1);
			
			//Check lecturer post content for a trailing $ sign
			if (keyChar.equals("$")){
				isLongPost = true;
				//Hide fullPost Desc when long post
				holder.newsContent.setText("");
			} else {
				isLongPost = false;
				//Show fullPost Desc when short post
				holder.newsContent.setText( Html.fromHtml(postItem.getContent()) );
			}
			
			holder.newsHeader.setText(Html.fromHtml(postItem.getTopic()));
			// The view count is always shown as the fixed text "N/A".
			holder.newsViewCount.setText("N/A");
			holder.postedBy.setText(postItem.getLecturerPoster().getFullName());
			holder.postedDate.setText(postItem.getFormatedDate());
	
			// Position and flag are captured now, and the post is read from the list again when
			// the row is clicked.
			view.setOnClickListener(new OnItemClickListener(position, isLongPost));
	
			return view;
		}
	
		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private boolean mLongPost;
	
			OnItemClickListener(int position, boolean longPost) {
				mPosition = position;
				mLongPost = longPost;
			}
	
			@Override
			public void onClick(View arg0) {
				Intent singlePost = new Intent(activity, LecturerRepIndividualPostActivity.class);
				// sending postID to next activity
				
				singlePost.putExtra("lecturer_id", posts.get(mPosition).getPostId());
				singlePost.putExtra("long_post", mLongPost);
				
				// A post whose attachment could not be read opens without a file.
				if (posts.get(mPosition).getLecturerAttachment() != null) {
					singlePost.putExtra("file_url", posts.get(mPosition).getLecturerAttachment().getFileUrl());
					singlePost.putExtra("file_name", posts.get(mPosition).getLecturerAttachment().getFileName());
				}
				// starting new activity
				activity.startActivity(singlePost);
			}
		}
	
	
		public static class ViewHolder {
			public TextView newsHeader;
			public TextView newsContent;
			public TextView postedDate;
			public TextView newsViewCount;
			public TextView postedBy;
			
		}
}
