/*
 * Binds News items to ListView rows showing an HTML-rendered heading, the upper-cased source name
 * and like, dislike and comment counts. The constructor keeps the caller's list by reference and
 * builds an ImageLoader from the application context. getView puts a new ViewHolder on the row
 * each call and fills it from posts.get(position). It then sets an anonymous click listener that
 * opens IndividualNewsWebViewActivity with the item's id under "news_id". The static removeHTML
 * helper strips tags from a string without touching adapter state.
 */
package com.cyneno.voissapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyneno.voissapp.IndividualNewsWebViewActivity;
import com.cyneno.voissapp.R;
import com.cyneno.voissapp.model.News;
import com.cyneno.voissapp.utility.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CampusNewsListAdapter extends BaseAdapter {
	
	private Activity activity;
	
	private LayoutInflater inflater = null;
	
	/**
	 * Last news item bound by getView, overwritten on each call.
	 */
	private News postItem;
	
    private List<News> posts;
	private int lastPosition = -1;
	/**
	 * Created from the application context rather than the activity, so the loader receives no
	 * reference to the activity.
	 */
	public ImageLoader imageLoader;
    private String[] data;
	private ArrayList<HashMap<String, String>> dat;
	
     public CampusNewsListAdapter(Activity a, List<News> posts) {

		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		imageLoader = new ImageLoader(activity.getApplicationContext());
		this.posts = posts;
     }
     
     public int getCount() {
			return posts.size();
		}

		public Object getItem(int position) {
			return posts.get(position);
		}

		public long getItemId(int position) {
			// Returns 0 for every position, so rows carry no id from their news items.
			return 0L;
		}
     
     
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
		}



		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
		}



		/**
		 * position is final because the anonymous click listener below captures it.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;

			// Only the first rows to appear are inflated. Later calls reuse the recycled
			// convertView.
			if (vi == null)
				vi = inflater.inflate(R.layout.campus_news_list_item, null);

			lastPosition = position;

			// A new holder is built on every call and replaces any tag left on a recycled row, so
			// the following getTag just returns this same holder.
			ViewHolder holder = new ViewHolder();

			vi.setTag(holder);

			holder = (ViewHolder) vi.getTag();
			

			holder.newsItemHeading = (TextView) vi
					.findViewById(R.id.campus_news_item_heading);
			holder.newsItemSource = (TextView) vi
					.findViewById(R.id.campus_news_item_source);
			
			holder.commentsCountBtn = (TextView) vi
					.findViewById(R.id.campus_news_news_item_comment_btn);
			holder.upVotesCountBtn = (TextView) vi
					.findViewById(R.id.campus_news_news_item_upvote_btn);
			holder.downVotesCountBtn = (TextView) vi
					.findViewById(R.id.campus_news_news_item_downvote_btn);
            
			postItem = posts.get(position);
			
			// Html.fromHtml renders markup in the topic as styled text, e.g. "<b>Exam</b> moved"
			// shows "Exam" in bold and drops the tags.
			holder.newsItemHeading.setText(Html.fromHtml( postItem.getTopic()));
			// getSource and its name must both be non-null here. toUpperCase follows the device's
			// default locale.
			holder.newsItemSource.setText(postItem.getSource().getName().toUpperCase());
			// String.valueOf keeps the counts from being taken as string resource ids by setText.
			holder.upVotesCountBtn.setText(String.valueOf(postItem.getLikes()));
			holder.downVotesCountBtn.setText(String.valueOf(postItem.getDislikes()));
			holder.commentsCountBtn.setText(String.valueOf(postItem.getComments()));
			
			//listener for news item click
			vi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					// The captured position is read when clicked, so the list must still hold an
					// item at that index.
					final Intent i = new Intent(activity,
							IndividualNewsWebViewActivity.class);
					i.putExtra("news_id", posts.get(position).getId());
					// Logs the id under tag "NewsId". Calling toString needs getId to return a
					// non-null object.
					Log.d("NewsId", posts.get(position).getId().toString());
					activity.startActivity(i);

				}
			});


			return vi;

		}

		/**
		 * ViewHolder class
		 */
		public static class ViewHolder {

			public TextView newsItemHeading, newsItemSource,
					commentsCountBtn, upVotesCountBtn,
					downVotesCountBtn;

		}
        
		
		//function to remove html tags
		public static String removeHTML(String htmlString) {
			// Remove HTML tag from java String
			return htmlString.replaceAll("\\<.*?>", "");
		}
		
		
           /**
		 * Opens the news item at the stored position when a row is clicked.
		 */
		private class OnItemClickListener implements View.OnClickListener {
			/**
			 * Position fixed when the listener is built, and used to index the shared list at
			 * click time.
			 */
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {
				
				final Intent i = new Intent(activity,
						IndividualNewsWebViewActivity.class);
				i.putExtra("news_id", posts.get(mPosition).getId());
				Log.d("NewsId", posts.get(mPosition).getId().toString());
				activity.startActivity(i);
              
			}

		}

}
