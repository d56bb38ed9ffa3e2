package com.cyneno.voissapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyneno.voissapp.fragments.LatestInfoIndividualFragment;

/**
 * A post's detail. Hosts LatestInfoIndividualFragment in contentFragment, where its comments later
 * replace it; the fragment reads the intent's extras ("post_id", "long_post") as its arguments.
 */
public class LatestInfoIndividualActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_info_individual);
        // On a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            LatestInfoIndividualFragment individualFragment = new LatestInfoIndividualFragment();
            // With no extras the fragment gets null arguments.
            individualFragment.setArguments(getIntent().getExtras());
            // Added, not replaced, so later replacements in contentFragment swap this fragment
            // out.
            getSupportFragmentManager().beginTransaction().add(R.id.contentFragment, individualFragment).commit();
        }
    }
}
