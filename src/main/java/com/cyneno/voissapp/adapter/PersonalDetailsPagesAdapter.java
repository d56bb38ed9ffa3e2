/*
 * Supplies two pager pages: the user profile at index 0 and the student posts at index 1. Any
 * other index also yields the posts page. Each fragment is created lazily on first request and
 * cached in a field, so repeated calls to getItem or to the public getters return the same
 * instance.
 */
package com.cyneno.voissapp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyneno.voissapp.fragments.StudentAllPostsFragment;
import com.cyneno.voissapp.fragments.UserProfileFragment;

public class PersonalDetailsPagesAdapter extends FragmentPagerAdapter {
	private final Context context;
    private UserProfileFragment profileFragment;
    private StudentAllPostsFragment postsFragment;
    
	public PersonalDetailsPagesAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int index) {

		Fragment fragment = null;

		// Indexes other than 0 and 1 are not expected, since getCount is 2, but they fall back to
		// the posts page.
		switch (index) {
		case 0:
			fragment = getProfileFragment();
			break;
		case 1:
			fragment = getAllStudentsPostsFragment();
			break;

		default:
			fragment = getAllStudentsPostsFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// number of tabs
		return 2;
	}
	
	/**
	 * Created on first call and reused afterwards, so callers share the adapter's posts fragment.
	 */
	public StudentAllPostsFragment getAllStudentsPostsFragment() {
		if (postsFragment == null) {
			postsFragment = new StudentAllPostsFragment();
		}
		return postsFragment;
	}


	/**
	 * Created on first call and reused afterwards, so callers share the adapter's profile
	 * fragment.
	 */
	public UserProfileFragment getProfileFragment() {
		if(profileFragment == null){
			profileFragment = new UserProfileFragment();
		}
		return profileFragment ;
	}
	
	private Context getContext() {
		return context;
	}

}
