package com.cyneno.voissapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.cyneno.voissapp.adapter.ClassRepListViewAdapter;
import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.loader.BaseLoader;
import com.cyneno.voissapp.model.loader.ClassRepPostsLoader;
import com.cyneno.voissapp.utility.InfiniteScrollListener;
import com.cyneno.voissapp.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class reps' corner: the class reps' posts, newest first; older ones load on scroll, newer ones on
 * pull. A row opens the post's detail.
 */
public class ClassRepsActivity extends Activity implements InfiniteScrollListener.OnScrollFinishedListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Shares its list with the adapter, so every change here shows after notifyDataSetChanged.
     */
    private ListView mListView;
    private ClassRepListViewAdapter classRepsAdapter;
    private List<Post> classRepsPosts;
    private View mFooterView;
    /**
     * True while a page below is in flight. It also stays true for good once an empty page has
     * come. It is reported through isScrollLoading.
     */
    private boolean isLoadingBelow = false;
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_reps);
        // No parent is given, so the root attributes of the loading_view layout are not applied.
        mFooterView = getLayoutInflater().inflate(R.layout.loading_view, null);
        mListView = (ListView) findViewById(R.id.classrep_updates_list);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.classrep_updates_swipe_refresh_layout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.orange, R.color.Blue, R.color.green, R.color.Dislike_Red);
        classRepsPosts = new ArrayList<>();
        classRepsAdapter = new ClassRepListViewAdapter(this, classRepsPosts);
        // The footer goes in before setAdapter, since older platform versions refuse addFooterView
        // after it.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(classRepsAdapter);
        // An empty list counts as scrolled to its end, so setting the listener loads the first
        // page at once.
        mListView.setOnScrollListener(new InfiniteScrollListener(this, this));
    }

    /**
     * Reports whether a page below is loading or the end has been reached.
     */
    @Override
    public boolean isScrollLoading() {
        return isLoadingBelow;
    }

    /**
     * Loads the page older than the last post shown and appends it. The flag is set first, so no
     * second request starts while this one runs.
     */
    @Override
    public void onScrollFinished() {
        isLoadingBelow = true;
        // The oldest post shown is the anchor; with none shown the newest page comes.
        String lastPostId = classRepsPosts.isEmpty() ? null : String.valueOf(classRepsPosts.get(classRepsPosts.size() - 1).getPostId());
        ClassRepPostsLoader.loadMoreClassRepPosts(this, Utils.getDefaults("user_id", this), lastPostId,
                new BaseLoader.OnLoaderResponseListener<Post>() {
                    @Override
                    public void onResponse(List<Post> result) {
                        // Appended at the end, since each page is older than everything shown.
                        classRepsPosts.addAll(result);
                        if (result.size() == 0) {
                            // Nothing shows the footer again, so it stays hidden from here on.
                            mFooterView.setVisibility(View.GONE);
                        }
                        classRepsAdapter.notifyDataSetChanged();
                        // An empty page is the end of the list, so no further page is asked for.
                        isLoadingBelow = result.size() == 0;
                    }

                    @Override
                    public void onError(String error) {
                        Utils.Toast(ClassRepsActivity.this, error);
                        mFooterView.setVisibility(View.GONE);
                        // A later scroll to the end asks for the page again.
                        isLoadingBelow = false;
                    }
                });
    }

    /**
     * Pull handler. It puts posts newer than the first one shown at the top. The spinner stops on
     * either outcome.
     */
    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        // The newest post shown is the anchor; with none shown the newest page comes.
        String firstPostId = classRepsPosts.isEmpty() ? null : String.valueOf(classRepsPosts.get(0).getPostId());
        ClassRepPostsLoader.loadNewClassRepPosts(this, Utils.getDefaults("user_id", this), firstPostId,
                new BaseLoader.OnLoaderResponseListener<Post>() {
                    @Override
                    public void onResponse(List<Post> result) {
                        // Inserted at the top in the page's own order. The page must come newest
                        // first to keep the whole list newest first.
                        classRepsPosts.addAll(0, result);
                        classRepsAdapter.notifyDataSetChanged();
                        mSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        Utils.Toast(ClassRepsActivity.this, error);
                        mSwipeLayout.setRefreshing(false);
                    }
                });
    }
}
