package com.cyneno.voissapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyneno.voissapp.PostATopicActivity;
import com.cyneno.voissapp.R;
import com.cyneno.voissapp.adapter.LatestInfoListViewAdapter;
import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.loader.BaseLoader;
import com.cyneno.voissapp.model.loader.PostLoader;
import com.cyneno.voissapp.utility.FloatingActionButton;
import com.cyneno.voissapp.utility.InfiniteScrollListener;
import com.cyneno.voissapp.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>LatestGistsFragment</code> lists the latest posts.
 */
public class LatestGistsFragment extends Fragment implements View.OnClickListener, InfiniteScrollListener.OnScrollFinishedListener, SwipeRefreshLayout.OnRefreshListener {
    private List<Post> latestPosts;
    private LatestInfoListViewAdapter latestInfoAdapter;
    /**
     * The <code>FloatingActionButton</code> for posting a topic.
     */
    private FloatingActionButton mFab;
    
    private ImageView retryImage;
    
    /**
     * The <code>ListView</code> that lists available posts in a feed of cards.
     */
    private ListView mListView;

    /**
     * This is to swipe the <code>ListView</code> down for new items
     */
    private SwipeRefreshLayout mSwipeLayout;
    
    private TextView loadingText;
    
    private ProgressBar loadingProgress;
    
    /**
     * The <code>Activity</code> host for this <code>Fragment</code> 
     */
    private Activity mActivity;
    
    /**
     * The <code>View</code> acting as a footer for the <code>mListView</code>
     */
    private View mFooterView;

    /**
     * The root <code>View</code> of this <code>Fragment</code> 
     */
    View rootView;
    
    /**
     * <b>True</b> if more information is loading. <b>False</b> otherwise 
     */
    private boolean isLoadingBelow = false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_latest_gists, container, false);
        mFab = (FloatingActionButton) rootView.findViewById(R.id.write_post_button);
        // Inflated with no parent, because the ListView owns it as a footer rather than the
        // layout.
        mFooterView = inflater.inflate(R.layout.loading_view, null);
        loadingText = (TextView) rootView.findViewById(R.id.load_more_text);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.load_more_progress_bar);
        
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.latest_gist_swipe_refresh_layout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.orange, R.color.Blue, R.color.green, R.color.Dislike_Red);
        
        // The adapter shares this list, so changes to it only show after notifyDataSetChanged. A
        // retained instance keeps the posts it already has.
        if (latestPosts == null) latestPosts = new ArrayList<Post>();
        latestInfoAdapter = new LatestInfoListViewAdapter(getActivity(), latestPosts);
        mListView = (ListView) rootView.findViewById(R.id.latest_info_list);
        // The footer must be added before setAdapter so the ListView wraps the adapter to show it.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(latestInfoAdapter);
        // The button listens to the list's scrolling, and this fragment receives the
        // scroll-finished callbacks used for paging.
        mFab.listenTo(mListView, this);
        mFab.setOnClickListener(this);
        
        setHasOptionsMenu(true);
        // The instance is kept across configuration changes, so the loaded posts survive a
        // rotation.
        setRetainInstance(true);
        
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item); 
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as a field so the host is at hand between attach and detach.
        mActivity = activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Toggle the loading view according to param. <br>
     * <b>Usage: </b><code>toggleLoadingView(false)</code>
     * @param enable <b>true</b> to enable view 
     */

    private void toggleLoadingView(boolean enable) {
        rootView.findViewById(R.id.loading_progress_bar).setVisibility((enable) ?
                View.VISIBLE : View.GONE);
    }
    
    /**
     * Toggle the retry view according to param. <br>
     * <b>Usage: </b><code>toggleRetryView(false)</code>
     * @param enable <b>true</b> to enable view 
     */

    private void toggleRetryView(boolean enable) {
        rootView.findViewById(R.id.retry_layout).setVisibility((enable) ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mFab)) {
            Intent postIntent = new Intent(getActivity(), PostATopicActivity.class);
            // Tells PostATopicActivity which screen opened it.
            postIntent.putExtra("calling_activity", "LatestGistsFragment");
            startActivity(postIntent);
        }
        
        // retryImage is never assigned, so this branch never runs.
        if (v.equals(retryImage)) {
            onRefresh();
        }
        
    }
    
    @Override
    public boolean isScrollLoading() {
        return isLoadingBelow;
    }

    @Override
    public void onScrollFinished() {
        // While this stays true, isScrollLoading reports true, so the scroll listener holds off
        // further page requests until a response arrives.
        isLoadingBelow  = true;
        
        // The footer is added back only where a refresh took it off.
        if (mListView.getFooterViewsCount() == 0) mListView.addFooterView(mFooterView);
        String postId = null;
        if (latestPosts != null && !latestPosts.isEmpty()) {
            // The id of the last post in the list is the anchor for the next page; with an empty
            // list the anchor stays null and the loader is called without one.
            postId = String.valueOf(latestPosts.get(latestPosts.size() -1).getPostId());
        }
        PostLoader.loadMoreLatestGists(getActivity(), Utils.getDefaults("user_id", getActivity()), postId,
                new BaseLoader.OnLoaderResponseListener<Post>() {
                    @Override
                    public void onResponse(List<Post> arrayList) {
                        if (latestPosts != null) {
                            // New pages go at the end, after the posts already shown.
                            latestPosts.addAll(arrayList);
                        }
                        // An empty page means there is nothing further below, so the loading
                        // footer is hidden.
                        if (arrayList.size() == 0) {
                            mFooterView.setVisibility(View.GONE);
                        }
                        latestInfoAdapter.notifyDataSetChanged();
                        // Cleared only after the adapter is told of the new rows, so the next page
                        // is requested against the updated list.
                        isLoadingBelow = false;
                    }

                    @Override
                    public void onError(String error) {
                        Utils.Toast(getActivity(), error);
                        mSwipeLayout.setRefreshing(false);
                        mFooterView.setVisibility(View.GONE);
                        // A later scroll to the end asks for the page again.
                        isLoadingBelow = false;
                    }
        });
    }
    
    @Override
    public void onRefresh() {
        // The footer is taken off during a pull-to-refresh; onScrollFinished adds it back when
        // paging below resumes.
        mListView.removeFooterView(mFooterView);
        mSwipeLayout.setRefreshing(true);
        String postId = null;
        if (latestPosts != null && !latestPosts.isEmpty()) {
            postId = String.valueOf(latestPosts.get(0).getPostId());
        }
        // With no posts loaded there is no anchor, so nothing is requested here: the refresh
        // indicator stops, and the list, its footer gone, loads its first page as it lays out.
        if (postId != null) {
            PostLoader.loadNewLatestGists(getActivity(), Utils.getDefaults("user_id", getActivity()), postId,
                    new BaseLoader.OnLoaderResponseListener<Post>() {
                        @Override
                        public void onResponse(List<Post> arrayList) {
                            if (latestPosts != null) {
                                // Newer posts are inserted at index 0, so they appear above the
                                // existing ones.
                                latestPosts.addAll(0, arrayList);
                            }
                            if (arrayList.size() == 0) {
                                mFooterView.setVisibility(View.GONE);
                            }
                            latestInfoAdapter.notifyDataSetChanged();
                            // Stops the spinner started at the top of onRefresh.
                            mSwipeLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(String error) {
                            Utils.Toast(getActivity(), error);
                            mSwipeLayout.setRefreshing(false);
                            mFooterView.setVisibility(View.GONE);

                        }
                    });
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }
}
