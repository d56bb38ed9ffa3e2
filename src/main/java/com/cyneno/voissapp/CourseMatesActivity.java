package com.cyneno.voissapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.cyneno.voissapp.adapter.CourseMatesListViewAdapter;
import com.cyneno.voissapp.model.Student;
import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in student's course mates: those of the same faculty, department and level. The list
 * loads at once and again on pull; the empty view shows while it has none.
 */
public class CourseMatesActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, NetworkManager.ClassMatesResponse {
    private ListView mListView;
    private CourseMatesListViewAdapter courseMatesAdapter;
    /**
     * Shared with the adapter. It is cleared and refilled in place and never replaced.
     */
    private List<Student> classMates;
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_mates);
        mListView = (ListView) findViewById(R.id.course_mates_list);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.course_mates_swipe_refresh_layout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.orange, R.color.Blue, R.color.green, R.color.Dislike_Red);
        classMates = new ArrayList<>();
        courseMatesAdapter = new CourseMatesListViewAdapter(this, classMates);
        mListView.setAdapter(courseMatesAdapter);
        // The empty view shows while the list has no rows, which includes the time before the
        // first response.
        mListView.setEmptyView(findViewById(R.id.empty));
        // 1, 1, 1: the same faculty, the same department and the same level.
        NetworkManager.init(this).getClassMates(Utils.getDefaults("user_id", this), 1, 1, 1, this);
    }

    /**
     * Pull handler. It asks again for the whole list with the same filters as onCreate.
     */
    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        NetworkManager.init(this).getClassMates(Utils.getDefaults("user_id", this), 1, 1, 1, this);
    }

    @Override
    public void onClassMatesGottenRespone(List<Student> classMatesList) {
        // The whole list comes each time, so it replaces the one shown.
        classMates.clear();
        classMates.addAll(classMatesList);
        courseMatesAdapter.notifyDataSetChanged();
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * The rows shown stay as they were; only the spinner stops.
     */
    @Override
    public void onClassMatesError(String message) {
        Utils.Toast(CourseMatesActivity.this, message);
        mSwipeLayout.setRefreshing(false);
    }
}
