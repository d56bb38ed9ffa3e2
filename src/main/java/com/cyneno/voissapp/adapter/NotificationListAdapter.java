/*
 * Binds Notification objects to list rows, showing each notification's formatted date and its
 * content rendered as HTML. getView reuses the recycled row and the ViewHolder stored in its tag,
 * creating both on first use. Item ids are the notifications' own ids. An inner click listener
 * starts LatestInfoIndividualActivity and passes the notification id as "post_id".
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

import com.cyneno.voissapp.LatestInfoIndividualActivity;
import com.cyneno.voissapp.R;
import com.cyneno.voissapp.model.Notification;

import java.util.List;

public class NotificationListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater = null;
    private List<Notification> notifications;
    private Notification notifItem;
    
    private int lastPosition = -1;
    

    public NotificationListAdapter(Activity a, List<Notification> notifs) {
        activity = a;
        notifications = notifs;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return notifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return notifications.get(position).getId();
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Check if view convertView is null
		View view = convertView;
		// Inflated against the parent without attaching it, so the row gets the parent's layout
		// parameters.
		if (convertView == null)
			view = inflater.inflate(R.layout.notification_list_item, parent, false);
		
		// The holder lives in the row's tag; a newly inflated row has none until one is created
		// here.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null){
			holder = new ViewHolder();
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag(); 
		}
		
		
		// The two text views are looked up again on every bind, whether the holder is new or
		// reused.
		holder.title = (TextView) view.findViewById(R.id.notification_title);
		holder.date = (TextView) view.findViewById(R.id.notification_date);
		
		notifItem = notifications.get(position);
		holder.date.setText(notifItem.getFormatedDate());
		// The content may contain HTML markup, which is rendered rather than shown as raw tags.
		holder.title.setText(Html.fromHtml(notifItem.getNotificationContent()));
		
     return view;
	}
	private static class ViewHolder{
		private TextView title;
		private TextView date;
	}
	/**
	 * Opens the notification's post when a list item is clicked
	 *
	 */
	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;
		OnItemClickListener(int position){
			mPosition = position;
		}
		
		@Override
		public void onClick(View view) {
			
			Intent singlePost = new Intent(activity, LatestInfoIndividualActivity.class);
			// sending postID to next activity
			singlePost.putExtra("post_id", notifications.get(mPosition).getId());
			activity.startActivity(singlePost);
		}
	}
}
