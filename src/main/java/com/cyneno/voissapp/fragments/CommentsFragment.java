/*
 * Shows the comments of one post in a ListView backed by latestComments; the post id comes from
 * the host activity's intent extra post_id. onCreateView loads the first page and, only if that
 * succeeds, installs the InfiniteScrollListener that drives onScrollFinished. onRefresh puts
 * loadNewComments results in front, onScrollFinished appends loadMoreComments pages, and each
 * request anchors on an id taken from the list. isLoadingBelow blocks overlapping bottom loads and
 * stays set once an empty page marks the end. The NetworkManager.CommentsResponse callbacks are a
 * second path: one swaps the adapter, the other shows the retry layout.
 */
package com.cyneno.voissapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyneno.voissapp.R;
import com.cyneno.voissapp.adapter.PostCommentsAdapter;
import com.cyneno.voissapp.model.Comment;
import com.cyneno.voissapp.model.Student;
import com.cyneno.voissapp.model.loader.BaseLoader;
import com.cyneno.voissapp.model.loader.CommentsLoader;
import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.InfiniteScrollListener;
import com.cyneno.voissapp.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommentsFragment extends Fragment implements InfiniteScrollListener.OnScrollFinishedListener,NetworkManager.CommentsResponse,View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    View rootView;
    private ListView mListView;
    private Activity mActivity;
    private PostCommentsAdapter commentsAdapter;
    private List<Student> studentInfo;
    private List<Comment> latestComments;
    private View mFooterView;
    private ImageView retryImage;
    private SwipeRefreshLayout mSwipeLayout, mSwipeLayout1;
    private boolean isLoadingBelow = false;
    /**
     * Set from the intent in onCreateView and sent with every comment request.
     */
    private Long postId = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Context context = getActivity();
        rootView = inflater.inflate(R.layout.comments_fragment, container,
                false);

        mListView = (ListView) rootView
                .findViewById(R.id.post_comments_list);
        getActivity().getActionBar().setTitle("Comments");
        mSwipeLayout1 = (SwipeRefreshLayout) rootView.findViewById(R.id.post_comments_swipe_refresh_layout);
        mSwipeLayout1.setOnRefreshListener(this);
        mSwipeLayout1.setColorSchemeResources(R.color.orange, R.color.Blue, R.color.green, R.color.Dislike_Red);
        mFooterView = inflater.inflate(R.layout.loading_view, null);
       latestComments = new ArrayList<>();

        commentsAdapter = new PostCommentsAdapter(getActivity(), latestComments);
        // The footer is added before setAdapter, which ListView requires on platform versions
        // before API 19.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(commentsAdapter);
        setHasOptionsMenu(true);
        // The instance survives configuration changes, but onCreateView still runs again. Each
        // time it rebuilds latestComments empty, makes a new adapter and requests the first page
        // again.
        setRetainInstance(true);
        // Bundle.getLong returns 0 when the key is absent, so a missing post_id gives 0, not -1.
        postId = getActivity().getIntent().getExtras().getLong("post_id");
        
        // The toast appears only for an explicit -1, and the request below is sent either way.
        if (postId == -1 || TextUtils.isEmpty(postId.toString())) {
            Utils.Toast(context, "Post_ID empty");
        }
        String lastPost;
        // latestComments was just created empty, so the first request always passes null.
        lastPost = (latestComments != null && !latestComments.isEmpty()) ? String.valueOf(latestComments.get(latestComments.size() - 1).getPost_id()) : null;

        CommentsLoader.loadNewComments(getActivity(), postId, lastPost, null,
                new BaseLoader.OnLoaderResponseListener<Comment>() {
                    @Override
                    public void onResponse(List<Comment> result) {
                        if (latestComments != null)
                            latestComments.addAll(0, result);
                        if (result.size() == 0) {
                            mFooterView.setVisibility(View.GONE);
                        }
                        commentsAdapter.notifyDataSetChanged();
                        // Only a successful first load turns on infinite scroll. After an error,
                        // scrolling loads no further pages, and onRefresh does not install the
                        // listener.
                        mListView.setOnScrollListener(new InfiniteScrollListener(getActivity(), CommentsFragment.this));
                        mSwipeLayout1.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        // The spinner and footer are left as they are on this path.
                        Utils.Toast(getActivity(), error);
                    }
                });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops every item added to the menu before this call.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }


    private void toggleLoadingView(boolean showView) {
        int setVisible = showView ? View.VISIBLE : View.GONE;
        // Looks the view up in rootView on each call, so it works only after onCreateView has set
        // rootView.
        rootView.findViewById(R.id.loading_progress_bar).setVisibility(
                setVisible);
    }

    private void toggleRetryView(boolean showView) {
        int setVisible = showView ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.retry_layout).setVisibility(setVisible);
    }

    @Override
    public void onCommentsResponse(List<Comment> comments) {
        // The comments argument is not read; the list gets a new adapter over latestComments.
        // After that, notifyDataSetChanged on commentsAdapter no longer reaches the adapter the
        // list shows.
        mListView.setAdapter(new PostCommentsAdapter(getActivity(),latestComments));
    }

    @Override
    public void onCommentsError(String errorMessage) {
        // Both ids are looked up in rootView: the progress bar is hidden and the retry layout is
        // shown.
        toggleLoadingView(false);
        toggleRetryView(true);
    }

    @Override
    public void onClick(View view) {
        if(view.equals(retryImage)){

        }
    }

    @Override
    public boolean isScrollLoading() {
        return isLoadingBelow;
    }

    @Override
    public void onScrollFinished() {
        // Set before the request, so isScrollLoading is true while it is in flight.
        isLoadingBelow = true;
        // getPost_id holds the comment's own id, and the last comment is the oldest one shown.
        String lastComment = latestComments.isEmpty() ? null : String.valueOf(latestComments.get(latestComments.size() - 1).getPost_id());

        CommentsLoader.loadMoreComments(getActivity(), postId, lastComment,
                new BaseLoader.OnLoaderResponseListener<Comment>() {
                    @Override
                    public void onResponse(List<Comment> result) {
                        // Example: with comments 90, 89, 88 loaded, the anchor is 88, and a page
                        // of 87, 86 makes the list 90, 89, 88, 87, 86.
                        latestComments.addAll(result);
                        commentsAdapter.notifyDataSetChanged();
                        // An empty page is the end: the footer goes and no further page is asked.
                        if (result.size() == 0) {
                            // Neither onRefresh nor onCreateView resets isLoadingBelow, so once
                            // the end is reached it stays reached for this instance's life.
                            mFooterView.setVisibility(View.GONE);
                        } else {
                            isLoadingBelow = false;
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Utils.Toast(getActivity(), error);
                        // A later scroll to the end asks for the page again.
                        isLoadingBelow = false;
                    }
                });
    }

    @Override
    public void onRefresh() {
        String lastPost;
        // Nothing in this class adds the footer back, so after a refresh the list has no footer
        // and the footer visibility changes below show nothing.
        mListView.removeFooterView(mFooterView);
        // Example: with 90, 89, 88 loaded, the anchor is 90, and a result of 92, 91 is prepended
        // to give 92, 91, 90, 89, 88.
        lastPost = (latestComments != null && !latestComments.isEmpty()) ? String.valueOf(latestComments.get(0).getPost_id()) : null;

        CommentsLoader.loadNewComments(getActivity(), postId, lastPost, null,
                new BaseLoader.OnLoaderResponseListener<Comment>() {
                    @Override
                    public void onResponse(List<Comment> result) {
                        if (latestComments != null)
                            latestComments.addAll(0, result);
                        // Refreshing is stopped here and again after notifyDataSetChanged, so the
                        // first call is redundant in effect.
                        if (result.size() == 0) {
                            mSwipeLayout1.setRefreshing(false);
                            mFooterView.setVisibility(View.GONE);
                        }
                        commentsAdapter.notifyDataSetChanged();
                        mSwipeLayout1.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        Utils.Toast(getActivity(), error);
                        mSwipeLayout1.setRefreshing(false);
                    }
                });
    }
}
