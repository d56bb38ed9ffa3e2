/*
 * Binds a list of Post objects to ListView rows, showing each post's topic, content, date and its
 * like, dislike and comment counts. The constructor keeps the caller's list by reference.
 * getCount, getItem, getView and the click listener all read that list by index. Each getView call
 * takes or creates the ViewHolder tagged on the row, fills it from posts.get(position), and
 * attaches a fresh listener that opens LatestInfoIndividualActivity for that row's post.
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
import android.widget.TextView;

import com.cyneno.voissapp.LatestInfoIndividualActivity;
import com.cyneno.voissapp.R;
import com.cyneno.voissapp.model.Post;

import java.util.List;

public class AllStudentPostsListViewAdapter extends BaseAdapter {
	
	/**
	 * Used both to get the inflater and as the context that starts the detail screen.
	 */
	private Activity activity;
	
	private Context context;

	/**
	 * Fetched once in the constructor from the activity's system services, then reused for every
	 * row inflation.
	 */
	private LayoutInflater inflater = null;
	
	/**
	 * Holds the post last bound by getView. It is overwritten on every call, so it reflects only
	 * the most recent row.
	 */
	private Post postItem;
	
    /**
     * Shared by reference with the caller. Every method and the click listener index into it.
     */
    private List<Post> posts;
	private int lastPosition = -1;
	
     public AllStudentPostsListViewAdapter(Activity a, List<Post> posts) {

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
			// Reports the post's own id rather than its position, so the post at position 0 with
			// id 42 yields 42.
			return posts.get(position).getPostId();
		}
     
     
		/**
		 * Only delegates to BaseAdapter, which keeps the observers that notifyDataSetChanged
		 * informs.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
		}



		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
		}



		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;

			// A non-null convertView is a recycled row already built from this layout, so
			// inflation happens only for rows not yet created.
			if (vi == null)
				vi = inflater.inflate(R.layout.all_student_posts_list_item, null);

			lastPosition = position;

			// The tag carries the holder across recycles. A freshly inflated row has no tag, so a
			// holder is created and stored on it.
			ViewHolder holder = (ViewHolder) vi.getTag();

			if (holder == null) {

				holder = new ViewHolder();

				vi.setTag(holder);

			} else {
				holder = (ViewHolder) vi.getTag();

			}
			

			// The child views are looked up again on every call, so the holder's fields are
			// refreshed each time rather than carried over from an earlier bind.
			holder.newsItemHeading = (TextView) vi
					.findViewById(R.id.latest_info_item_heading);
			holder.newsItemShortDescr = (TextView) vi
					.findViewById(R.id.latest_info_item_short_description);
			holder.newsItemDate = (TextView) vi
					.findViewById(R.id.latest_info_date);
			holder.newsItemTime = (TextView) vi
					.findViewById(R.id.latest_info_time);
			
			holder.commentsCountBtn = (TextView) vi
					.findViewById(R.id.latest_info_news_item_comment_btn);
			holder.upVotesCountBtn = (TextView) vi
					.findViewById(R.id.latest_info_news_item_upvote_btn);
			holder.downVotesCountBtn = (TextView) vi
					.findViewById(R.id.latest_info_news_item_downvote_btn);
            
			postItem = posts.get(position);
			// save runs each time this row is bound, which happens again whenever the row scrolls
			// back into view.
			postItem.save();
			
			holder.newsItemHeading.setText(postItem.getTopic());
			holder.newsItemShortDescr.setText(postItem.getContent());
			holder.newsItemDate.setText(postItem.getFormatedDate());
			// Set explicitly to empty so a recycled row drops the time text of the post it showed
			// before.
			holder.newsItemTime.setText("");
			
			// Counts go through String.valueOf because setText with a bare int would be read as a
			// string resource id.
			holder.upVotesCountBtn.setText(String.valueOf(postItem.getNo_of_likes()));
			holder.downVotesCountBtn.setText(String.valueOf(postItem.getNo_of_dislikes()));
			holder.commentsCountBtn.setText(String.valueOf(postItem.getNo_of_comments()));
			
			// A new listener replaces the old one on each bind, so a row recycled from position 3
			// to position 10 then opens posts.get(10).
			vi.setOnClickListener(new OnItemClickListener(position));


			return vi;

		}

		/**
		 * ViewHolder class
		 */
		public static class ViewHolder {

			public TextView newsItemHeading, newsItemShortDescr,
					newsItemLongDescr, newsItemDate, newsItemTime,
					commentsCountBtn, upVotesCountBtn,
					downVotesCountBtn;

		}
	
           /**
		 * Opens the post at the stored position when a row is clicked.
		 */
		private class OnItemClickListener implements View.OnClickListener {
			/**
			 * Position captured at bind time. It indexes the shared list only when clicked, so the
			 * list must still hold an item there.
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
