package com.cyneno.voissapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.cyneno.voissapp.adapter.LecturersListViewAdapter;
import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.Student;
import com.cyneno.voissapp.model.loader.BaseLoader;
import com.cyneno.voissapp.model.loader.LecturersPostsLoader;
import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.InfiniteScrollListener;
import com.cyneno.voissapp.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lecturers' corner: the posts of the lecturers of the student's university, newest first; older
 * ones load on scroll, newer ones on pull. A row opens LecturerRepIndividualPostActivity.
 */
public class LecturersActivity extends Activity implements InfiniteScrollListener.OnScrollFinishedListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView mListView;
    private LecturersListViewAdapter lecturersAdapter;
    private List<Post> lecturersPosts;
    private View mFooterView;
    /**
     * True while a page below is in flight. It also stays true for good once an empty page has
     * come. It is reported through isScrollLoading.
     */
    private boolean isLoadingBelow = false;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Set once the student's details arrive. Loads and refreshes send it as the university filter,
     * and until then it is null.
     */
    private String universityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecturers);
        // No parent is given, so the root attributes of the loading_view layout are not applied.
        mFooterView = getLayoutInflater().inflate(R.layout.loading_view, null);
        mListView = (ListView) findViewById(R.id.lecturers_updates_list);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.lecturers_updates_swipe_refresh_layout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.orange, R.color.Blue, R.color.green, R.color.Dislike_Red);
        lecturersPosts = new ArrayList<>();
        lecturersAdapter = new LecturersListViewAdapter(this, lecturersPosts);
        // The footer goes in before setAdapter, since older platform versions refuse addFooterView
        // after it.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(lecturersAdapter);
        // The student's details give the university. An empty list counts as scrolled to its end,
        // so setting the listener then loads the first page at once.
        NetworkManager.init(this).getStudentDetails(Utils.getDefaults("user_id", this), new NetworkManager.GetStudentDetailsResponse() {
            @Override
            public void onGetStudentDetailsResponse(Student student) {
                universityId = student.getUniversityId();
                // The scroll listener is set only here, so no page loads until the university is
                // known.
                mListView.setOnScrollListener(new InfiniteScrollListener(LecturersActivity.this, LecturersActivity.this));
            }

            @Override
            public void onGetStudentDetailsError(String message) {
                // No scroll listener is set on this path, and universityId stays null.
                Utils.Toast(LecturersActivity.this, message);
            }
        });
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
        String lastPostId = lecturersPosts.isEmpty() ? null : String.valueOf(lecturersPosts.get(lecturersPosts.size() - 1).getPostId());
        LecturersPostsLoader.loadMoreLecturersPosts(this, universityId, lastPostId,
                new BaseLoader.OnLoaderResponseListener<Post>() {
                    @Override
                    public void onResponse(List<Post> result) {
                        // Appended at the end, since each page is older than everything shown.
                        lecturersPosts.addAll(result);
                        if (result.size() == 0) {
                            // Nothing shows the footer again, so it stays hidden from here on.
                            mFooterView.setVisibility(View.GONE);
                        }
                        lecturersAdapter.notifyDataSetChanged();
                        // An empty page is the end of the list, so no further page is asked for.
                        isLoadingBelow = result.size() == 0;
                    }

                    @Override
                    public void onError(String error) {
                        Utils.Toast(LecturersActivity.this, error);
                        mFooterView.setVisibility(View.GONE);
                        // A later scroll to the end asks for the page again.
                        isLoadingBelow = false;
                    }
                });
    }

    /**
     * Pull handler. It puts posts newer than the first one shown at the top, using whatever
     * universityId holds. The spinner stops on either outcome.
     */
    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        // The newest post shown is the anchor; with none shown the newest page comes.
        String firstPostId = lecturersPosts.isEmpty() ? null : String.valueOf(lecturersPosts.get(0).getPostId());
        LecturersPostsLoader.loadNewLecturersPosts(this, universityId, firstPostId,
                new BaseLoader.OnLoaderResponseListener<Post>() {
                    @Override
                    public void onResponse(List<Post> result) {
                        // Inserted at the top in the page's own order. The page must come newest
                        // first to keep the whole list newest first.
                        lecturersPosts.addAll(0, result);
                        lecturersAdapter.notifyDataSetChanged();
                        mSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        Utils.Toast(LecturersActivity.this, error);
                        mSwipeLayout.setRefreshing(false);
                    }
                });
    }
}
