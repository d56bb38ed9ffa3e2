/*
 * Supplies three tab pages: latest gists at index 0, hottest discussions at index 1, and campus
 * gists at every other index. Since getCount returns 3, campus gists appears only at index 2. Each
 * fragment is created lazily and kept in a field. As a result, getItem and the public getters hand
 * out one shared instance per page, so a caller gets the same fragment object that this adapter
 * supplies.
 */
package com.cyneno.voissapp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyneno.voissapp.fragments.CampusGistsFragment;
import com.cyneno.voissapp.fragments.HottestDiscussionFragments;
import com.cyneno.voissapp.fragments.LatestGistsFragment;

public class TabPagesAdapter extends FragmentPagerAdapter {
	private final Context context;

	private CampusGistsFragment campusGistsFragment;
	private LatestGistsFragment latestGistsFragment;
	private HottestDiscussionFragments hottestDiscussionFragment;

	public TabPagesAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int index) {

		Fragment fragment = null;

		// The default branch serves index 2; any out-of-range index would also get the campus
		// fragment.
		switch (index) {
		case 0:
			fragment = getLatestGistsFragment();
			break;
		case 1:
			fragment = getHottestDiscussionFragment();
			break;
		default:
			fragment = getCampusGistFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// number of tabs
		return 3;
	}

	/**
	 * The instance is created on first request and the same object is returned on every later
	 * call.
	 */
	public CampusGistsFragment getCampusGistFragment() {
		if (campusGistsFragment == null) {
			campusGistsFragment = new CampusGistsFragment();
		}
		return campusGistsFragment;
	}

	/**
	 * The instance is created on first request and the same object is returned on every later
	 * call.
	 */
	public LatestGistsFragment getLatestGistsFragment() {
		if (latestGistsFragment == null) {
			latestGistsFragment = new LatestGistsFragment();
		}
		return latestGistsFragment;
	}

	/**
	 * The instance is created on first request and the same object is returned on every later
	 * call.
	 */
	public HottestDiscussionFragments getHottestDiscussionFragment() {
		if (hottestDiscussionFragment == null) {
			hottestDiscussionFragment = new HottestDiscussionFragments();
		}
		return hottestDiscussionFragment;
	}

	private Context getContext() {
		return context;
	}
}
