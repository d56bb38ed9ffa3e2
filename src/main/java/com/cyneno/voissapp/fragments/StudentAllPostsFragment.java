package com.cyneno.voissapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyneno.voissapp.R;
import com.cyneno.voissapp.adapter.AllStudentPostsListViewAdapter;
import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.loader.AllStudentsPostsLoader;
import com.cyneno.voissapp.model.loader.BaseLoader;
import com.cyneno.voissapp.utility.InfiniteScrollListener;
import com.cyneno.voissapp.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in student's own posts, newest first: older ones load on scroll, newer ones on pull.
 */
public class StudentAllPostsFragment extends Fragment implements InfiniteScrollListener.OnScrollFinishedListener, SwipeRefreshLayout.OnRefreshListener {
    View rootView;
    private ListView mListView;
    private AllStudentPostsListViewAdapter postsAdapter;
    private List<Post> myPosts;
    private View mFooterView;
    private boolean isLoadingBelow = false;
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_posts, container, false);
        // Inflated without a parent, because the list becomes its parent once it is added as a
        // footer.
        mFooterView = inflater.inflate(R.layout.loading_view, null);
        mListView = (ListView) rootView.findViewById(R.id.all_students_posts_list);
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.all_students_posts_swipe_refresh_layout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.orange, R.color.Blue, R.color.green, R.color.Dislike_Red);
        myPosts = new ArrayList<>();
        // The adapter keeps this same list; every reply below changes it in place and then calls
        // notifyDataSetChanged.
        postsAdapter = new AllStudentPostsListViewAdapter(getActivity(), myPosts);
        // The footer is added before setAdapter, so the list wraps the adapter in a
        // HeaderViewListAdapter with the footer as its last row.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(postsAdapter);
        // An empty list counts as scrolled to its end, so setting the listener loads the first
        // page at once.
        mListView.setOnScrollListener(new InfiniteScrollListener(getActivity(), this));
        return rootView;
    }

    /**
     * InfiniteScrollListener reads this; it is true while a page is out and, after an empty page,
     * stays true.
     */
    @Override
    public boolean isScrollLoading() {
        return isLoadingBelow;
    }

    @Override
    public void onScrollFinished() {
        // Set before the request, so no second page is asked for while this one is out.
        isLoadingBelow = true;
        // The oldest post shown is the anchor; with none shown the newest page comes.
        String lastPostId = myPosts.isEmpty() ? null : String.valueOf(myPosts.get(myPosts.size() - 1).getPostId());
        // getDefaults gives null for "user_id" before sign in, and that null goes to the loader as
        // it is.
        AllStudentsPostsLoader.loadMoreAllStudentPosts(getActivity(), Utils.getDefaults("user_id", getActivity()), lastPostId,
                new BaseLoader.OnLoaderResponseListener<Post>() {
                    @Override
                    public void onResponse(List<Post> result) {
                        // A page is appended after the current last row, in the reply's own order.
                        myPosts.addAll(result);
                        if (result.size() == 0) {
                            // Nothing in this fragment makes the footer visible again.
                            mFooterView.setVisibility(View.GONE);
                        }
                        postsAdapter.notifyDataSetChanged();
                        // An empty page is the end of the list, so no further page is asked for.
                        isLoadingBelow = result.size() == 0;
                    }

                    @Override
                    public void onError(String error) {
                        Utils.Toast(getActivity(), error);
                        mFooterView.setVisibility(View.GONE);
                        // A later scroll to the end asks for the page again.
                        isLoadingBelow = false;
                    }
                });
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        // The newest post shown is the anchor; with none shown the newest page comes.
        String firstPostId = myPosts.isEmpty() ? null : String.valueOf(myPosts.get(0).getPostId());
        AllStudentsPostsLoader.loadNewAllStudentPosts(getActivity(), Utils.getDefaults("user_id", getActivity()), firstPostId,
                new BaseLoader.OnLoaderResponseListener<Post>() {
                    @Override
                    public void onResponse(List<Post> result) {
                        // The reply goes in as one block at index 0, ahead of the former first
                        // post, in the reply's own order.
                        myPosts.addAll(0, result);
                        postsAdapter.notifyDataSetChanged();
                        // The spinner stops on success and on error alike, so a failed pull can be
                        // repeated.
                        mSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        Utils.Toast(getActivity(), error);
                        mSwipeLayout.setRefreshing(false);
                    }
                });
    }
}
