/*
 * Shows Student records as rows with full name, username and a profile image loaded by Picasso.
 * getView reuses the ViewHolder tagged on a recycled row, looks up its child views again and fills
 * them from classmates.get(position). It then sets a per-row click listener. The list passed in is
 * kept by reference, and getItemId reports each student's own id.
 */
package com.cyneno.voissapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneno.voissapp.R;
import com.cyneno.voissapp.model.Student;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists course mates with their name, username and profile picture.
 */
public class CourseMatesListViewAdapter extends BaseAdapter implements Filterable {
	
	private Activity activity;

	private LayoutInflater inflater = null;

    private int lastPosition = -1;
	/**
	 * Kept by reference from the constructor. getCount, getItem, getItemId and getView all index
	 * into it.
	 */
	List<Student> classmates;
	/**
	 * Last student bound by getView, overwritten on each call.
	 */
	Student studentItem;
	
	public CourseMatesListViewAdapter(Activity a, List<Student> classmates) {

		activity = a;
		this.classmates = classmates;		
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}


	public int getCount() {
		return classmates.size();
	}

	public Object getItem(int position) {
		return classmates.get(position);
	}

	public long getItemId(int position) {
		// Uses the student's id rather than the position as the row id.
		return classmates.get(position).getStudentId();
	}

	/**
	 * ViewHolder class
	 */
	private static class ViewHolder {

		public TextView profileFullName,profileUsername;
		public ImageView profileImage;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Inflating against parent with attachToRoot false resolves the item root's layout
		// parameters from the list without adding the row to it.
		if (vi == null)
			vi = inflater.inflate(R.layout.course_mates_list_item, parent, false);

		// The tag holds the holder across recycles. Only a newly inflated row lacks one and gets a
		// new holder.
		ViewHolder holder = (ViewHolder) vi.getTag();
		if (null == holder) {
			holder = new ViewHolder();
			// store the holder with the view.
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// Child views are resolved on every bind, refreshing the holder's fields.
		holder.profileImage = (ImageView) vi
				.findViewById(R.id.student_profile_image);
		holder.profileFullName = (TextView) vi.findViewById(R.id.student_profile_name);
		holder.profileUsername= (TextView) vi.findViewById(R.id.student_profile_username);

		studentItem = classmates.get(position);
        
		// Joins surname and other names with one space, e.g. surname "A" with other names "B C"
		// gives "A B C".
		holder.profileFullName.setText(studentItem.getSurname()+" "+studentItem.getOtherNames());
		holder.profileUsername.setText(studentItem.getUsername());
		// Picasso shows the default profile image until the image from getProfileUrl(true) loads.
		// Binding the reused ImageView to a new request replaces any earlier pending one.
		Picasso.with(activity).load(studentItem.getProfileUrl(true)).placeholder(R.drawable.profile_img_default).into(holder.profileImage);

		// A listener is rebuilt on each bind so it holds the row's current position.
		vi.setOnClickListener(new OnItemClickListener(position));

		return vi;

	}

	@Override
	public Filter getFilter() {
		return null;
	}
	/**
	 * Click listener for a course mate row; currently does nothing.
	 */
	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {


		}

	}


	
}
