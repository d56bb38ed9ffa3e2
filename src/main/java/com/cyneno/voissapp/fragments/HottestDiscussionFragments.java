/*
 * Keeps hot discussion posts in latestPosts. Because the fragment is retained and onCreateView
 * creates the list only when absent, the posts survive view recreation. Pages below come from
 * onScrollFinished, which anchors on the last post's id and is guarded by isLoadingBelow.
 * onRefresh prepends results anchored on the first post's id. One footer view is taken off by a
 * refresh and put back by the next bottom load.
 */
package com.cyneno.voissapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyneno.voissapp.PostATopicActivity;
import com.cyneno.voissapp.R;
import com.cyneno.voissapp.adapter.HottestDiscussionListViewAdapter;
import com.cyneno.voissapp.model.PostDiscuss;
import com.cyneno.voissapp.model.loader.BaseLoader;
import com.cyneno.voissapp.model.loader.HottestDiscussionPostLoader;
import com.cyneno.voissapp.utility.FloatingActionButton;
import com.cyneno.voissapp.utility.InfiniteScrollListener;
import com.cyneno.voissapp.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot discussion posts with infinite scroll and a floating button that opens PostATopicActivity.
 * Nothing is requested at creation: the empty list counts as scrolled to its end, so the scroll
 * listener loads the first page at once.
 */
public class HottestDiscussionFragments extends Fragment implements
        AbsListView.OnScrollListener, View.OnClickListener, InfiniteScrollListener.OnScrollFinishedListener, SwipeRefreshLayout.OnRefreshListener{
    View rootView;
    private ImageView retryImage;
    private ListView mListView;
    private HottestDiscussionListViewAdapter listViewAdapter;
    private List<PostDiscuss> latestPosts;
    private Activity mActivity;
    private View mFooterView;
    private boolean isLoadingBelow = false;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Handed the list and this fragment through listenTo; its clicks come back to onClick.
     */
    private FloatingActionButton mFab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hottest_discussion, container,
                false);
        mFab = (FloatingActionButton)rootView.findViewById(R.id.write_post_button);
        mFooterView = inflater.inflate(R.layout.loading_view, null);
        mListView = (ListView) rootView.findViewById(R.id.hottest_discussion_list);
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.hottest_discussion_swipe_refresh_layout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.orange, R.color.Blue, R.color.green, R.color.Dislike_Red);

        // A retained instance keeps the posts it already has.
        if (latestPosts == null) latestPosts = new ArrayList<>();

        // A new adapter is made on each view creation over the same retained latestPosts, so
        // earlier posts show again without a request.
        listViewAdapter = new HottestDiscussionListViewAdapter(getActivity(), latestPosts);
        // The footer is added before setAdapter, which ListView requires on platform versions
        // before API 19.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(listViewAdapter);
        mListView.setOnScrollListener(this);
        mFab.listenTo(mListView, this);
        mFab.setOnClickListener(this);
        setHasOptionsMenu(true);
        // Keeps this instance, and with it latestPosts and isLoadingBelow, across configuration
        // changes such as rotation.
        setRetainInstance(true);
        return rootView;
    }



    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection UnusedAssignment
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Do nothing
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    private void toggleLoadingView(boolean showView) {
        // Looks the view up in rootView on each call, so it works only after onCreateView has set
        // rootView.
        int setVisible = showView ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.loading_progress_bar).setVisibility(
                setVisible);
    }

    private void toggleRetryView(boolean showView) {
        int setVisible = showView ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.retry_layout).setVisibility(setVisible);
    }

    @Override
    public void onClick(View view) {
        // Reference comparison: only the view found as write_post_button opens the post screen.
        if (view==mFab){
            Intent postIntent = new Intent(getActivity(),PostATopicActivity.class);
            postIntent.putExtra("calling_activity","HottestDiscussionFragments");
            startActivity(postIntent);
        }
        if(view.equals(retryImage)){
        }
    }

    @Override
    public boolean isScrollLoading() {
        return isLoadingBelow;
    }

    @Override
    public void onScrollFinished() {
        // This guard prevents overlapping page loads. It is cleared when the page or its error
        // arrives.
        isLoadingBelow = true;
        // The footer is added back only where a refresh took it off.
        if (mListView.getFooterViewsCount() == 0) mListView.addFooterView(mFooterView);


        // Example: with posts 15, 14, 13 loaded, the anchor is 13; an empty list gives null.
        String lastPostId;
        //noinspection ConstantConditions
        lastPostId = (latestPosts != null && !latestPosts.isEmpty()) ? String.valueOf(latestPosts.get(latestPosts.size() - 1).getPostId()) : null;

        HottestDiscussionPostLoader.loadMoreDiscussions(getActivity(), Utils.getDefaults("user_id", getActivity()), lastPostId, new BaseLoader.OnLoaderResponseListener<PostDiscuss>() {
            @Override
            public void onResponse(List<PostDiscuss> result) {
                // Appending keeps the order of result: a page of 12, 11 makes the list 15, 14, 13,
                // 12, 11.
                if(latestPosts!=null)
                    latestPosts.addAll(result);
                if (result.size() == 0) {
                    // An empty page hides the footer but still clears isLoadingBelow below, so
                    // reaching the end again sends the same anchor once more. Nothing in this
                    // class makes the footer VISIBLE again.
                    mFooterView.setVisibility(View.GONE);
                }
                listViewAdapter.notifyDataSetChanged();
                isLoadingBelow = false;
            }

            @Override
            public void onError(String error) {
                // Only the footer and spinner are reset here, with no toast; a later scroll to
                // the end asks for the page again.
                mSwipeLayout.setRefreshing(false);
                mFooterView.setVisibility(View.GONE);
                isLoadingBelow = false;
            }
        });
    }

    @Override
    public void onRefresh() {
        String lastPost = null;

        // A user swipe already shows the spinner; this call also shows it when onRefresh is called
        // directly.
        mSwipeLayout.setRefreshing(true);
        // The footer stays off the list until onScrollFinished finds no footer and adds it back.
        mListView.removeFooterView(mFooterView);
        // Example: with 15, 14, 13 loaded, the anchor is 15.
        lastPost = (latestPosts != null && !latestPosts.isEmpty()) ? String.valueOf(latestPosts.get(0).getPostId()) : null;

        // With no posts loaded there is no anchor and nothing is requested here: the spinner
        // stops, and the list, its footer gone, loads its first page as it lays out again.
        if (lastPost!=null){
            HottestDiscussionPostLoader.loadNewDiscussions(getActivity(), Utils.getDefaults("user_id", getActivity()), lastPost, new BaseLoader.OnLoaderResponseListener<PostDiscuss>() {
                @Override
                public void onResponse(List<PostDiscuss> result) {
                    // Prepending keeps the order of result: 17, 16 in front of 15, 14, 13 gives
                    // 17, 16, 15, 14, 13. The footer is not touched here, so it stays off until
                    // the next bottom load.
                    if(latestPosts!=null)
                        latestPosts.addAll(0, result);
                    listViewAdapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                }

                @Override
                public void onError(String error) {
                    Utils.Toast(getActivity(), error);
                    mSwipeLayout.setRefreshing(false);
                    // This hides the footer view while it is off the list; when onScrollFinished
                    // re-adds it, it stays hidden.
                    mFooterView.setVisibility(View.GONE);
                }
            });
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

}
