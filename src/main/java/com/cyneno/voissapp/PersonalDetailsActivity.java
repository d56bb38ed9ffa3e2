/*
 * Sets the layout and fills its ViewPager with a PersonalDetailsPagesAdapter built on the support
 * fragment manager, which getSupportFragmentManager only offers on a FragmentActivity.
 */
package com.cyneno.voissapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.cyneno.voissapp.adapter.PersonalDetailsPagesAdapter;

/**
 * Personal details: the pager shows the signed-in student's profile and the student's own posts.
 */
public class PersonalDetailsActivity extends FragmentActivity {

    private ViewPager mViewPager;
    private PersonalDetailsPagesAdapter mPagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mPagesAdapter = new PersonalDetailsPagesAdapter(getSupportFragmentManager(), this);
        // The pager shows no pages until this adapter is set.
        mViewPager.setAdapter(mPagesAdapter);
    }
}
