/*
 * Binds a list of Post objects to list rows and opens a post when its row is clicked. getView
 * reuses or inflates a row, fills its text fields and vote and comment counts, and loads the
 * poster's thumbnail with Picasso. It also calls save() on each bound post. It decides whether the
 * post is long from a trailing "$" in its content. That result goes through the shared isLongPost
 * field into a new OnItemClickListener, which starts LatestInfoIndividualActivity with the post id
 * and the long-post flag. The adapter keeps the caller's list rather than a copy, so count, item
 * and id lookups always read its current contents.
 */
package com.cyneno.voissapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneno.voissapp.LatestInfoIndividualActivity;
import com.cyneno.voissapp.R;
import com.cyneno.voissapp.model.Post;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class LatestInfoListViewAdapter extends BaseAdapter {

	private Activity activity;

	/**
	 * Rewritten under the same fixed keys on every bind, so it only ever holds the details of the
	 * most recently bound post.
	 */
	private HashMap<String, String> eachPostDetails = new HashMap<String, String>();
	private List<Post> posts;
	/**
	 * Scratch field for the post being bound; each getView call overwrites it.
	 */
	private Post postItem;
	private LayoutInflater inflater = null;
	String charTest = "";
	/**
	 * Recomputed on every bind; the listener keeps its own copy, so later binds do not change the
	 * flag of rows already bound.
	 */
	private boolean isLongPost = false;
	// position of the last bound view
	private int lastPosition = -1;
	private Context context;
	public LatestInfoListViewAdapter(Activity a, List<Post> posts) {
		activity = a;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Row ids are post ids rather than positions, so an id follows its post if the list is
		// reordered.
		return posts.get(position).getPostId();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled row is reused as is; only when there is none is a new row inflated, here
		// without a parent.
		if (convertView == null)
			view = inflater.inflate(R.layout.latest_info_list_item, null);
		
		lastPosition = position;
		
		// A freshly inflated row has no tag yet, so a holder is created and attached; a recycled
		// row brings its own holder back.
		ViewHolder holder = (ViewHolder) view.getTag();

		if (holder == null) {
			holder = new ViewHolder();
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}

		// The child views are looked up again on every bind, whether the holder is new or reused.
		holder.newsItemHeading = (TextView) view.findViewById(R.id.latest_info_item_heading);
		holder.newsItemShortDescr = (TextView) view.findViewById(R.id.latest_info_item_short_description);
		holder.newsItemSource = (TextView) view.findViewById(R.id.latest_info_news_item_source);

		holder.newsItemDate = (TextView) view.findViewById(R.id.latest_info_date);
		holder.newsItemTime = (TextView) view.findViewById(R.id.latest_info_time);

		holder.commentsCountBtn = (TextView) view.findViewById(R.id.latest_info_news_item_comment_btn);
		holder.upVotesCountBtn = (TextView) view.findViewById(R.id.latest_info_news_item_upvote_btn);
		holder.downVotesCountBtn = (TextView) view.findViewById(R.id.latest_info_news_item_downvote_btn);
		holder.imageThumbnail = (ImageView) view.findViewById(R.id.latest_info_profile_thumbnail);

		postItem = posts.get(position);
		// Saving happens during binding, so each post scrolled into view is stored again.
		postItem.save();
		
		String strContent = postItem.getContent();
		
		// a trailing $ marks a long post; empty content has no last character
		charTest = strContent.isEmpty() ? "" : strContent.substring(strContent.length() -1);
		
		// For example, "Exam moved$" yields "$" and a long post, "Exam moved" yields "d" and a
		// short one, and "" yields "" and a short one.
		if (charTest.equals("$")){
			isLongPost = true;
		} else {
			isLongPost = false;
		}
		
		holder.newsItemHeading.setText(postItem.getTopic());
		// The full content is shown, including any trailing "$".
		holder.newsItemShortDescr.setText(postItem.getContent());
		holder.newsItemSource.setText(postItem.getStudentPoster().getUsername());
		holder.newsItemDate.setText(postItem.getFormatedDate());
		// Cleared on every bind so a recycled row does not keep an old time.
		holder.newsItemTime.setText("");
		
		// The profile image shows a default drawable until it loads and is resized to 50 by 50
		// pixels.
		Picasso.with(activity).load(postItem.getStudentPoster().getProfileUrl(true))
		.placeholder(R.drawable.profile_img_default).resize(50,50)
		.into(holder.imageThumbnail);
		
		/*
		 * Counting the number of Likes, Dislikes and Comments for each post
		 */
		holder.upVotesCountBtn.setText(String.valueOf(postItem.getNo_of_likes()));
		holder.downVotesCountBtn.setText(String.valueOf(postItem.getNo_of_dislikes()));
		holder.commentsCountBtn.setText(String.valueOf(postItem.getNo_of_comments()));

		// putting all details into hash map
		eachPostDetails.put("post_topic", postItem.getTopic());
		eachPostDetails.put("post_content", postItem.getContent());
		eachPostDetails.put("post_username", postItem.getStudentPoster().getUsername());
		eachPostDetails.put("post_date", postItem.getFormatedDate());
		eachPostDetails.put("post_img_url", postItem.getStudentPoster().getProfileUrl(true));
		eachPostDetails.put("post_likes", String.valueOf(postItem.getNo_of_likes()));
		eachPostDetails.put("post_dislikes", String.valueOf(postItem.getNo_of_dislikes()));
		eachPostDetails.put("post_comments", String.valueOf(postItem.getNo_of_comments()));
		
		// A new listener on every bind captures this row's position and flag, so a recycled row
		// opens its current post.
		view.setOnClickListener(new OnItemClickListener(position, isLongPost));
		return view;
	}

	/**
	 * Holds the row's position and long-post flag from bind time; the post id is read from the
	 * list only when the click happens.
	 */
	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;
		private boolean mLongPost;

		OnItemClickListener(int position, boolean longPost) {
			mPosition = position;
			mLongPost = longPost;
		}

		@Override
		public void onClick(View arg0) {
			Intent singlePost = new Intent(activity, LatestInfoIndividualActivity.class);
			// sending postID to next activity
			singlePost.putExtra("post_id", posts.get(mPosition).getPostId());
			// Tells the opened activity whether the post ended with "$".
			singlePost.putExtra("long_post", mLongPost);
			
			// starting new activity
			activity.startActivity(singlePost);
		}
	}

	/**
	 * Cached on the row as its tag so a recycled row carries its holder with it.
	 */
	public static class ViewHolder{
		public TextView newsItemHeading;
		public TextView newsItemShortDescr;
		public TextView newsItemSource;
		public TextView newsItemLongDescr;
		public ImageView imageThumbnail;
		public TextView newsItemDate;
		public TextView newsItemTime;
		public TextView commentsCountBtn;
		public TextView upVotesCountBtn;
		public TextView downVotesCountBtn;
	}
}
