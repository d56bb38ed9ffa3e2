/*
 * Binds PostDiscuss items to discussion rows. Each row shows the topic, content, poster username,
 * date, a 50 by 50 poster thumbnail and like, dislike and comment counts. getView reuses the
 * ViewHolder tagged on a recycled row, looks up its child views again, and calls save on the bound
 * item. It then sets a listener that opens LatestInfoIndividualActivity with the post id under
 * "post_id". The caller's list is kept by reference and read by index from getView and the
 * listener.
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
import com.cyneno.voissapp.model.PostDiscuss;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HottestDiscussionListViewAdapter extends BaseAdapter {
	
	private Activity activity;
	
	private LayoutInflater inflater = null;
	
	/**
	 * Last discussion item bound by getView. It changes on every call.
	 */
	private PostDiscuss postItem;
	
    /**
     * Shared by reference with the caller. All lookups, including the one at click time, index
     * into it.
     */
    private List<PostDiscuss> posts;
	private int lastPosition = -1;
	
     public HottestDiscussionListViewAdapter(Activity a, List<PostDiscuss> posts) {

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
			// Reports the item's post id rather than its position, so the row at position 2 with
			// post id 15 yields 15.
			return posts.get(position).getPostId();
		}
     
     
		/**
		 * Only delegates, leaving observer handling to BaseAdapter.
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

			// Inflation happens only when no recycled row is offered.
			if (vi == null)
				vi = inflater.inflate(R.layout.latest_discussion_list_item, null);

			lastPosition = position;

			// A freshly inflated row has no tag, so a holder is made and stored. A recycled row
			// hands back its existing holder.
			ViewHolder holder = (ViewHolder) vi.getTag();

			if (holder == null) {

				holder = new ViewHolder();

				vi.setTag(holder);

			} else {
				holder = (ViewHolder) vi.getTag();

			}
			

			// Child views are looked up on every bind, so the holder's fields are refreshed each
			// time.
			holder.newsItemHeading = (TextView) vi.findViewById(R.id.hottest_discussion_item_heading);
			holder.newsItemShortDescr = (TextView) vi.findViewById(R.id.hottest_discussion_item_short_description);
			holder.newsItemSource = (TextView) vi.findViewById(R.id.hottest_discussion_news_item_source);
			holder.newsItemDate = (TextView) vi.findViewById(R.id.hottest_discussion_date);
			holder.newsItemTime = (TextView) vi.findViewById(R.id.hottest_discussion_time);
			
			holder.commentsCountBtn = (TextView) vi.findViewById(R.id.hottest_discussion_news_item_comment_btn);
			holder.upVotesCountBtn = (TextView) vi.findViewById(R.id.hottest_discussion_news_item_upvote_btn);
			holder.downVotesCountBtn = (TextView) vi.findViewById(R.id.hottest_discussion_news_item_downvote_btn);
			
			holder.imageThumbnail = (ImageView) vi.findViewById(R.id.hottest_discussion_profile_thumbnail);

            
			postItem = posts.get(position);
			// save runs every time this row is bound, which repeats as rows scroll in and out.
			postItem.save();
			
			holder.newsItemHeading.setText(postItem.getTopic());
			holder.newsItemShortDescr.setText(postItem.getContent());
			// A post without a student poster throws here.
			holder.newsItemSource.setText(postItem.getStudentPoster().getUsername());
			holder.newsItemDate.setText(postItem.getFormatedDate());
			// Cleared so a recycled row does not keep another item's time text.
			holder.newsItemTime.setText("");
			
			// getStudentPoster must be non-null here too. Picasso shows the placeholder until the
			// image arrives, and resize(50, 50) scales it to 50 by 50 pixels before it reaches the
			// thumbnail.
			Picasso.with(activity)
			.load(postItem.getStudentPoster().getProfileUrl(true))
			.placeholder(R.drawable.profile_img_default)
            .resize(50, 50).into(holder.imageThumbnail);
			
			// String.valueOf keeps the int counts from being treated as string resource ids.
			holder.upVotesCountBtn.setText(String.valueOf(postItem.getNo_of_likes()));
			holder.downVotesCountBtn.setText(String.valueOf(postItem.getNo_of_dislikes()));
			holder.commentsCountBtn.setText(String.valueOf(postItem.getNo_of_comments()));
			
			// Rebuilding the listener per bind keeps it in step with recycling, so a row moved
			// from position 4 to 12 then opens posts.get(12).
			vi.setOnClickListener(new OnItemClickListener(position));


			return vi;

		}

		/**
		 * ViewHolder class
		 */
		public static class ViewHolder {

			public TextView newsItemHeading, newsItemShortDescr,
					newsItemDate, newsItemTime,
					commentsCountBtn, upVotesCountBtn,
					downVotesCountBtn, newsItemSource;
			
			public ImageView imageThumbnail;

		}
	
           /**
		 * Opens the discussion at the stored position when a row is clicked.
		 */
		private class OnItemClickListener implements View.OnClickListener {
			/**
			 * Bind-time index into the shared list, read only when the row is clicked.
			 */
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {

				// The list is read at click time, so an item must still exist at mPosition.
				final Intent i = new Intent(activity,
						LatestInfoIndividualActivity.class);
				i.putExtra("post_id", posts.get(mPosition).getPostId());
				activity.startActivity(i);
              

			}

		}

}
